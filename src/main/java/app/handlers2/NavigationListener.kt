package app.handlers2

import android.os.Bundle
import com.zalvalix.app.activities.MainActivity

class NavigationListener(private val activity: MainActivity) : k4.m_2 {
    /**
     * Every destination change clears the filter and leaves TV search mode.
     */
    override fun a(controller: k4.y_2, destination: k4.v_2, arguments: Bundle?) {
        with(activity) {
            filterFragments("")
            setTvSearchMode(false)
        }
    }
}
