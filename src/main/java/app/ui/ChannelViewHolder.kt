/*
 * Binds one channel-list row to either a Channel or a PlaylistItem, showing its image and its
 * title. Click and long-click listeners are attached once in init, based on kind and the shared
 * ServerListState. The long-click listener is added only when that state has an onLongClick
 * callback. bind then refills only the image and text each time the holder is reused. Note that
 * init treats kind 1 specially while bind treats kind 0 specially.
 */
package app.ui

import app.download.AppUtils
import app.handlers2.ActionClickListener2
import app.handlers2.ClickActionHandler
import app.models.Channel
import app.models.PlaylistItem
import coil.load
import com.zalvalix.app.databinding.ChannelItemBinding

class ChannelViewHolder(
    serverList: ServerListState,
    val binding: ChannelItemBinding,
    val kind: Int
) : ServerListViewHolder(binding.root) {
    init {
        val view = binding.root
        binding.apply {
            // Marks the title selected, which Android requires before a marquee-ellipsized
            // TextView will scroll.
            title.isSelected = true
        }
        // Kind 1 passes 1 to LongClickListener, so long presses act on PlaylistItem items; every
        // other kind passes 0, which acts on Channel items.
        when(kind) {
            1 -> {
                view.setOnClickListener(ActionClickListener2(4, serverList, this))
                serverList.onLongClick?.let {
                    view.setOnLongClickListener(
                        LongClickListener(serverList, this, view, it, 1)
                    )
                }
            }
            else -> {
                view.setOnClickListener(ClickActionHandler(serverList, this, view, 3))
                serverList.onLongClick?.let {
                    view.setOnLongClickListener(
                        LongClickListener(serverList, this, view, it, 0)
                    )
                }
            }
        }
    }
    override fun bind(item: Any) {
        when(kind) {
            0 -> {
                // An item of the wrong type returns early, leaving whatever the recycled view
                // showed before.
                if(item !is Channel) return
                binding.apply {
                    image.load(item.image) {
                        AppUtils.applyImageDefaults(this)
                    }
                    title.text = item.title
                }
            }
            else -> {
                if(item !is PlaylistItem) return
                binding.apply {
                    image.load(item.logo) {
                        AppUtils.applyImageDefaults(this)
                    }
                    title.text = item.name
                }
            }
        }
    }
}
