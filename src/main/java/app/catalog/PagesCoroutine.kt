/*
 * Runs a page load for a BasePageViewModel with a write or a read cache mode, then hands
 * successful page data to its transform step.
 */
package app.catalog

import app.download.SuccessState
import com.drake.net.cache.CacheMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** BasePageViewModel's load on the IO dispatcher: variant 0 requests and stores, variant 1 reads the cache (the preview). */
class PagesCoroutine(private val owner: BasePageViewModel, completion: Any?, private val variant: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val mode = if (variant == 0) CacheMode.WRITE else CacheMode.READ
        withContext(Dispatchers.IO) { PageLoadCoroutine(owner, mode)(this) }
        val pages = owner.pages.value
        // Reached only after the IO load returns; loading and error states are not transformed.
        if (pages is SuccessState) owner.transform(pages.data as List<Any?>)
    }
}
