package app.catalog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet

class TableVersionTracker(
    private val source: MutableStateFlow<*>
) : Flow<Any?> {

    /**
     * Every table starts at version 0.
     */
    constructor(size: Int) : this(MutableStateFlow(IntArray(size)))

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Only a non-empty list of streams goes on: an empty one has no stream to pick.
        source.collect { if ((it as List<*>).isNotEmpty()) collector.emit(it) }
    }

    // Increments the version counter of every listed table id.
    fun bumpTables(tableIds: Set<Int>) {
        // An empty set leaves the flow value and its collectors untouched.
        if (tableIds.isEmpty()) return
        // A new array is built rather than edited in place, so the state flow sees a different
        // value and emits. Ids outside 0 until size are ignored.
        @Suppress("UNCHECKED_CAST")
        (source as MutableStateFlow<IntArray>).updateAndGet { current: IntArray ->
            IntArray(current.size) { index ->
                if (index in tableIds) current[index] + 1 else current[index]
            }
        }
    }
}
