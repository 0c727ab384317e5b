/*
 * Shows selectable EventCat categories, each row setting its card's selected state from isChecked
 * and loading a title and icon. DiffCallback kind 1 matches categories by id and, when only
 * isChecked differs, hands the new EventCat back as a change payload. The payload overload of
 * onBindViewHolder then updates just the card's selection instead of rebinding the whole row.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.download.AppUtils
import app.fragments.EventCatListener
import app.models.EventCat
import coil.load
import com.zalvalix.app.databinding.EventCatItemBinding

class CategoryAdapter(val listener: EventCatListener) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(1)) {
    /**
     * Casts every element to EventCat, so the submitted list must hold nothing else.
     */
    public override fun getItem(position: Int): EventCat = super.getItem(position) as EventCat

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EventCatViewHolder(this, EventCatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EventCatViewHolder
        val item = getItem(position)

        holder.binding.apply {
            materialCardView.isSelected = item.isChecked
            txtSportName.text = item.title
            imgSportIcon.load(item.image) {
                AppUtils.applyImageDefaults(this)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder as EventCatViewHolder
        if (payloads.isEmpty()) {
            // With no payload the whole row is bound. This happens on first display, or when
            // contents changed but isChecked did not, since getChangePayload then returns null.
            onBindViewHolder(holder, position)
            return
        }
        // Only the latest payload is read. Only the selection is updated, so the title and icon are
        // not reloaded.
        val category = payloads.last() as EventCat
        holder.binding.materialCardView.isSelected = category.isChecked
    }
}
