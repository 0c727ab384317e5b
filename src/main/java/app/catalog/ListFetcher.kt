/*
 * Maps a kind number to a category, event-category or live-event list request.
 */
package app.catalog

import app.models.Cat
import app.models.EventCat
import app.models.EventChannel
import com.drake.net.Get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class ListFetcher(private val kind: Int) {
    /**
     * Any kind other than 0 or 1 requests the live-events list.
     */
    operator fun invoke(scope: CoroutineScope): Deferred<List<*>> = when (kind) {
        0 -> scope.Get<List<Cat>>("cats.txt")
        1 -> scope.Get<List<EventCat>>("eventCats.txt")
        else -> scope.Get<List<EventChannel>>("categories/live-events.txt")
    }
}
