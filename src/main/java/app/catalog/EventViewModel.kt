/*
 * Loads the live-event list and its categories for a paged screen, orders the events by their time
 * relative to now, and publishes the result through a state flow that is also exposed as LiveData.
 * The sorted list is written to itemsState, which items mirrors. matchesFilter classifies one
 * event's start and end strings against the current clock for the three time filters.
 */
package app.catalog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import app.models.EventChannel
import com.drake.net.cache.CacheMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.text.ParsePosition
import java.util.Calendar

class EventViewModel(val savedStateHandle: SavedStateHandle) : BasePageViewModel() {
    /**
     * Holds the selected filter; its initial 0 falls outside matchesFilter's cases 1 to 3.
     */
    val filterState = MutableStateFlow(0)
    val itemsState = MutableStateFlow<List<EventChannel>>(emptyList())
    val items = itemsState.asLiveData()

    /**
     * The categories come from the event-cat list (kind 1).
     */
    override fun loadCats(scope: CoroutineScope, request: CacheMode): Deferred<List<Any?>> {
        return ListFetcher(kind = 1)(scope)
    }

    override suspend fun transform(pages: List<Any?>) {
        // Nulls and entries of any other type are dropped before sorting.
        val events = pages.filterIsInstance<EventChannel>()
        // Read once so that every mapping and comparison in this pass measures against the same
        // instant.
        val now = System.currentTimeMillis()
        // Live events first, then upcoming, then ended, each by start time; a date that does not
        // parse leaves the server's order, and its row shows the invalid-date text.
        val sorted = runCatching {
            events.map(ProgramTimeMapper(this, now)).sortedWith(DateOffsetComparator(ComparableValueComparator(), now)).map(ChannelExtractor)
        }.getOrDefault(events)
        withContext(Dispatchers.IO) { itemsState.value = sorted }
    }


    override fun startLoad(scope: CoroutineScope, request: CacheMode): Deferred<List<Any?>> {
        // The page data is the live-events list; request is not consulted here.
        return ListFetcher(kind = 2)(scope)
    }

    companion object {
        // Filter 1: running now, 2: ended earlier today, 3: not started yet
        fun matchesFilter(model: EventViewModel, filter: Int, startTime: String, endTime: String): Boolean {
            val start = model.dateFormat.value.parse(startTime, ParsePosition(0))
            val end = model.dateFormat.value.parse(endTime, ParsePosition(0))

            // A time that did not parse makes the event match no filter.
            if (start == null || end == null) return false

            val startMillis = start.time
            val endMillis = end.time
            val currentTime = System.currentTimeMillis()

            val calendar = Calendar.getInstance()

            calendar.timeInMillis = currentTime
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Midnight at the start of today in the device's default time zone; the next block
            // reuses the calendar to get today's last millisecond.
            val startOfDay = calendar.timeInMillis

            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
            val endOfDay = calendar.timeInMillis

            return when (filter) {
                1 -> startMillis <= currentTime && currentTime <= endMillis
                // Example: at 14:00, an event that ended at 09:00 today matches, but one that
                // ended at 23:30 yesterday does not, because its end comes before startOfDay.
                2 -> endMillis in startOfDay..endOfDay && currentTime > endMillis
                3 -> startMillis > currentTime
                else -> false
            }
        }
    }
}
