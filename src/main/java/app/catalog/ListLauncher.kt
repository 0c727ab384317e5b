package app.catalog

import com.drake.net.cache.CacheMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class ListLauncher : BaseSourceViewModel() {
    override fun loadData(scope: CoroutineScope, request: CacheMode): Deferred<Any?> {
        // The request argument is unused: the categories come from the network each time.
        return ListFetcher(kind = 0)(scope)
    }
}
