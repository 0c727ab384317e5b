/*
 * Shows a list of Cat items in a RecyclerView, each row an inflated CatItemBinding with an image
 * loaded by Coil and a title. Diffing uses DiffCallback kind 0, which matches Cat items by
 * equality and compares their contents by id.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.download.AppUtils
import app.models.Cat
import coil.load
import com.zalvalix.app.databinding.CatItemBinding

class CatAdapter(val listener: (Any?) -> Any?) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(0)) {
    /**
     * Made public so code holding the adapter can read an element by position; it returns the
     * element untyped.
     */
    public override fun getItem(position: Int): Any = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemListItem(this, CatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemListItem
        // Every element submitted to this adapter must be a Cat, or this cast throws.
        val item = getItem(position) as Cat
        holder.binding.apply {
            image.load(item.image) {
                AppUtils.applyImageDefaults(this)
            }
            title.text = item.title
        }
    }
}
