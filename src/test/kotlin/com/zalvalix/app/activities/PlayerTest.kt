/*
 * Drives PlayerActivity under Robolectric, starting each case from PlayerActivityArgs that play
 * packs into the launch intent. Most checks read the URI of the ExoPlayer's current media item
 * through playing, so a test can follow which stream a click or an argument selected. Others cover
 * the DRM configuration taken from arguments or playlist items, the error text, the lock, resize,
 * full-screen and back controls, the quality dialog, swipe gestures, and the sponsor page opened
 * before the player. Every stream URL points at the AppTest server, so each expected URI is
 * awaited with waitUntil rather than read once.
 */
package com.zalvalix.app.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.recyclerview.widget.RecyclerView
import app.catalog.StreamInterceptClient
import app.handlers2.PlayerActivityArgs
import app.handlers2.PlayerGestureListener
import app.models.Channel
import app.models.PlaylistItem
import app.models.StreamUrl
import app.ui.ServerListState
import com.google.android.material.chip.ChipGroup
import com.zalvalix.app.AppTest
import com.zalvalix.app.R
import com.zalvalix.app.row
import com.zalvalix.app.settle
import com.zalvalix.app.visibleTexts
import com.zalvalix.app.waitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class PlayerTest : AppTest() {
    /**
     * mapIndexed gives the ids 101, 102 and 103, and each slug is passed in both the second and
     * the fourth position. The tests play the first channel, so the related list is expected to
     * show only the other two.
     */
    private val channels = listOf("sports-one", "sports-two", "sports-three").mapIndexed { i, slug -> Channel(101L + i, slug, "i", slug, listOf("hls")) }

    /**
     * setup() takes the activity through create, start and resume. The controller is returned so
     * that a caller can also drive the lifecycle later.
     */
    private fun play(args: PlayerActivityArgs): ActivityController<PlayerActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).putExtras(args.toBundle())
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
    }

    /**
     * This is null while there is no current item or it has no local configuration. The !!
     * requires the activity to still hold a player.
     */
    private fun PlayerActivity.playing(): String? = player!!.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun aChannelPlaysItsServersAndItsRelatedChannels() {
        val player = play(PlayerActivityArgs(slug = "sports-one", type = 0, related = channels.toTypedArray())).get()
        // With type 0, the slug sports-one resolves to the index manifest of its first server.
        assertTrue(waitUntil { player.playing() == server.url + "streams/sports-one/index.m3u8" })
        // The stub stream plays through to its end without an error.
        assertTrue(waitUntil { player.player!!.playbackState == Player.STATE_READY })
        // The result of each waitUntil is asserted, so a stream that never reaches the ended state
        // fails the test instead of passing silently.
        assertTrue(waitUntil(step = 100) { player.player!!.playbackState == Player.STATE_ENDED })
        assertEquals(null, player.player!!.playerError)
        assertEquals(View.GONE, player.errorText.visibility)
        val chips = player.findViewById<ChipGroup>(R.id.chips)
        assertEquals(View.VISIBLE, chips.visibility)
        // single() requires each chip to show exactly one visible text, which is its server label.
        assertEquals(listOf("Server 1", "Server 2", "Server 3"), (0 until chips.childCount).map { visibleTexts(chips.getChildAt(it)).single() })
        // Chip index 1 is the second server, whose stream is backup.m3u8.
        chips.getChildAt(1).performClick()
        assertTrue(waitUntil { player.playing() == server.url + "streams/sports-one/backup.m3u8" })
        player.serverExo.performClick()
        // The server button opens a dialog rather than a fragment, so it is fetched as the latest
        // dialog.
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        picker.findViewById<android.widget.LinearLayout>(R.id.links_container).getChildAt(2).performClick()
        assertTrue(waitUntil { player.playing() == server.url + "streams/sports-one/backup2.m3u8" })
        assertFalse(picker.isShowing)
        // Each checked id is mapped back to its position, so the result shows that the choice made
        // in the dialog also checked chip 2.
        assertEquals(listOf(2), chips.checkedChipIds.map { chips.indexOfChild(chips.findViewById(it)) })

        val related = player.findViewById<RecyclerView>(R.id.servers_list)
        assertTrue(waitUntil { related.adapter?.itemCount == 2 })
        // The related list holds the three channels minus the one playing, which leaves sports-two
        // and sports-three.
        assertEquals(listOf("sports-two", "sports-three"), (0 until 2).map { ((related.adapter as ServerListState).getItem(it) as Channel).slug })
        related.row(1).performClick()
        assertTrue(waitUntil { player.playing() == server.url + "streams/sports-three/index.m3u8" })
        // After a related channel is played, the server chips are hidden.
        assertEquals(View.GONE, chips.visibility)
    }

    @Test
    fun aNetworkStreamPlaysWithItsHeadersAndDrmAndAPlaylistItemWithItsOwn() {
        val url = server.url + "streams/news-one/index.m3u8"
        val headers = hashMapOf("Referer" to "http://ref.example/", "User-Agent" to "Test/1")
        var player = play(PlayerActivityArgs(slug = "$url|drmScheme=clearkey", type = 1, headers = headers, dt = "clearkey", dl = "http://license.example/")).get()
        assertTrue(waitUntil { player.playing() == url })
        var drm = player.player!!.currentMediaItem!!.localConfiguration!!.drmConfiguration!!
        assertEquals(C.CLEARKEY_UUID, drm.scheme)
        assertEquals(Uri.parse("http://license.example/"), drm.licenseUri)
        // Only the Referer header reaches the license request; the User-Agent is not among the
        // license headers.
        assertEquals(mapOf("Referer" to "http://ref.example/"), drm.licenseRequestHeaders)

        val items = arrayOf<Parcelable>(
            PlaylistItem(name = "One", link = server.url + "streams/world-news-two/index.m3u8"),
            PlaylistItem(name = "Two", link = server.url + "streams/world-news-one/index.m3u8", referrer = "http://r/", drmScheme = "widevine", drmLicense = "http://l/")
        )
        // With type 2 the slug "1" selects index 1 of the related items. That item is "Two", so
        // world-news-one plays with its own widevine DRM.
        player = play(PlayerActivityArgs(slug = "1", type = 2, related = items)).get()
        assertTrue(waitUntil { player.playing() == server.url + "streams/world-news-one/index.m3u8" })
        drm = player.player!!.currentMediaItem!!.localConfiguration!!.drmConfiguration!!
        assertEquals(C.WIDEVINE_UUID, drm.scheme)
        // The item's referrer is sent to the license server under the lowercase key "referer".
        assertEquals(mapOf("referer" to "http://r/"), drm.licenseRequestHeaders)
    }

    @Test
    fun aStreamThatFailsShowsThePlayersErrorAndLowQualityIsPreferred() {
        // commit() writes the preference before the activity is built, so the preference is
        // already in place when the player is set up.
        prefs().edit().putBoolean("forceLow", true).commit()
        val player = play(PlayerActivityArgs(slug = server.url + "streams/missing/index.m3u8", type = 1)).get()
        // The preference shows up as forceLowestBitrate on the player's DefaultTrackSelector.
        assertTrue((player.player!!.trackSelector as DefaultTrackSelector).parameters.forceLowestBitrate)
        // No stream lives at the missing path, so the player's error must reach the visible error
        // text.
        assertTrue(waitUntil(step = 250) { player.errorText.visibility == View.VISIBLE })
        assertTrue(player.errorText.text.isNotEmpty())
    }

    @Test
    fun aWebPageStreamResolvesToItsManifest() {
        val app = RuntimeEnvironment.getApplication()
        val page = StreamUrl(link = server.url + "site/player.html", type = 2)
        lateinit var view: WebView
        lateinit var client: StreamInterceptClient
        // The continuation handed to StreamInterceptClient completes the Deferred once a request
        // resolves the page. The async block is dispatched on Main, so view and client are
        // assigned only when that block has run.
        val resolved = CoroutineScope(Dispatchers.Main).async {
            suspendCancellableCoroutine { cont -> view = WebView(app); client = StreamInterceptClient(view, cont, page) }
        }
        // This wait comes before view and client are read; both are lateinit and unset until the
        // block runs.
        settle(100)
        // This is a minimal GET request that is not for the main frame. It carries the page as its
        // Referer, and that Referer must come back in the resolved headers.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf("Referer" to page.link)
        }
        client.shouldInterceptRequest(view, request(server.url + "site/style.css"))
        // A stylesheet request leaves the page unresolved.
        assertFalse(resolved.isCompleted)
        client.shouldInterceptRequest(view, request(server.url + "streams/sports-one/index.m3u8"))
        settle(100)
        // A manifest request completes the page, now carrying the manifest link, type 0 and the
        // request's headers.
        assertEquals(page.copy(link = server.url + "streams/sports-one/index.m3u8", type = 0, headers = mapOf("Referer" to page.link)), resolved.getCompleted())

        val player = play(PlayerActivityArgs(slug = "movies-two", type = 0)).get()
        assertTrue(waitUntil { player.viewModel.playlistFlow.value.isNotEmpty() })
        // movies-two yields a single playlist entry of type 2.
        assertEquals(2, player.viewModel.playlistFlow.value.single().type)
    }

    @Test
    fun theControlsLockResizeGoFullScreenAndBack() {
        val controller = play(PlayerActivityArgs(slug = "sports-one", type = 0, related = channels.toTypedArray()))
        val player = controller.get()
        // Locking hides every unlocked control and marks the button selected; the second click
        // brings the controls back.
        player.lockButton.performClick()
        assertEquals(View.GONE, player.findViewById<View>(R.id.unlocked_ui).visibility)
        assertTrue(player.lockButton.isSelected)
        player.lockButton.performClick()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.unlocked_ui).visibility)
        // Each click advances the player view's resize mode; three clicks go through 3 and 4 and
        // come back to 0.
        for (mode in listOf(3, 4, 0)) {
            player.resizeButton().performClick()
            settle(100)
            assertEquals(mode, player.binding.playerView.resizeMode)
        }
        player.fullscreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.requestedOrientation)
        assertTrue(player.fullscreenButton.isSelected)
        // In full screen, back only returns the screen to portrait; the activity stays open and
        // the full-screen button is cleared.
        player.findViewById<View>(R.id.exo_back).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
        assertFalse(player.isFinishing || player.fullscreenButton.isSelected)
        player.findViewById<View>(R.id.pip_btn).performClick()
        // Entering picture-in-picture must succeed exactly when canEnterPip allows it, so this
        // holds either way.
        assertTrue(player.canEnterPip() == player.isInPictureInPictureMode)
        // Outside full screen, back finishes the activity.
        player.findViewById<View>(R.id.exo_back).performClick()
        assertTrue(player.isFinishing)
    }

    /** The player with the tracks a stream would have. */
    private class TracksPlayer(player: ExoPlayer, private val tracks: Tracks) : ExoPlayer by player {
        /**
         * Every other call goes to the real player. Only the track list is fixed, so the dialog
         * sees tracks without any stream loading them.
         */
        override fun getCurrentTracks() = tracks
    }

    @Test
    fun theQualityDialogAppliesTheChosenTrack() {
        val activity = play(PlayerActivityArgs(slug = "sports-one", type = 0)).get()
        val video = TrackGroup(Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setHeight(720).build(),
            Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setHeight(360).build())
        // The group is supported, both formats are handled, and only the 720 format is selected.
        // The wrapper replaces the activity's player before the dialog reads it.
        activity.player = TracksPlayer(activity.player!!, Tracks(listOf(Tracks.Group(video, true, intArrayOf(C.FORMAT_HANDLED, C.FORMAT_HANDLED), booleanArrayOf(true, false)))))
        activity.findViewById<View>(R.id.exo_quality).performClick()
        settle(300)
        // single() requires the quality dialog to be the only fragment on screen.
        val dialog = activity.supportFragmentManager.fragments.single() as app.dialogs.TrackSelectionDialog
        assertTrue(activity.isTrackSelectionShown)
        val ok = dialog.requireView().findViewById<android.widget.Button>(R.id.track_selection_dialog_ok_button)
        // The buttons are written in the theme's primary colour, readable on the dialog's surface.
        assertEquals(activity.getColor(R.color.primary), ok.currentTextColor)
        val tab = dialog.tabsByTrackType[C.TRACK_TYPE_VIDEO]!!
        // Override index 1 is the 360 format in the group.
        tab.onTrackSelectionChanged(false, mapOf(video to TrackSelectionOverride(video, 1)))
        ok.performClick()
        settle(300)
        // Pressing OK writes that choice into the player's own track selection parameters and
        // closes the dialog.
        assertEquals(listOf(1), activity.player!!.trackSelectionParameters.overrides[video]!!.trackIndices)
        assertFalse(activity.isTrackSelectionShown)
    }

    @Test
    fun swipesSetVolumeAndBrightnessWithTheirIndicatorAndTapsToggleTheControls() {
        val player = play(PlayerActivityArgs(slug = "sports-one", type = 0)).get()
        player.fullscreenButton.performClick()
        val view = player.binding.playerView
        // Measuring at 1000 by 600 gives the view a size. On this layout x 900 changes the volume
        // and x 100 changes the brightness, as the assertions below show.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        val gestures = PlayerGestureListener(player)
        val audio = player.getSystemService(AudioManager::class.java)
        // The volume starts at 0, so the rise caused by one swipe can be seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        fun down(x: Float, y: Float) = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0)
        // The gesture moves from y 300 to y 200 with a distanceY of 200, which is an upward swipe.
        // onScroll returns true when it has handled the swipe.
        assertTrue(gestures.onScroll(down(900f, 300f), down(900f, 200f), 0f, 200f))
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0)
        settle(100)
        assertEquals(View.VISIBLE, player.binding.indicator.visibility)
        assertTrue(player.binding.percent.text.endsWith("%"))
        // Without a brightness of its own the window starts from -1, so the first swipe up sets 0.
        assertTrue(gestures.onScroll(down(100f, 300f), down(100f, 200f), 0f, 200f))
        assertEquals(0f, player.window.attributes.screenBrightness)
        // A second swipe from the same start raises the brightness above 0.
        gestures.onScroll(down(100f, 300f), down(100f, 200f), 0f, 200f)
        assertTrue(player.window.attributes.screenBrightness > 0f)
        settle(1200)
        // After 1200 ms without a swipe, the indicator hides again.
        assertEquals(View.GONE, player.binding.indicator.visibility)
        // A swipe from y 10 near the top edge is not handled.
        assertFalse(gestures.onScroll(down(900f, 10f), down(900f, 5f), 0f, 200f))
        view.showController()
        // A single tap while the controller is showing hides it.
        gestures.onSingleTapUp(down(500f, 300f))
        assertFalse(view.isControllerFullyVisible)
    }

    @Test
    fun anEnabledSponsorOpensOncePerIntervalBeforeThePlayer() {
        val main = startMain()
        main.binding.bottomNavigation.selectedItemId = R.id.sportsFragment
        settle(500)
        val list = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first()
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.row(0).performClick()
        val sponsor = shadowOf(main).nextStartedActivity
        assertEquals(server.url + "site/sponsor.html", sponsor.dataString)
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // The user goes to the sponsor's page: the player starts behind it, and the time is kept.
        mainController.pause().stop()
        settle(300)
        assertEquals(PlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Leaving for the page stores the time under last_execution_time_0_sports.
        assertTrue(prefs().getLong("last_execution_time_0_sports", 0) > 0)
        mainController.start().resume()
        settle(300)
        // Within the interval the same row goes straight to the player, with no sponsor page.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(300)
        assertEquals(PlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
