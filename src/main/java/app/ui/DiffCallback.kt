/*
 * Supplies DiffUtil's item and content comparisons for the list adapters, with the rules chosen by
 * kind: 0 for Cat, 1 for EventCat, 2 for mixed channel rows, and any other value for M3UPlaylist.
 * Kinds other than 2 cast both items without checking, so a list of any other type throws. Kind 2
 * checks types and treats mismatched pairs as different.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil
import app.models.Cat
import app.models.Channel
import app.models.Event
import app.models.EventCat
import app.models.EventChannel
import app.models.M3UPlaylist
import app.models.PlaylistItem

class DiffCallback (val kind: Int): DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when(kind) {
            0 -> oldItem as Cat == newItem as Cat
            // Matching categories by id makes a flipped isChecked count as the same item with
            // changed contents, which is what lets getChangePayload send a selection-only update.
            1 -> (oldItem as EventCat).id == (newItem as EventCat).id
            2 -> when {
                oldItem is EventChannel && newItem is EventChannel -> oldItem == newItem
                oldItem is Channel && newItem is Channel -> oldItem == newItem
                oldItem is PlaylistItem && newItem is PlaylistItem -> oldItem == newItem
                else -> false
            }
            else -> oldItem as M3UPlaylist == newItem as M3UPlaylist
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when(kind) {
            0 -> (oldItem as Cat).id == (newItem as Cat).id
            1 -> oldItem as EventCat == newItem as EventCat
            2 -> when {
                // For kind 2, Event pairs compare contents by id alone and PlaylistItem pairs by
                // name; any other pair reports changed contents, so DiffUtil rebinds it.
                oldItem is Event && newItem is Event -> oldItem.id == newItem.id
                oldItem is PlaylistItem && newItem is PlaylistItem -> oldItem.name == newItem.name
                else -> false
            }
            else -> (oldItem as M3UPlaylist).id == (newItem as M3UPlaylist).id
        }
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return when(kind) {
            1 -> {
                oldItem as EventCat
                newItem as EventCat
                // Null means no payload and a full rebind; the new item becomes the payload only
                // when the selection flipped.
                if(oldItem.isChecked == newItem.isChecked) null
                else newItem
            }
            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}
