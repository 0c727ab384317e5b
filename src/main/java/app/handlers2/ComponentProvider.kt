/*
 * Supplies an object on demand, chosen by kind. Kinds 0 and 1 pass ChannelViewModel or
 * RemoteConfigViewModel to l4_2.v, together with the PlayerActivity or SplashActivity view model
 * store, its default creation extras and l4_2.l of that activity, and return what it gives. Kinds
 * 2 to 4 and every other kind return the target itself, cast to the matching fragment type.
 */
package app.handlers2

import app.catalog.ChannelViewModel
import app.catalog.RemoteConfigViewModel
import com.zalvalix.app.activities.PlayerActivity
import com.zalvalix.app.activities.SplashActivity
import com.zalvalix.app.ui.fragments.ChannelsFragment
import com.zalvalix.app.ui.fragments.FavFragment
import com.zalvalix.app.ui.fragments.PlaylistFragment
import com.zalvalix.app.ui.fragments.PlaylistsFragment
import com.google.android.gms.internal.measurement.l4_2

class ComponentProvider(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val activity = target as PlayerActivity
            l4_2.v(
                ChannelViewModel::class,
                activity.viewModelStore,
                activity.defaultViewModelCreationExtras,
                l4_2.l(activity)
            )
        }
        1 -> {
            val activity = target as SplashActivity
            l4_2.v(
                RemoteConfigViewModel::class,
                activity.viewModelStore,
                activity.defaultViewModelCreationExtras,
                l4_2.l(activity)
            )
        }
        2 -> target as ChannelsFragment
        3 -> target as FavFragment
        4 -> target as PlaylistFragment
        else -> target as PlaylistsFragment
    }
}
