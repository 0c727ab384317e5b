package app.catalog

import com.drake.net.cache.CacheMode
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

/**
 * Variant 0 starts both loaders of [owner] in parallel and publishes their results.
 */
class PageLoadCoroutine private constructor(
    private val variant: Int,
    private val owner: BasePageViewModel?,
    private val request: Serializable?
) : suspend (Any?) -> Any? {

    constructor(owner: BasePageViewModel, request: CacheMode) : this(0, owner, request)

    override suspend fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val request = request as CacheMode
                val owner = owner as BasePageViewModel
                // Variant 0 fails on this cast unless the argument is a CoroutineScope.
                val scope = value as CoroutineScope
                // Both loaders start before either is awaited, so they run concurrently; awaiting
                // the first before starting the second would run them one after the other.
                val catsLoad = owner.loadCats(scope, request)
                val pagesLoad = owner.startLoad(scope, request)
                val cats = catsLoad.await()
                val pages = pagesLoad.await()
                // emitPages takes the categories first, so the loadCats result becomes cats and
                // the startLoad result becomes pages.
                BasePageViewModel.emitPages(owner, cats, pages)
                return Unit
            }
            else -> return null
        }
    }
}
