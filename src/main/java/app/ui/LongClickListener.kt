/*
 * Handles a long press on a channel row. It looks up the row's current item and passes it, with
 * the view's context and the callback, to the shared ServerListState's onItemLongClick. Kind 0
 * accepts only Channel items, and any other kind accepts only PlaylistItem items.
 */
package app.ui

import android.os.Parcelable
import android.view.View
import app.models.Channel
import app.models.PlaylistItem

class LongClickListener(
    val adapter: ServerListState,
    val viewHolder: ServerListViewHolder,
    val view: View,
    val callback: (Parcelable) -> Unit,
    val kind: Int
): View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return when(kind) {
            0 -> {
                // adapterPosition is read at press time, so the item is the one currently bound.
                // The holder must be a ChannelViewHolder and the item Parcelable, or these casts
                // throw.
                val item = (viewHolder as ChannelViewHolder).let {
                    adapter.getItem(it.adapterPosition) as Parcelable
                }

                // Returning false for an item of the other type leaves the long press unconsumed
                // for Android to handle.
                if (item is Channel) {
                    view.context.let {
                        adapter.onItemLongClick(it, item, callback)
                    }
                    true
                }
                else false
            }
            else -> {
                val item = (viewHolder as ChannelViewHolder).let {
                    adapter.getItem(it.adapterPosition) as Parcelable
                }

                if (item is PlaylistItem) {
                    view.context.let {
                        adapter.onItemLongClick(it, item, callback)
                    }
                    true
                }
                else false
            }
        }
    }
}
