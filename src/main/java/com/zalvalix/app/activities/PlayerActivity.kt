package com.zalvalix.app.activities

import android.app.PictureInPictureParams
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.asLiveData
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.ChannelViewModel
import app.handlers2.ClickActionHandler
import app.handlers2.PlayerControlClickListener
import app.handlers2.PlayerGestureListener
import app.handlers2.PlayerPercentProvider
import app.handlers2.PlayerTouchListener
import app.handlers2.StateObserver
import app.handlers2.ViewLookup
import app.models.StreamUrl
import app.ui.GridSpacingDecoration
import app.ui.ServerListState
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.chip.Chip
import com.zalvalix.app.R
import com.zalvalix.app.databinding.ActivityPlayerBinding
import com.zalvalix.app.databinding.DialogStreamPickerBinding
import com.zalvalix.app.databinding.ItemStreamChoiceBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Plays a channel, an event, a playlist item or a network stream, with its servers and related items. */
class PlayerActivity : AppCompatActivity(R.layout.activity_player) {
    val binding by viewBinding(ActivityPlayerBinding::class.java)
    val viewModel: ChannelViewModel by viewModel()
    var player: ExoPlayer? = null
    val audioManager by lazy { ViewLookup(this, 2)() as AudioManager }
    val lockButton by lazy { ViewLookup(this, 0)() as ImageButton }
    val errorText by lazy { ViewLookup(this, 1)() as TextView }
    val progressBar by lazy { ViewLookup(this, 3)() as ProgressBar }
    val serverExo by lazy { ViewLookup(this, 4)() as FrameLayout }
    @Suppress("UNCHECKED_CAST")
    val serverList = lazy(ViewLookup(this, 5) as () -> ServerListState)
    val muteButton by lazy { ViewLookup(this, 6)() as ImageButton }
    val fullscreenButton by lazy { ViewLookup(this, 7)() as ImageButton }
    var isTrackSelectionShown = false
    var volumeLevel = -1f
    var indicatorJob: Job? = null

    fun resizeButton() = ViewLookup(this, 8)() as ImageView

    /** Keeps the selected server's chip in view (posted after the chips are built). */
    val centerChip = Runnable {
            val selected = viewModel.selectedIdFlow.value
            val chipGroup = binding.chips
            // Without a HorizontalScrollView parent there is nothing to scroll, so this does
            // nothing.
            val chipScroll = chipGroup.parent as? HorizontalScrollView ?: return@Runnable
            var i = 0
            val childCount = chipGroup.childCount
            while (i < childCount) {
                val chipView = chipGroup.getChildAt(i)
                // The index counts every child, not only chips, so it matches selected
                // only when chips are the sole children.
                if (chipView is Chip && i == selected) {
                    val chipWidth = chipView.width
                    // Centres the chip in the viewport. For example, left 400, width 120 and
                    // viewport 360 give 400 + 60 - 180 = 280.
                    chipScroll.smoothScrollTo(chipView.left + chipWidth / 2 - chipScroll.width / 2, 0)
                    return@Runnable
                }
                i++
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val trackSelector = DefaultTrackSelector(this)
        // Low-quality mode, as the drawer's switch stores it: the lowest bitrate wins.
        trackSelector.parameters = trackSelector.buildUponParameters()
            .setForceLowestBitrate(get<SharedPreferences>().getBoolean("forceLow", false)).build()
        val exoPlayer = ExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        player = exoPlayer
        binding.playerView.player = PlayerPercentProvider(exoPlayer)
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                progressBar.visibility = if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            }

        })
        // The player view shows a stream's error in its error text.
        binding.playerView.setErrorMessageProvider { error -> android.util.Pair(0, error.localizedMessage ?: error.errorCodeName) }
        val detector = GestureDetector(this, PlayerGestureListener(this))
        binding.playerView.setOnTouchListener(PlayerTouchListener(detector, 0))
        binding.errorLy.retryBtn.setOnClickListener(PlayerControlClickListener(this, 0))
        findViewById<View>(R.id.exo_ffwd).setOnClickListener(PlayerControlClickListener(this, 1))
        findViewById<View>(R.id.exo_rew).setOnClickListener(PlayerControlClickListener(this, 2))
        findViewById<View>(R.id.exo_quality).setOnClickListener(PlayerControlClickListener(this, 3))
        findViewById<View>(R.id.exo_back).setOnClickListener(PlayerControlClickListener(this, 4))
        findViewById<View>(R.id.pip_btn).setOnClickListener(PlayerControlClickListener(this, 5))
        fullscreenButton.setOnClickListener(PlayerControlClickListener(this, 6))
        lockButton.setOnClickListener(PlayerControlClickListener(this, 7))
        resizeButton().setOnClickListener(PlayerControlClickListener(this, 8))
        muteButton.setOnClickListener(ClickActionHandler(this, Ref.IntRef(), muteButton, 1))
        serverExo.setOnClickListener { showStreamPicker() }

        viewModel.resultsFlow.asLiveData().observe(this) { StateObserver(this, 0)(it) }
        viewModel.playlistFlow.asLiveData().observe(this) { StateObserver(this, 1)(it) }
        viewModel.stateFlow.observe(this) { StateObserver(this, 2)(it) }
        viewModel.mode.observe(this) { StateObserver(this, 4)(it) }
    }

    /** Prepares [stream] in the player with its headers and DRM. */
    fun playStream(stream: StreamUrl) {
        val exoPlayer = player ?: return
        errorText.visibility = View.GONE
        val headers = stream.headers.orEmpty().filterKeys { !it.equals("user-agent", ignoreCase = true) }
        val userAgent = stream.headers.orEmpty().entries.firstOrNull { it.key.equals("user-agent", ignoreCase = true) }?.value
        val dataSource = DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers).setAllowCrossProtocolRedirects(true)
        if (userAgent != null) dataSource.setUserAgent(userAgent)
        val item = MediaItem.Builder().setUri(stream.link)
        val scheme = when (stream.drmType?.lowercase()) {
            "clearkey", "org.w3.clearkey" -> C.CLEARKEY_UUID
            "widevine", "com.widevine.alpha" -> C.WIDEVINE_UUID
            "playready", "com.microsoft.playready" -> C.PLAYREADY_UUID
            else -> null
        }
        if (scheme != null && stream.api.isNotEmpty()) {
            item.setDrmConfiguration(MediaItem.DrmConfiguration.Builder(scheme).setLicenseUri(stream.api).setLicenseRequestHeaders(headers).build())
        }
        exoPlayer.setMediaSource(DefaultMediaSourceFactory(dataSource).createMediaSource(item.build()))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun clearPlaybackState() {
        player?.stop()
        player?.clearMediaItems()
        errorText.visibility = View.GONE
    }

    fun canEnterPip() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    /** Picture in picture. */
    fun enterPip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }

    /** Full screen hides the system bars and lets the player fill the screen. */
    fun updateFullscreen(fullscreen: Boolean) {
        fullscreenButton.isSelected = fullscreen
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (fullscreen) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
        binding.playerView.layoutParams = binding.playerView.layoutParams.apply {
            height = if (fullscreen) android.view.ViewGroup.LayoutParams.MATCH_PARENT else resources.getDimensionPixelSize(R.dimen.player_height)
        }
    }

    /** The servers of the stream, to choose one. */
    private fun showStreamPicker() {
        val streams = viewModel.playlistFlow.value
        if (streams.isEmpty()) return
        val picker = DialogStreamPickerBinding.inflate(LayoutInflater.from(this))
        val dialog = AlertDialog.Builder(this).setView(picker.root).create()
        streams.forEachIndexed { index, stream ->
            val row = ItemStreamChoiceBinding.inflate(layoutInflater, picker.linksContainer, true)
            val title = stream.title.ifEmpty { getString(R.string.server, index + 1) }
            row.streamName.text = title
            row.logoMonogram.text = title.take(1)
            row.qualityBadge.text = stream.link.substringAfterLast('.').uppercase()
            row.recommendedBadge.visibility = if (index == 0) View.VISIBLE else View.GONE
            row.root.setOnClickListener {
                StateObserver(this, 5)(index)
                dialog.dismiss()
            }
        }
        picker.scrollHint.visibility = if (streams.size > 4) View.VISIBLE else View.GONE
        picker.closeBtn.setOnClickListener { dialog.dismiss() }
        picker.cancelBtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    companion object {
        /** Channels and playlist items of the related list show as a grid. */
        @JvmStatic
        fun applyServersLayout(activity: PlayerActivity, recyclerView: RecyclerView) {
            recyclerView.layoutManager = GridLayoutManager(activity, 3)
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(GridSpacingDecoration(3, activity.resources.getDimensionPixelSize(R.dimen._5sdp)))
            }
        }
    }
}
