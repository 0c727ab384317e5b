package app.catalog

import android.app.Application
import android.os.Parcelable
import android.webkit.WebView
import androidx.lifecycle.a1
import androidx.lifecycle.c_2
import androidx.lifecycle.g1_2
import androidx.lifecycle.h1_2
import androidx.lifecycle.n0_2
import androidx.lifecycle.x0_2
import app.download.LoadingState
import app.download.SuccessState
import app.fragments.PlaylistPicker
import app.handlers2.PlayerArgs
import app.models.Channel
import app.models.EventChannel
import app.models.PlaylistItem
import app.models.StreamUrl
import com.google.android.gms.internal.measurement.l4_2
import df.r0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

class ChannelViewModel(savedState: x0_2, application: Application) : h1_2() {

    var started = false
    private val app = application
    val savedState = n0_2(0)
    val resultsFlow = MutableStateFlow<Any>(LoadingState)
    private val selectedIdFlow = MutableStateFlow<Int?>(0)
    private val playlistFlow = MutableStateFlow(emptyList<StreamUrl>())
    val stateFlow = a1.a(
        r0_2.i(
            g1_2(TableVersionTracker(playlistFlow), selectedIdFlow,
                IndexedLoadLambda(this))
        )
    )
    private lateinit var settings: PlayerArgs

    init {
        // If reading or applying the settings throws, defaults are kept and initFromSettings is
        // not rerun. The flows stay loading, with an empty playlist and selection 0.
        try {
            settings = dg.c_2.g(savedState)
            initFromSettings()
        } catch (_: Exception) {
            settings = PlayerArgs()
        }
    }

    override fun d() {
    }

    fun initFromSettings() {
        // The flows are reset first so a rerun never shows the previous stream while the new one
        // is prepared.
        playlistFlow.value = emptyList()
        resultsFlow.value = LoadingState
        selectedIdFlow.value = settings.selected
        val type = settings.type
        when (type) {
            1 -> {
                val slug = settings.slug
                val scheme = settings.drmScheme
                val license = settings.drmLicense
                @Suppress("UNCHECKED_CAST")
                val headers = settings.headers as? Map<String, String>
                val stream: StreamUrl = when {
                    // A stream is DRM only when both license and scheme are present. Otherwise the
                    // plain slug becomes a non-DRM stream of type 29.
                    license != null && scheme != null -> {
                        val head = xe.l_2.C0(slug, "|")
                        StreamUrl(head, license, headers, scheme, 1, 1)
                    }
                    else -> StreamUrl(slug, null, headers, null, 0, 29)
                }
                playlistFlow.value = l4_2.t(stream)
            }
            2 -> pickRandomChannel()
            else -> showEmpty()
        }
    }

    fun pickRandomChannel() {
        val relatedItems = settings.related
        val eventChannels = relatedItems?.asList() ?: emptyList()
        val slug = settings.slug
        // Event channels and channels match by slug. If none matches, the slug is parsed as a
        // number, which throws on non-numeric text, and used to pick among the playlist items.
        var current: Parcelable? = eventChannels.firstOrNull { item ->
            when (item) {
                is EventChannel -> item.slug == slug
                is Channel -> item.slug == slug
                else -> false
            }
        }
        if (current == null) {
            val playlistItems = ArrayList<PlaylistItem>(eventChannels.size)
            for (item in eventChannels) {
                if (item is PlaylistItem) playlistItems.add(item)
            }
            current = ce.j_2.O(slug.toInt(), playlistItems) as Parcelable?
        }
        // Everything except the current item, shuffled, becomes the success result. This happens
        // even when no stream was set because current is not a PlaylistItem.
        val others = eventChannels.filter { it != current }
        val played = others.toMutableList()
        played.shuffle()

        if (current is PlaylistItem) {
            val drmLicense = current.drmLicense
            val link = current.link
            val drmScheme = current.drmScheme
            // A blank scheme becomes null, and a null or blank license becomes an empty string.
            val scheme = drmScheme?.let { if (it.isBlank()) null else it }
            val license = drmLicense.let { if (it != null && it.isBlank()) "" else it ?: "" }
            val isDrm = if (drmLicense != null && drmLicense.isNotEmpty()) 1 else 0
            // Only non-null fields become headers, with lower-case names. An empty map is passed
            // as null.
            val headers = mutableMapOf<String, String>()
            current.referrer?.let { headers["referer"] = it }
            current.origin?.let { headers["origin"] = it }
            current.userAgent?.let { headers["user-agent"] = it }
            current.cookie?.let { headers["cookie"] = it }
            val headersOrNull = if (headers.isEmpty()) null else headers
            playlistFlow.value = l4_2.t(StreamUrl(link, license, headersOrNull, scheme, isDrm, 1))
        }
        resultsFlow.value = SuccessState(played)
    }

    fun showEmpty() {
        playlistFlow.value = emptyList()
        resultsFlow.value = LoadingState
        a1.h(this, c_2(this, null, 12)).x = PlaylistPicker(this, 3)
    }

    companion object {
        // Type 2 links are web pages: they are loaded in a hidden WebView until
        // the page requests a manifest, whose URL and headers become the stream.
        @JvmStatic
        suspend fun loadWithWebView(
            mainViewModel: ChannelViewModel,
            streamUrl: StreamUrl
        ): StreamUrl {
            // Other types are returned as copies, with type 7 relabelled 2 and the rest unchanged.
            val webViewed = when (streamUrl.type) {
                2 -> suspendCancellableCoroutine<StreamUrl> { cont ->
                    var webView: WebView? = null
                    fun cleanup(view: WebView) {
                        view.loadUrl("about:blank")
                        view.stopLoading()
                        view.destroy()
                    }
                    // The hidden view uses the application, not an activity, as its context.
                    val created = WebView(mainViewModel.app)
                    created.webChromeClient = BlockPopupChromeClient()
                    val settings = created.settings
                    settings.mediaPlaybackRequiresUserGesture = false
                    // Scripts and storage must run for the page's player to request the manifest.
                    // Autoplay without a gesture lets that happen while the view is never shown.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // -1 is WebSettings.LOAD_DEFAULT.
                    settings.cacheMode = -1
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.javaScriptCanOpenWindowsAutomatically = false
                    // This client resumes cont on the first manifest request and destroys the view
                    // itself.
                    created.webViewClient = StreamInterceptClient(created, cont, streamUrl)
                    created.loadUrl(streamUrl.link)
                    webView = created
                    // Cancellation blanks, stops and destroys the view so it stops loading the
                    // page.
                    cont.invokeOnCancellation { webView?.let { cleanup(it) } }
                }
                else -> streamUrl.copy(type = if (streamUrl.type == 7) 2 else streamUrl.type)
            }
            af.g0_2.k(coroutineContext)
            return webViewed
        }
    }
}
