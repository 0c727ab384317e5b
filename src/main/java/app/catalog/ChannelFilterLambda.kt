/*
 * A suspending step that filters a list of categories by a query or marks the category matching
 * it; caseIndex picks the mode once.
 */
package app.catalog

import app.download.AppUtils
import app.models.EventCat

class ChannelFilterLambda(
    private val caseIndex: Int
) : suspend (List<EventCat>, String) -> List<EventCat> {

    override suspend fun invoke(items: List<EventCat>, query: String): List<EventCat> {
        return if (caseIndex != 0) {
            // A blank query returns the list unchanged.
            if (!query.isBlank()) AppUtils.filterByQuery(query, items) else items
        } else {
            // Keeps every item, with the fourth argument set to whether its title equals the
            // query.
            items.map { cat -> EventCat(cat.id, cat.image, cat.title, cat.title == query) }
        }
    }
}
