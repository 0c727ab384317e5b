/*
 * Loads an extended M3U playlist from a URL or a local file and parses it into PlaylistItem
 * objects. The parsed pages flow is joined with the favourites table to flag saved items, then
 * narrowed by the selected group and finally by the search query, with all upstream work on the IO
 * dispatcher. Group titles for the tabs come from the same pages flow, and favourites are toggled
 * by link.
 */
package app.catalog

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatcherProvider
import app.download.SuccessState
import app.models.PlaylistItem
import app.tracking.EventTracker
import com.drake.net.Get
import com.drake.net.cache.CacheMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.File

/**
 * The M3U playlist of the "path" argument (a URL, or a file on this device), parsed into items,
 * flagged against the favourite items, and narrowed by group tab and search.
 */
class BannerViewModel(
    val savedStateHandle: SavedStateHandle,
    private val dispatchers: DispatcherProvider,
    private val tracker: EventTracker
) : BaseSourceViewModel(), RequestingSourceViewModel {
    /** The selected group tab; "All" shows every group. */
    val group = MutableStateFlow("All")

    /**
     * Flagging runs on the full list first, then FilterQueryCoroutine(1) narrows it by group and
     * FilterQueryCoroutine(0) by query. Each combine re-emits whenever any of its inputs emits.
     */
    val state = combine(
        combine(
            combine(pages, tracker.database.playlistFavDao().getAll(), ListCombiner()::markFlagged),
            group, FilterQueryCoroutine(1)
        ),
        query, FilterQueryCoroutine(0)
    ).flowOn(dispatchers.io).asLiveData()

    /** "All" and the group titles, in playlist order. */
    val titles = pages.map { state ->
        val items = (state as? SuccessState)?.data as? List<*> ?: emptyList<Any>()
        // Until the pages are a SuccessState this yields just "All". Items without a group-title
        // are skipped, and distinct keeps first appearances, so groups News, Sports, News give
        // All, News, Sports.
        listOf("All") + items.mapNotNull { (it as PlaylistItem).groupTitle }.distinct()
    }.asLiveData()

    override fun loadData(scope: CoroutineScope, request: CacheMode): Deferred<Any?> {
        val path = savedStateHandle.get<String>("path").orEmpty()
        // Anything not starting with http is read as a file on the IO dispatcher, and a file: URI
        // is reduced to its path. The cache mode applies only to the network branch below.
        if (!path.startsWith("http")) return scope.async(dispatchers.io) { parse(File(Uri.parse(path).path ?: path).readText()) }
        val text = scope.Get<String>(path) { setCacheMode(request) }
        return scope.async { parse(text.await()) }
    }

    /** Adds [item] to the favourites, or removes it when it is one (flagged by its link). */
    fun addFavorite(item: PlaylistItem) = viewModelScope.launch {
        val favorites = tracker.database.playlistFavDao()
        // The flag comes from the combined state. An unflagged item is inserted as a copy with a
        // null id; otherwise every favourite with the same link is deleted, taken from the table's
        // current snapshot.
        if (!item.flagged) favorites.insert(item.copy(id = null))
        else favorites.getAll().first().filter { it.link == item.link }.forEach { favorites.delete(it) }
    }

    companion object {
        private val ATTRIBUTE = Regex("""([\w-]+)="([^"]*)"""")

        /** An #EXTINF line up to the first comma outside quoted values, where its attributes end. */
        private val HEAD = Regex("""^([^,"]|"[^"]*")*""")

        /**
         * Reads an extended M3U playlist: each #EXTINF line (its tvg-logo and group-title, and the
         * name after the comma that ends them) with the #EXTVLCOPT, #EXTHTTP and #KODIPROP lines
         * that follow it, up to the item's URL.
         */
        fun parse(text: String): List<PlaylistItem> {
            val items = ArrayList<PlaylistItem>()
            var info = PlaylistItem(link = "")
            for (raw in text.lineSequence()) {
                val line = raw.trim()
                when {
                    line.startsWith("#EXTINF") -> {
                        // The pattern is anchored at the start and may match empty text, so find
                        // always returns a match and the !! holds. For #EXTINF:-1 group-title="A,
                        // B",Name the head stops before ",Name", keeping the quoted comma.
                        val head = HEAD.find(line)!!.value
                        val attributes = ATTRIBUTE.findAll(head).associate { it.groupValues[1] to it.groupValues[2] }
                        // A new item replaces any pending one, so option lines placed before their
                        // #EXTINF are dropped. With no comma outside quotes, the name is empty.
                        info = PlaylistItem(
                            name = line.substring(head.length).removePrefix(",").trim(), groupTitle = attributes["group-title"],
                            logo = attributes["tvg-logo"], link = ""
                        )
                    }
                    // substringAfter takes everything after the first "=", so a value such as a=b
                    // stays whole.
                    line.startsWith("#EXTVLCOPT:http-user-agent=") -> info = info.copy(userAgent = line.substringAfter("="))
                    line.startsWith("#EXTVLCOPT:http-referrer=") -> info = info.copy(referrer = line.substringAfter("="))
                    line.startsWith("#EXTVLCOPT:http-origin=") -> info = info.copy(origin = line.substringAfter("="))
                    // Each #EXTHTTP line sets the cookie again, to null when the line has no
                    // "cookie" key.
                    line.startsWith("#EXTHTTP:") ->
                        info = info.copy(cookie = Regex(""""cookie"\s*:\s*"([^"]*)"""").find(line)?.groupValues?.get(1))
                    line.startsWith("#KODIPROP:inputstream.adaptive.license_type=") -> info = info.copy(drmScheme = line.substringAfter("="))
                    line.startsWith("#KODIPROP:inputstream.adaptive.license_key=") -> info = info.copy(drmLicense = line.substringAfter("="))
                    // Any other non-blank line not starting with # is the item's URL. It completes
                    // the pending item, and the reset means a later URL with no #EXTINF of its own
                    // carries only its link.
                    line.isNotEmpty() && !line.startsWith("#") -> {
                        items.add(info.copy(link = line))
                        info = PlaylistItem(link = "")
                    }
                }
            }
            return items
        }
    }
}
