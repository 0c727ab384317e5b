/*
 * Drives MainActivity's list screens under Robolectric: categories, the sports channel list,
 * favourites, and the error-and-retry path when the test server is stopped. Each test starts the
 * activity, moves with go, then reads the current fragment's RecyclerView through screen and list.
 * rows turns adapter entries into model objects, so assertions compare titles and slugs rather
 * than view text. Long presses open an AlertDialog that confirm answers. Before a channel is
 * clicked, noSponsorFor stores a time stamp, and the click is then expected to start
 * PlayerActivity.
 */
package com.zalvalix.app.ui.fragments

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.models.Cat
import app.models.Channel
import app.models.PlaylistItem
import app.ui.ServerListState
import com.zalvalix.app.AppTest
import com.zalvalix.app.R
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.activities.PlayerActivity
import com.zalvalix.app.db.MyDB
import com.zalvalix.app.row
import com.zalvalix.app.settle
import com.zalvalix.app.visibleTexts
import com.zalvalix.app.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ListScreensTest : AppTest() {
    /**
     * The first child of the nav host's child fragment manager is taken as the screen on show.
     * first() throws when there is none, and !! throws when the host is missing, so either failure
     * ends the test at once.
     */
    private fun MainActivity.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first()

    /**
     * The list is looked up again on each call because navigation replaces the fragment and its
     * views.
     */
    private fun MainActivity.list() = screen().requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Items come from the adapter's getItem rather than from bound views, so rows that are not
     * laid out still count. An adapter other than ServerListState or CatAdapter fails the test
     * with its description.
     */
    private fun RecyclerView.rows(): List<Any> = (0 until adapter!!.itemCount).map {
        when (val a = adapter) {
            is ServerListState -> a.getItem(it)
            is app.ui.CatAdapter -> a.getItem(it)
            else -> error("adapter $a")
        }
    }


    private fun MainActivity.go(destination: Int) {
        binding.bottomNavigation.selectedItemId = destination
        settle(500)
    }

    /** The long press's dialog, answered OK; returns its title. */
    private fun confirm(): String {
        // The title is read before OK is clicked, because the positive button dismisses the dialog
        // and its window.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val title = visibleTexts(dialog.window!!.decorView).first()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(500)
        return title
    }

    /**
     * The key uses the lower-cased title, so "Sports" gives last_execution_time_0_sports. commit
     * writes synchronously, so the stamp is stored before the following click.
     */
    private fun noSponsorFor(title: String) = prefs().edit()
        .putLong("last_execution_time_0_${title.lowercase()}", System.currentTimeMillis()).commit()

    @Test
    fun aCategoryOpensItsChannelsOrItsPlaylist() {
        val main = startMain()
        main.go(R.id.catsFragment)
        assertEquals(listOf("Sports", "News", "Movies", "World TV"), main.list().rows().map { (it as Cat).title })
        // Row 1 (News) leads to the channel list, while row 3 (World TV) leads to the playlist
        // screen, so the two kinds of category take different destinations.
        main.list().row(1).performClick()
        settle(500)
        assertEquals(R.id.channelsFragment, main.getNavController().currentDestination!!.id)
        assertEquals("News", main.binding.toolbar.title)
        assertEquals(listOf("news-one", "news-two", "news-three"), main.list().rows().map { (it as Channel).slug })
        // Going back restores the category list. list() is called anew, so row 3 is read from that
        // restored screen.
        main.onBackPressedDispatcher.onBackPressed()
        settle(500)
        main.list().row(3).performClick()
        settle(500)
        assertEquals(R.id.playlistFragment, main.getNavController().currentDestination!!.id)
        assertEquals("World TV", main.binding.toolbar.title)
    }

    @Test
    fun channelsAreSearchedPlayedAndMarkedAsFavourites() {
        val main = startMain()
        main.go(R.id.sportsFragment)
        val list = main.list()
        assertEquals(3, list.rows().size)
        // The same long press toggles the favourite. The dialog title names the action that OK
        // will take, first adding and then removing. waitUntil is used because the change reaches
        // the adapter asynchronously.
        list.row(0).performLongClick()
        assertEquals(main.getString(R.string.add_to_favourites), confirm())
        assertTrue(waitUntil { (list.rows()[0] as Channel).isFav })
        list.row(0).performLongClick()
        assertEquals(main.getString(R.string.remove_from_favourites), confirm())
        assertTrue(waitUntil { !(list.rows()[0] as Channel).isFav })

        // Upper-case "TWO" still matches sports-two, so the filter ignores case.
        main.filterFragments("TWO")
        assertTrue(waitUntil { list.rows().map { (it as Channel).slug } == listOf("sports-two") })
        noSponsorFor("Sports")
        list.row(0).performClick()
        settle(300)
        val player = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("sports-two", player.getStringExtra("slug"))
        // The related extra holds only the filtered row, not all three sports channels.
        assertEquals(listOf("sports-two"), player.getParcelableArrayExtra("related", android.os.Parcelable::class.java)!!.map { (it as Channel).slug })
    }

    @Test
    fun favouritesListChannelsAndPlaylistItemsUntilRemoved() {
        val main = startMain()
        main.go(R.id.sportsFragment)
        main.list().row(2).performLongClick()
        confirm()
        val db = GlobalContext.get().get<MyDB>()
        // The playlist item is inserted straight through the Koin-provided database, so the
        // favourites screen must list entries that the UI did not add.
        runBlocking { db.playlistFavDao().insert(PlaylistItem(name = "World News One", link = server.url + "streams/world-news-one/index.m3u8")) }
        main.binding.toolbar.menu.performIdentifierAction(R.id.fav_btn, 0)
        settle(500)
        val list = main.list()
        assertTrue(waitUntil { list.rows().size == 2 })
        // Playlist items are listed ahead of channels, so the inserted item comes before Sports
        // Three, which was added first.
        assertEquals(listOf("World News One", "Sports Three"), list.rows().map { (it as? PlaylistItem)?.name ?: (it as Channel).title })
        main.filterFragments("three")
        assertTrue(waitUntil { list.rows().size == 1 })
        // An empty filter restores both rows.
        main.filterFragments("")
        assertTrue(waitUntil { list.rows().size == 2 })
        list.row(0).performLongClick()
        assertEquals(main.getString(R.string.remove_from_favourites), confirm())
        // After the first removal, the remaining favourite is expected in row 0, so row 0 is
        // pressed again.
        list.row(0).performLongClick()
        confirm()
        assertTrue(waitUntil { list.rows().isEmpty() })
        assertEquals(View.VISIBLE, main.screen().requireView().findViewById<View>(R.id.empty_error).visibility)
    }

    @Test
    fun aListThatCannotLoadShowsTheErrorAndRetries() {
        val main = startMain()
        // The port is remembered so that, after restartServer, the retry reaches the same address
        // the app already uses.
        val port = server.port
        server.stop()
        main.go(R.id.catsFragment)
        val screen = main.screen().requireView()
        assertTrue(waitUntil { screen.findViewById<View>(R.id.error_ly_container).visibility == View.VISIBLE })
        assertTrue(visibleTexts(screen).contains(main.getString(R.string.no_internet_title)))
        restartServer()
        assertEquals(port, server.port)
        screen.findViewById<View>(R.id.retry_btn).performClick()
        // Four rows match the categories of the first test once the retry loads them, and the
        // error container is hidden again.
        assertTrue(waitUntil { main.list().adapter!!.itemCount == 4 })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.error_ly_container).visibility)
    }
}
