package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.handlers2.ActionClickListener2
import com.zalvalix.app.databinding.CatItemBinding
import com.zalvalix.app.databinding.EventCatItemBinding

/** A row of ServerListState that binds its own item. */
abstract class ServerListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: Any)
}

/** A category card of CatAdapter; a tap hands its Cat to the adapter's listener. */
class ItemListItem(adapter: CatAdapter, val binding: CatItemBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ActionClickListener2(1, adapter, this))
    }
}

/** An event category card of CategoryAdapter; a tap hands its id to the adapter's listener. */
class EventCatViewHolder(adapter: CategoryAdapter, val binding: EventCatItemBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.materialCardView.setOnClickListener(ActionClickListener2(2, adapter, this))
    }
}
