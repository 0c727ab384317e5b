/*
 * On every navigation destination change, clears MainActivity's fragment filter with an empty
 * string and turns TV search mode off, whatever the destination or arguments.
 */
package app.handlers2

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.zalvalix.app.activities.MainActivity

class NavigationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        with(activity) {
            filterFragments("")
            setTvSearchMode(false)
        }
    }
}
