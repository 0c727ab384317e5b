package app.sources

import app.catalog.BaseSourceViewModel
import app.download.SuccessState
import com.drake.net.cache.CacheMode
import kotlinx.coroutines.CoroutineScope

/** Loads [source] with [mode] and publishes the result as its pages. */
class SourceLoadBlock(
    private val source: BaseSourceViewModel,
    private val mode: CacheMode,
    completion: Any?,
    arity: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.pages.value = SuccessState(source.loadData(scope, mode).await())
    }
}
