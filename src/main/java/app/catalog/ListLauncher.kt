package app.catalog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class ListLauncher : BaseSourceViewModel() {
    override fun loadData(scope: CoroutineScope, lifecycle: q7.a): Job {
        // The lifecycle argument is unused, and the async Deferred serves as the returned Job.
        return scope.async(block = LoadBlock())
    }
}
