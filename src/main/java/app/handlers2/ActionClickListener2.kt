/*
 * Turns a view click into one of several actions chosen by actionId, casting firstArg and
 * secondArg to whatever that branch needs. The actions are opening a link from the splash screen
 * or from the "mu" preference, handing a list row's item or its id to an adapter's listener,
 * opening an event channel or playlist item from a server list, or toolbar navigation for any
 * other id. Arguments are cast only at click time, so a pair that does not match its actionId
 * fails with ClassCastException on the first click, not at construction.
 */
package app.handlers2

import android.content.SharedPreferences
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import app.download.AppUtils
import app.models.EventChannel
import app.models.PlaylistItem
import app.ui.CatAdapter
import app.ui.CategoryAdapter
import app.ui.ChannelViewHolder
import app.ui.EventViewHolder
import app.ui.ItemListItem
import app.ui.EventCatViewHolder
import app.ui.ServerListState
import com.zalvalix.app.activities.SplashActivity
import com.zalvalix.app.databinding.MessageLyBinding

class ActionClickListener2(
    val actionId: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val firstArg = firstArg as SplashActivity
                AppUtils.openUrl(firstArg, secondArg as String, true)
            }
            1 -> {
                val firstArg = firstArg as CatAdapter
                val secondArg = secondArg as ItemListItem
                // bindingAdapterPosition is read when clicked, not when bound, so the item comes
                // from the adapter's current list even after rows have moved.
                firstArg.listener.invoke(firstArg.getItem(secondArg.bindingAdapterPosition))
            }
            2 -> {
                val firstArg = firstArg as CategoryAdapter
                val secondArg = secondArg as EventCatViewHolder
                firstArg.listener.invoke(firstArg.getItem(secondArg.bindingAdapterPosition).id)
            }
            3 -> {
                val firstArg = firstArg as ServerListState
                val secondArg = secondArg as EventViewHolder
                val channel = firstArg.getItem(secondArg.bindingAdapterPosition)
                // Rows holding anything other than an EventChannel do nothing on click.
                if (channel is EventChannel) {
                    firstArg.openEventChannel(secondArg.itemView.context, channel.slug, channel.formats, channel)
                }
            }
            4 -> {
                val firstArg = firstArg as ServerListState
                val channel = firstArg.getItem((secondArg as ChannelViewHolder).bindingAdapterPosition)
                if (channel is PlaylistItem) {
                    val picker = firstArg.picker
                    // With a picker, the player opens on the item's index within listFor(channel),
                    // passed as a string, so the third entry gives "2". Without a picker the item
                    // goes to the optional callback, and if neither exists nothing happens.
                    if (picker != null) {
                        val related = firstArg.listFor(channel)
                        picker.openPlayer(related.indexOf(channel).toString(), 0, related, firstArg.isLive, 2)
                    } else {
                        firstArg.callback?.invoke(channel)
                    }
                }
            }
            5 -> {
                val firstArg = firstArg as MessageLyBinding
                val preferences = secondArg as SharedPreferences
                val context = firstArg.card.context
                // A missing "mu" key falls back to the given default, which is why the !! cannot
                // fail.
                val url = preferences.getString("mu", "https://google.com")!!
                AppUtils.openUrl(context, url, false)
            }
            else -> {
                // Toolbar navigation click: opens the drawer on top-level destinations, otherwise navigates up
                val navController = firstArg as NavController
                val configuration = secondArg as AppBarConfiguration
                val openableLayout = configuration.openableLayout
                val currentDestination = navController.currentDestination
                // A missing openable layout or destination, or a destination that is not
                // top-level, falls through to navigateUp; the cast assumes the openable layout is
                // a DrawerLayout.
                if (openableLayout != null && currentDestination != null && configuration.isTopLevelDestination(currentDestination)) {
                    (openableLayout as DrawerLayout).open()
                } else {
                    navController.navigateUp()
                }
            }
        }
    }
}
