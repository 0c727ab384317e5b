/*
 * Holds the player screen's state: the stream to play and the other items listed beside it.
 * initFromSettings needs settings to be set first. It clears both flows, then fills them in one of
 * three ways: a direct stream, an entry from the passed playlist, or servers fetched by slug.
 * stateFlow combines the non-empty playlist with selectedIdFlow and picks a stream by index. For
 * web-page links it resolves the manifest in a hidden WebView before the player gets the stream.
 */
package app.catalog

import android.app.Application
import android.os.Parcelable
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.scopeNetLife
import app.download.LoadingState
import app.download.SuccessState
import app.fragments.PlaylistPicker
import app.handlers2.PlayerActivityArgs
import app.models.Channel
import app.models.Event
import app.models.EventChannel
import app.models.PlaylistItem
import app.models.StreamUrl
import com.drake.net.cache.CacheMode
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

class ChannelViewModel(savedState: SavedStateHandle, application: Application) : ViewModel() {

    var started = false
    private val app = application
    /**
     * Holds LoadingState until a load finishes, then SuccessState with the other items shown
     * beside the stream.
     */
    val resultsFlow = MutableStateFlow<Any>(LoadingState)
    /**
     * Index into the playlist; IndexedLoadLambda falls back to the first stream when the index is
     * out of range.
     */
    val selectedIdFlow = MutableStateFlow(0)
    val playlistFlow = MutableStateFlow(emptyList<StreamUrl>())
    /** The player's resize mode: 0 fit, 1 fill, 2 zoom. */
    val mode = MutableLiveData(0)
    /**
     * TableVersionTracker passes on only non-empty playlists, so IndexedLoadLambda's first()
     * always finds an item; distinctUntilChanged drops a resolved stream equal to the last one.
     */
    @Suppress("UNCHECKED_CAST")
    val stateFlow = (
        (
            combine(TableVersionTracker(playlistFlow) as Flow<List<StreamUrl>>, selectedIdFlow,
                IndexedLoadLambda(this))
        ).distinctUntilChanged()
    ).asLiveData()
    lateinit var settings: PlayerActivityArgs

    init {
        // Any exception, whether from reading the args or from initFromSettings, replaces settings
        // with defaults and starts no further load.
        try {
            settings = PlayerActivityArgs.fromSavedStateHandle(savedState)
            initFromSettings()
        } catch (_: Exception) {
            settings = PlayerActivityArgs()
        }
    }

    override fun onCleared() {
    }

    fun initFromSettings() {
        playlistFlow.value = emptyList()
        resultsFlow.value = LoadingState
        selectedIdFlow.value = settings.selected
        // Type 1 plays the slug directly, type 2 picks from the related playlist, and any other
        // type fetches servers.
        when (settings.type) {
            1 -> {
                val slug = settings.slug
                val scheme = settings.dt
                val license = settings.dl
                val headers = settings.headers
                val stream: StreamUrl = when {
                    // A stream is DRM only when both license and scheme are present. Otherwise the
                    // plain slug becomes a non-DRM stream.
                    license != null && scheme != null -> {
                        // Only the text before the first '|' is the link, so "a.mpd|x" plays
                        // "a.mpd"; the non-DRM branch keeps the whole slug.
                        val head = slug.substringBefore("|")
                        StreamUrl(link = head, api = license, drmType = scheme, headers = headers)
                    }
                    else -> StreamUrl(link = slug, headers = headers)
                }
                playlistFlow.value = listOf(stream)
            }
            2 -> playPlaylistItem()
            else -> loadServers()
        }
    }

    /** Loads the stream again (the player's retry). */
    fun onActionClicked() = initFromSettings()

    /**
     * Looks up the current item by slug among the related EventChannels and Channels. If none
     * matches, slug is read as a decimal index into the PlaylistItems alone, so "2" picks the
     * third PlaylistItem.
     */
    fun playPlaylistItem() {
        val related = settings.related?.asList() ?: emptyList()
        val slug = settings.slug
        var current: Parcelable? = related.firstOrNull { item ->
            when (item) {
                is EventChannel -> item.slug == slug
                is Channel -> item.slug == slug
                else -> false
            }
        }
        if (current == null) {
            val playlistItems = ArrayList<PlaylistItem>(related.size)
            for (item in related) {
                if (item is PlaylistItem) playlistItems.add(item)
            }
            current = playlistItems.getOrNull(slug.toInt())
        }
        // Every other related item, in shuffled order; with no current item this is the whole
        // list.
        val others = related.filter { it != current }.toMutableList()
        others.shuffle()

        // Only a PlaylistItem sets a stream; a matched channel leaves playlistFlow unchanged.
        if (current is PlaylistItem) {
            val drmLicense = current.drmLicense
            val link = current.link
            val drmScheme = current.drmScheme
            // A blank scheme counts as absent, so the stream plays without DRM.
            val scheme = drmScheme?.let { if (it.isBlank()) null else it }
            // A null or blank license becomes an empty string; "k" stays "k".
            val license = drmLicense.let { if (it != null && it.isBlank()) "" else it ?: "" }
            val headers = mutableMapOf<String, String>()
            current.referrer?.let { headers["referer"] = it }
            current.origin?.let { headers["origin"] = it }
            current.userAgent?.let { headers["user-agent"] = it }
            current.cookie?.let { headers["cookie"] = it }
            val headersOrNull = if (headers.isEmpty()) null else headers
            playlistFlow.value = listOf(StreamUrl(link = link, api = license, drmType = scheme, headers = headersOrNull))
        }
        resultsFlow.value = SuccessState(others)
    }

    fun loadServers() {
        playlistFlow.value = emptyList()
        resultsFlow.value = LoadingState
        // A failed fetch is handed to PlaylistPicker, which leaves playlistFlow empty and
        // resultsFlow loading, as set above.
        scopeNetLife {
            // A channel's or an event's servers: the stream list of its slug, and the other items of its list.
            val channel = ChannelFetcher("channels/${settings.slug}.txt") { setCacheMode(CacheMode.REQUEST_THEN_READ) }.loadChannel(this).await()
            // A link to a web page (type 2) is resolved to its manifest before it plays.
            playlistFlow.value = channel.streamUrls.mapIndexed { i, link ->
                StreamUrl(title = "Server ${i + 1}", link = link, type = if (link.substringBefore('?').endsWith(".html")) 2 else 0)
            }
            // Drops only an Event with this same slug; items of any other type are kept.
            resultsFlow.value = SuccessState(settings.related?.filter { (it as? Event)?.slug != settings.slug } ?: emptyList<Parcelable>())
        }.catch(PlaylistPicker(this, 3))
    }

    companion object {
        // Type 2 links are web pages: they are loaded in a hidden WebView until
        // the page requests a manifest, whose URL and headers become the stream.
        @JvmStatic
        suspend fun loadWithWebView(
            viewModel: ChannelViewModel,
            streamUrl: StreamUrl
        ): StreamUrl {
            // Type 2 suspends until StreamInterceptClient resumes with the first manifest; other
            // types are copied, with 7 turned into 2.
            val webViewed = when (streamUrl.type) {
                2 -> suspendCancellableCoroutine<StreamUrl> { cont ->
                    var webView: WebView? = null
                    fun cleanup(view: WebView) {
                        view.loadUrl("about:blank")
                        view.stopLoading()
                        view.destroy()
                    }
                    // A WebView must be built on the main thread; asLiveData collects stateFlow on
                    // the main dispatcher.
                    val created = WebView(viewModel.app)
                    created.webChromeClient = BlockPopupChromeClient()
                    val settings = created.settings
                    // Media may start without a user gesture, and scripts and DOM storage are on,
                    // so the page can play by itself; scripts cannot open windows.
                    settings.mediaPlaybackRequiresUserGesture = false
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.cacheMode = WebSettings.LOAD_DEFAULT
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.javaScriptCanOpenWindowsAutomatically = false
                    created.webViewClient = StreamInterceptClient(created, cont, streamUrl)
                    created.loadUrl(streamUrl.link)
                    webView = created
                    // If the caller is cancelled before a manifest arrives, the view is torn down
                    // here.
                    cont.invokeOnCancellation { webView?.let { cleanup(it) } }
                }
                else -> streamUrl.copy(type = if (streamUrl.type == 7) 2 else streamUrl.type)
            }
            // Throws if the caller was cancelled in the meantime, so a late result is not
            // returned.
            coroutineContext.ensureActive()
            return webViewed
        }
    }
}
