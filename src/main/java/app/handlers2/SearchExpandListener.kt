/*
 * Hides the share_btn, fav_btn and refresh_btn menu items while a menu item's action view is
 * expanded and shows them again on collapse. Ids missing from the menu are skipped, and returning
 * true lets the expand or collapse go ahead.
 */
package app.handlers2

import android.view.Menu
import android.view.MenuItem
import com.zalvalix.app.R

class SearchExpandListener(val menu: Menu) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        menu.findItem(R.id.share_btn)?.isVisible = true
        menu.findItem(R.id.fav_btn)?.isVisible = true
        menu.findItem(R.id.refresh_btn)?.isVisible = true
        return true
    }

    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        menu.findItem(R.id.share_btn)?.isVisible = false
        menu.findItem(R.id.fav_btn)?.isVisible = false
        menu.findItem(R.id.refresh_btn)?.isVisible = false
        return true
    }
}
