package app.ui

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.handlers2.DialogButtonListener
import app.handlers2.DialogClickListener
import app.models.Channel
import app.models.EventChannel
import app.models.PlaylistItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalvalix.app.R
import com.zalvalix.app.databinding.ChannelItemBinding
import com.zalvalix.app.databinding.EventItemBinding

/** Opens the player for a row of a list, with the list's other rows as related items. */
fun interface PlayerPicker {
    fun openPlayer(slug: String, selected: Int, related: ArrayList<Parcelable>, isLive: Boolean, type: Int)
}

/**
 * The list of channels, live events and playlist items. A tap plays the row through [picker], or,
 * without one (the player's own list), hands it to [callback]; [isLive] marks live lists.
 */
class ServerListState(
    val callback: ((Any?) -> Any?)? = null,
    val isLive: Boolean = false
) : ListAdapter<Any, ServerListViewHolder>(DiffCallback(2)) {
    var picker: PlayerPicker? = null
    var onLongClick: ((Parcelable) -> Unit)? = null
    var noMargins = false
    var showStatus = true
    /** The rows are favourites, so a long press offers to remove them. */
    var favoritesList = false

    public override fun getItem(position: Int): Any = super.getItem(position)

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is EventChannel -> 2
        is PlaylistItem -> 1
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 2) EventViewHolder(this, EventItemBinding.inflate(inflater, parent, false))
        else ChannelViewHolder(this, ChannelItemBinding.inflate(inflater, parent, false), viewType)
    }

    override fun onBindViewHolder(holder: ServerListViewHolder, position: Int) = holder.bind(getItem(position))

    /** The rows of the same kind as [item], the player's related list. */
    fun listFor(item: Any): ArrayList<Parcelable> =
        ArrayList(currentList.filter { it.javaClass == item.javaClass }.map { it as Parcelable })

    fun openChannel(context: Context, slug: String, formats: List<String>, channel: Channel) {
        picker?.openPlayer(slug, 0, listFor(channel), isLive, 0) ?: callback?.invoke(channel)
    }

    fun openEventChannel(context: Context, slug: String, formats: List<String>, channel: EventChannel) {
        picker?.openPlayer(slug, 0, listFor(channel), true, 0) ?: callback?.invoke(channel)
    }

    /** Asks before [item] goes into or out of the favourites; [callback] does it. */
    fun onItemLongClick(context: Context, item: Parcelable, callback: (Parcelable) -> Unit) {
        val remove = favoritesList || (item as? Channel)?.isFav == true || (item as? PlaylistItem)?.flagged == true
        MaterialAlertDialogBuilder(context)
            .setTitle(if (remove) R.string.remove_from_favourites else R.string.add_to_favourites)
            .setPositiveButton(R.string.ok, DialogClickListener(1, callback, item))
            .setNegativeButton(R.string.cancel, DialogButtonListener(5))
            .show()
    }
}
