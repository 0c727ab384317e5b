/*
 * Base for view models that load a page list and its categories, keeping both in flows along with
 * a search query and a selected category that starts as "All". Construction calls observeState,
 * which resets pages to LoadingState and starts a network-scoped load, with PagesCoroutine variant
 * 0 as the main block and variant 1 as the preview. Subclasses must supply startLoad and may
 * override loadCats and transform.
 */
package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import app.download.LoadState
import app.download.LoadingState
import app.download.SuccessState
import com.drake.net.cache.CacheMode
import app.ui.CompletionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import java.text.SimpleDateFormat
import java.util.Locale

abstract class BasePageViewModel : ViewModel() {
    val pages = MutableStateFlow<LoadState>(LoadingState)
    val category = MutableStateFlow("All")
    val query = MutableStateFlow("")
    val cats = MutableStateFlow<List<Any?>>(emptyList())
    /**
     * Created on first use; the Z field writes the zone offset, such as +0100.
     */
    val dateFormat = lazy { SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.US) }

    init {
        // Runs after the property initializers above, so the flows already exist when observeState
        // writes pages.
        observeState()
    }

    /**
     * The default yields an empty list, so subclasses without categories still give emitPages a
     * cats list.
     */
    open fun loadCats(scope: CoroutineScope, request: CacheMode): Deferred<List<Any?>> {
        return scope.async { emptyList() }
    }

    open suspend fun transform(pages: List<Any?>) = Unit

    fun observeState() {
        pages.value = LoadingState
        val handle = scopeNetLife(block = PagesCoroutine(this, null, 0))
        handle.preview(PagesCoroutine(this, null, 1))
        handle.catch(CompletionCallback(this, 1))
    }

    abstract fun startLoad(scope: CoroutineScope, request: CacheMode): Deferred<List<Any?>>

    companion object {
        /** Publishes [pages] as the loaded pages and [cats] as the new categories. */
        @JvmStatic
        suspend fun emitPages(
            viewModel: BasePageViewModel,
            cats: List<Any?>,
            pages: List<Any?>,
        ) {
            // Pages are emitted before the categories, so a collector of both can briefly see new
            // pages with the old categories.
            viewModel.pages.emit(SuccessState(pages))
            viewModel.cats.emit(cats)
        }
    }
}
