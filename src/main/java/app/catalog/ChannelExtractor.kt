/*
 * Returns the channel from a channel-and-times pair, such as those ProgramTimeMapper builds.
 */
package app.catalog

import app.models.EventChannel
import java.util.Date

object ChannelExtractor : (Pair<EventChannel, Triple<Date, Date, Int>>) -> EventChannel {
    override fun invoke(pair: Pair<EventChannel, Triple<Date, Date, Int>>): EventChannel {
        return pair.first
    }
}
