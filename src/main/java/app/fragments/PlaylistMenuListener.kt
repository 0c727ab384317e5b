/*
 * Handles the playlists screen's popup menu by opening the input for a new, empty playlist.
 */
package app.fragments

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.models.M3UPlaylist
import com.zalvalix.app.R
import com.zalvalix.app.ui.fragments.PlaylistsFragment

/** The playlists screen's menu: adding a playlist. */
class PlaylistMenuListener(private val fragment: PlaylistsFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false lets other items fall through to default handling.
        if (item.itemId != R.id.add_playlist_item) return false
        fragment.showInput(M3UPlaylist())
        return true
    }
}
