/*
 * Runs SourceLoadBlock for a source view model on the IO dispatcher, choosing the cache mode from
 * the variant and the source's type. Variant 0 is the main load; any other variant passes
 * CacheMode.READ.
 */
package app.catalog

import app.sources.SourceLoadBlock
import com.drake.net.cache.CacheMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataSourceCoroutine(
    private val source: BaseSourceViewModel,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                // RequestingSourceViewModel instances get REQUEST_THEN_READ, matching the single
                // load they receive; all others get WRITE, and their preview block passes READ.
                val mode = if (source is RequestingSourceViewModel) CacheMode.REQUEST_THEN_READ else CacheMode.WRITE
                withContext(Dispatchers.IO, SourceLoadBlock(source, mode, null, 3))
            }
            else -> withContext(Dispatchers.IO, SourceLoadBlock(source, CacheMode.READ, null, 3))
        }
    }
}
