/*
 * Suspend function object that skips AppUtils.filterByQuery when the query is blank, which also
 * keeps items whose title is null.
 */
package app.catalog

import app.download.AppUtils

/** The favourites list narrowed to the search query; a blank query keeps every item. */
class QueryFilterLambda : suspend (List<Any?>, String) -> List<Any?> {
    override suspend fun invoke(items: List<Any?>, query: String) =
        if (query.isBlank()) items else AppUtils.filterByQuery(query, items)
}
