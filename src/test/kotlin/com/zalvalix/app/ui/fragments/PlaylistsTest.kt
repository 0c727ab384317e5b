/*
 * Tests the playlist manager and a single playlist's screen under Robolectric. openPlaylists
 * reaches the manager through the navigation drawer menu. save fills and submits the add/edit
 * dialog and returns it, so validation errors can be read from its fields. playlists and items
 * unwrap adapter entries into M3UPlaylist and PlaylistItem values that are compared by equality.
 * The first test walks through validation, adding, editing and deleting. The second opens
 * world.m3u from the test server and checks the parsed fields, group tabs, filtering, the
 * long-press flag toggle and the PlayerActivity launch.
 */
package com.zalvalix.app.ui.fragments

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.models.M3UPlaylist
import app.models.PlaylistItem
import app.ui.PlaylistState
import app.ui.ServerListState
import com.google.android.material.tabs.TabLayout
import com.zalvalix.app.AppTest
import com.zalvalix.app.R
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.activities.PlayerActivity
import com.zalvalix.app.frames
import com.zalvalix.app.row
import com.zalvalix.app.settle
import com.zalvalix.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PlaylistsTest : AppTest() {
    /**
     * The id is looked up inside the fragment now shown, so after navigation the same call finds
     * the new screen's views.
     */
    private fun MainActivity.view(id: Int) = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.first().requireView().findViewById<android.view.View>(id)

    /**
     * Every entry is cast to M3UPlaylist, so any other item type fails the test.
     */
    private fun MainActivity.playlists() = (view(R.id.recycler_view) as RecyclerView).let { list ->
        (0 until list.adapter!!.itemCount).map { (list.adapter as PlaylistState).getItem(it) as M3UPlaylist }
    }


    private fun openPlaylists(): MainActivity {
        val main = startMain()
        main.binding.navigationView.menu.performIdentifierAction(R.id.playlistsFragment, 0)
        frames(main)
        return main
    }

    /** Fills the playlist dialog and presses Save; returns the dialog. */
    private fun save(title: String, path: String): AlertDialog {
        // When validation fails the dialog stays open, so the next save call gets the same dialog
        // from getLatestDialog and fills it again.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.title_input)!!.setText(title)
        dialog.findViewById<EditText>(R.id.path_input)!!.setText(path)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(300)
        return dialog
    }

    @Test
    fun playlistsAreAddedCheckedEditedAndDeleted() {
        val main = openPlaylists()
        main.view(R.id.add).performClick()
        // An empty title with a non-empty path is rejected with "Title Required!". A valid title
        // with an empty or malformed path gets the invalid_url error instead.
        var dialog = save("", "x")
        assertEquals("Title Required!", dialog.findViewById<EditText>(R.id.title_input)!!.error)
        dialog = save("World", "")
        assertEquals(main.getString(R.string.invalid_url), dialog.findViewById<EditText>(R.id.path_input)!!.error)
        dialog = save("World", "not a url")
        assertEquals(main.getString(R.string.invalid_url), dialog.findViewById<EditText>(R.id.path_input)!!.error)
        assertTrue(dialog.isShowing)
        save("World", server.url + "playlists/world.m3u")
        // The id 1 expects the first playlist stored in this test to get the first id.
        assertTrue(waitUntil { main.playlists() == listOf(M3UPlaylist(1, "World", server.url + "playlists/world.m3u")) })

        val list = main.view(R.id.recycler_view) as RecyclerView
        // The menu button lies over no row's buttons.
        fun bounds(view: android.view.View) = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }
        // getGlobalVisibleRect fills each Rect with on-screen bounds. Rect.intersects being false
        // means that tapping the delete button cannot hit the menu button.
        assertFalse(android.graphics.Rect.intersects(bounds(main.view(R.id.menu_btn)), bounds(list.row(0).findViewById(R.id.delete_btn))))
        list.row(0).findViewById<android.view.View>(R.id.edit_btn).performClick()
        // Editing keeps a single entry; single() fails if a second playlist was added instead.
        save("World TV", server.url + "playlists/world.m3u")
        assertTrue(waitUntil { main.playlists().single().title == "World TV" })

        // Deleting asks for confirmation first. Once the list is empty, the empty_error view is
        // shown.
        list.row(0).findViewById<android.view.View>(R.id.delete_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { main.playlists().isEmpty() })
        assertEquals(android.view.View.VISIBLE, main.view(R.id.empty_error).visibility)
    }

    @Test
    fun aPlaylistShowsItsItemsInGroupTabsToSearchPlayAndKeep() {
        val main = openPlaylists()
        main.view(R.id.add).performClick()
        save("World", server.url + "playlists/world.m3u")
        val playlists = main.view(R.id.recycler_view) as RecyclerView
        playlists.row(0).performClick()
        settle(500)
        assertEquals(R.id.playlistFragment, main.getNavController().currentDestination!!.id)
        val list = main.view(R.id.recycler_view) as RecyclerView
        fun items() = (0 until list.adapter!!.itemCount).map { (list.adapter as ServerListState).getItem(it) as PlaylistItem }
        assertTrue(waitUntil { items().size == 6 })
        // Item 0 fills every PlaylistItem argument from the playlist's entry. Item 1 sets only the
        // first four, and the comma inside its name "World News, Two" must survive parsing.
        assertEquals(PlaylistItem("World News One", "News", server.url + "img/channel.png", server.url + "streams/world-news-one/index.m3u8",
            "ZalvalixTest/1.0", server.url + "site/index.html", "http://127.0.0.1", "session=test123", server.url + "drm/license", "clearkey"), items()[0])
        assertEquals(PlaylistItem("World News, Two", "News", server.url + "img/channel.png", server.url + "streams/world-news-two/index.m3u8"), items()[1])

        val tabs = main.view(R.id.tab_ly) as TabLayout
        // "All" comes first, then the group titles. Selecting tab 2 (Sports) must leave only items
        // of that group.
        assertEquals(listOf("All", "News", "Sports", "Music"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(2)!!.select()
        assertTrue(waitUntil { items().isNotEmpty() && items().all { it.groupTitle == "Sports" } })
        // Filtering by the last Sports item's lower-cased name leaves exactly one row, kept for
        // the player checks.
        main.filterFragments(items().last().name!!.lowercase())
        assertTrue(waitUntil { items().size == 1 })
        val kept = items().single()

        // Each long press confirmed with OK toggles flagged, so two presses return it to false.
        list.row(0).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { items().single().flagged })
        list.row(0).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { !items().single().flagged })

        // The same stamp pattern as in ListScreensTest, keyed by the lower-cased playlist title
        // "World", comes before the click that should start PlayerActivity.
        prefs().edit().putLong("last_execution_time_0_world", System.currentTimeMillis()).commit()
        list.row(0).performClick()
        settle(300)
        val player = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // A playlist item starts the player with type 2 and the slug "0". The related list holds
        // only the filtered item.
        assertEquals(2, player.getIntExtra("type", 0))
        assertEquals(listOf(kept), player.getParcelableArrayExtra("related", android.os.Parcelable::class.java)!!.toList())
        assertEquals("0", player.getStringExtra("slug"))
    }
}
