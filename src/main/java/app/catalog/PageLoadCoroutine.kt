package app.catalog

import androidx.datastore.core.DataMigration
import app.storage.AccessMode
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

/**
 * Variant 0 starts both loaders of [owner] in parallel and publishes their results.
 * Variant 1 passes the data through every migration that applies and collects a cleanup for each.
 */
class PageLoadCoroutine private constructor(
    private val variant: Int,
    private val owner: BasePageViewModel?,
    private val request: Serializable?,
    private val step: List<DataMigration<Any?>>?
) : suspend (Any?) -> Any? {

    constructor(owner: BasePageViewModel, request: AccessMode) : this(0, owner, request, null)

    constructor(step: List<DataMigration<Any?>>, items: ArrayList<Any?>) : this(1, null, items, step)

    override suspend fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val request = request as AccessMode
                val owner = owner as BasePageViewModel
                // Variant 0 fails on this cast unless the argument is a CoroutineScope.
                val scope = value as CoroutineScope
                // Both loaders start before either is awaited, so they run concurrently; awaiting
                // the first before starting the second would run them one after the other.
                val first = owner.loadPages(scope, request)
                val loader = owner.startLoad(scope, request)
                val list = first.await()
                val list1 = loader.await()
                // emitPages takes the sort order first, so the loadPages result becomes sortOrder
                // and the startLoad result becomes pages.
                BasePageViewModel.emitPages(owner, list, list1)
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val items = request as ArrayList<Any?>
                var data = value
                for (migration in step!!) {
                    // Each migration sees the previous one's output, so the order of step matters;
                    // a migration that does not apply passes data on unchanged.
                    data = if (migration.shouldMigrate(data)) {
                        // The caller's list grows by one entry per applied migration.
                        items.add(z0.f_2(migration, null))
                        migration.migrate(data)
                    } else {
                        data
                    }
                }
                return data
            }
        }
    }
}
