/*
 * Drives the main screen end to end after a real start. It covers navigation by the bottom bar,
 * the drawer, the toolbar and the TV top bar, and the search that filters events. It also covers
 * back handling, the join dialog, each drawer action, and the forms for quality and network
 * streams. settle and frames give navigation and drawer animations time between steps, and the
 * stub server's url is the base of every expected link.
 */
package com.zalvalix.app.activities

import android.app.UiModeManager
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.Insets
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import app.models.EventChannel
import com.zalvalix.app.AppTest
import com.zalvalix.app.R
import com.zalvalix.app.frames
import com.zalvalix.app.settle
import com.zalvalix.app.visibleTexts
import com.zalvalix.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.unity3d.services.banners.BannerView

class MainScreenTest : AppTest() {
    private fun MainActivity.destination() = getNavController().currentDestination!!.id
    /**
     * Triggers a drawer menu item as a tap would, then lets 300 ms of looper time pass.
     */
    private fun MainActivity.drawer(id: Int) = binding.navigationView.menu.performIdentifierAction(id, 0).also { settle(300) }
    /**
     * The cast assumes the latest dialog is an AppCompat AlertDialog.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun bottomNavigationToolbarAndDrawerOpenEachScreenWithItsTitle() {
        val main = startMain()
        assertEquals(R.id.homeFragment, main.destination())
        // Each bottom item must both navigate and set the toolbar title to its string.
        for ((item, title) in listOf(R.id.catsFragment to R.string.categories, R.id.sportsFragment to R.string.sports, R.id.homeFragment to R.string.home)) {
            main.binding.bottomNavigation.selectedItemId = item
            settle(300)
            assertEquals(item, main.destination())
            assertEquals(main.getString(title), main.binding.toolbar.title)
        }
        main.binding.drawerLayout.openDrawer(GravityCompat.START)
        frames(main)
        // Picking a drawer item both navigates and closes the drawer.
        main.drawer(R.id.playlistsFragment)
        frames(main)
        assertEquals(R.id.playlistsFragment, main.destination())
        assertFalse(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        main.binding.toolbar.menu.performIdentifierAction(R.id.fav_btn, 0)
        settle(300)
        assertEquals(main.getString(R.string.favourites), main.binding.toolbar.title)
        // The favourites screen still shows the ad container, holding a banner view that has
        // children.
        assertEquals(View.VISIBLE, main.binding.adContainer.visibility)
        assertTrue((main.binding.adContainer.getChildAt(0) as BannerView).childCount > 0)
    }

    @Test
    fun onTvTheTopBarNavigatesSearchesAndBackExitsAtOnce() {
        // The mode is set before startMain, so the activity is created with the TV top bar from
        // the start.
        shadowOf(application().getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val main = startMain()
        val top = main.binding.tvTopLy
        assertEquals(View.VISIBLE, main.binding.tvTopContainer.visibility)
        assertEquals(View.GONE, main.binding.appBar.visibility)
        for ((button, destination) in listOf(top.catsButton to R.id.catsFragment, top.sportsButton to R.id.sportsFragment, top.favButton to R.id.favFragment, top.eventsButton to R.id.homeFragment)) {
            button.performClick()
            settle(300)
            assertEquals(destination, main.destination())
        }
        top.menuButton.performClick()
        frames(main)
        assertTrue(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        // This back closes the drawer.
        main.onBackPressedDispatcher.onBackPressed()
        frames(main)
        top.searchButton.performClick()
        settle(300)
        assertEquals(View.VISIBLE, top.searchLayout.visibility)
        top.tvSearchInput.setText("derby")
        settle(300)
        // Typing derby leaves only City Derby among the events.
        assertEquals(listOf("City Derby"), shownEvents(main))
        // Back first closes the search, which brings back all five events.
        main.onBackPressedDispatcher.onBackPressed()
        settle(300)
        assertEquals(View.GONE, top.searchLayout.visibility)
        assertEquals(5, shownEvents(main).size)
        // On TV, a back with nothing open finishes the activity at once, with no second press.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    private fun application() = org.robolectric.RuntimeEnvironment.getApplication()

    private fun shownEvents(main: MainActivity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_events)
        // Titles are read from the adapter rather than from laid-out rows, so rows off screen
        // count too; every item is assumed to be an EventChannel.
        return (0 until list.adapter!!.itemCount).map { ((list.adapter as app.ui.ServerListState).getItem(it) as EventChannel).title }
    }

    @Test
    fun theToolbarSearchFiltersTheScreenAndResetsOnNavigation() {
        val main = startMain()
        val search = main.binding.toolbar.menu.findItem(R.id.item_search)
        search.expandActionView()
        // An expanded search hides the share item.
        assertFalse(main.binding.toolbar.menu.findItem(R.id.share_btn).isVisible)
        (search.actionView as SearchView).setQuery("hoops", false)
        settle(300)
        assertEquals(listOf("Hoops Final"), shownEvents(main))
        // With the keyboard up, whose inset covers the bars', the screen ends above it.
        ViewCompat.dispatchApplyWindowInsets(main.binding.mainLayout, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 900)).build())
        // A bottom inset of 48 from the bars against 900 from the keyboard leaves a bottom padding
        // of 900, not 948.
        assertEquals(900, main.binding.mainLayout.paddingBottom)
        main.onBackPressedDispatcher.onBackPressed()
        // Back collapses the search before anything else, and share comes back.
        assertFalse(search.isActionViewExpanded)
        assertTrue(main.binding.toolbar.menu.findItem(R.id.share_btn).isVisible)
        (search.actionView as SearchView).setQuery("hoops", false)
        // The query was set again while collapsed, and leaving for categories and returning must
        // still show all five events.
        main.binding.bottomNavigation.selectedItemId = R.id.catsFragment
        settle(300)
        main.binding.bottomNavigation.selectedItemId = R.id.homeFragment
        settle(300)
        assertEquals(5, shownEvents(main).size)
    }

    @Test
    fun backClosesTheDrawerGoesUpAndAsksBeforeExit() {
        val main = startMain()
        main.binding.drawerLayout.openDrawer(GravityCompat.START)
        frames(main)
        main.onBackPressedDispatcher.onBackPressed()
        frames(main)
        assertFalse(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        main.drawer(R.id.playlistsFragment)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.homeFragment, main.destination())
        main.onBackPressedDispatcher.onBackPressed()
        // At home, the first back only shows a toast, and the second one finishes.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theTelegramDialogJoinsLaterOrStopsAsking() {
        val main = startMainWithDialog()
        // The positive button opens the join page and leaves tgd unset or true, so the dialog
        // appears again at the next start.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(300)
        assertEquals(server.url + "site/telegram.html", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(prefs().getBoolean("tgd", true))
        val again = startMainWithDialog()
        // The neutral button stores tgd as false and keeps the activity open.
        latestAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        settle(300)
        assertFalse(prefs().getBoolean("tgd", true))
        assertFalse(again.isFinishing)
    }

    private fun startMainWithDialog(): MainActivity {
        val splash = startSplash()
        waitUntil { splash.isFinishing }
        val main = com.zalvalix.app.nextActivity(splash, MainActivity::class.java).get()
        // Unlike startMain, this keeps the dialog open and checks that its title is shown.
        assertTrue(visibleTexts(latestAlert().window!!.decorView).contains(main.getString(R.string.join_tg_title)))
        return main
    }

    @Test
    fun drawerItemsOpenTheirLinksDialogsAndExit() {
        val main = startMain()
        // Each link-type item is checked through the data of the next started intent.
        main.drawer(R.id.telegram_nav)
        assertEquals(server.url + "site/telegram.html", shadowOf(main).nextStartedActivity.dataString)
        main.drawer(R.id.update_nav)
        assertEquals(server.url + "site/index.html", shadowOf(main).nextStartedActivity.dataString)
        main.drawer(R.id.cr_nav)
        assertTrue(visibleTexts(latestAlert().window!!.decorView).contains(main.getString(R.string.cp_message)))
        latestAlert().dismiss()
        main.drawer(R.id.email_nav)
        // With no mail app available under Robolectric, the email item only shows a toast.
        assertEquals("No mail apps found!", ShadowToast.getTextOfLatestToast())
        main.drawer(R.id.share_nav)
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share item sends a chooser whose inner intent streams the app's APK from the
        // provider, copied first into the cache folder ExtractedApk.
        val stream = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals("content://com.zalvalix.app.provider/extracted_apk/Zalvalix.apk", stream.toString())
        assertTrue(java.io.File(main.cacheDir, "ExtractedApk/Zalvalix.apk").exists())
        main.drawer(R.id.exit_nav)
        assertTrue(main.isFinishing)
    }

    @Test
    fun theLowQualitySwitchIsStored() {
        val main = startMain()
        main.drawer(R.id.force_low)
        // The switch is found by its type, since the test holds no id for it.
        val switch = findIn(latestAlert().window!!.decorView, SwitchCompat::class.java)!!
        assertFalse(switch.isChecked)
        switch.performClick()
        // One click flips the switch and stores forceLow at once, with no confirming button.
        assertTrue(prefs().getBoolean("forceLow", false))
    }

    @Test
    fun theNetworkStreamFormRemembersItsValuesAndPlaysOnlyAValidUrl() {
        val main = startMain()
        main.drawer(R.id.network_stream_nav)
        var dialog = latestAlert()
        val url = dialog.findViewById<android.widget.EditText>(R.id.url_input)!!
        url.setText("not a url")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // An invalid url only sets the field's error and starts no activity.
        assertEquals(main.getString(R.string.invalid_url), url.error)
        assertNull(shadowOf(main).nextStartedActivity)
        url.setText(server.url + "streams/news-one/index.m3u8")
        // The referrer typed with the advanced box ticked arrives at the player as a Referer
        // header.
        dialog.findViewById<CheckBox>(R.id.adv)!!.isChecked = true
        dialog.findViewById<android.widget.EditText>(R.id.ref_input)!!.setText("http://ref.example/")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(300)
        val player = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(server.url + "streams/news-one/index.m3u8", player.getStringExtra("slug"))
        assertEquals(1, player.getIntExtra("type", 0))
        assertEquals(mapOf("Referer" to "http://ref.example/"), player.getSerializableExtra("headers", HashMap::class.java))
        dialog.dismiss()
        settle(300)
        main.drawer(R.id.network_stream_nav)
        dialog = latestAlert()
        // Reopening the form brings back the last url, with the advanced section expanded.
        assertEquals(server.url + "streams/news-one/index.m3u8", dialog.findViewById<android.widget.EditText>(R.id.url_input)!!.text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.adv_container)!!.visibility)
    }

    private fun <T : View> findIn(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        // Depth first: each child is searched all the way down before its next sibling, so the
        // first match in child order wins.
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findIn(view.getChildAt(it), type) }
        else -> null
    }
}
