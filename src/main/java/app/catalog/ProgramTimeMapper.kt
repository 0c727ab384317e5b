/*
 * Parses an event's start and end times with the view model's current date format. It then pairs
 * the channel with both dates and a status measured against a fixed now.
 */
package app.catalog

import app.models.EventChannel
import java.util.Date

class ProgramTimeMapper(
    private val viewModel: BasePageViewModel,
    private val now: Long
) : Function1<EventChannel, Pair<EventChannel, Triple<Date, Date, Int>>> {

    override fun invoke(channel: EventChannel): Pair<EventChannel, Triple<Date, Date, Int>> {
        val dateFormat = viewModel.dateFormat.value
        val info = channel.eventInfo
        val start = dateFormat.parse(info.startTime)!!
        val end = dateFormat.parse(info.endTime)!!
        val startTime = start.time
        val endTime = end.time
        // 2 = running now, 1 = not started yet, 0 = already over
        val status = when {
            // Both bounds are inclusive: a now equal to the end time still counts as running (2).
            now <= endTime && startTime <= now -> 2
            now < startTime -> 1
            else -> 0
        }
        return Pair(channel, Triple(start, end, status))
    }
}
