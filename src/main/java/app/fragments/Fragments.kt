/*
 * Contracts that the main activity's refresh button checks: a SearchableFragment reloads through
 * its view model, a FilterableFragment by itself.
 */
package app.fragments

import app.catalog.BaseSourceViewModel

/** A list screen whose view model takes the search query and reloads on refresh. */
interface SearchableFragment {
    val viewModel: BaseSourceViewModel
}

/** A list screen that filters its own items and reloads them. */
interface FilterableFragment {
    fun filter(query: String)
    fun reload()
}

/** Receives the id of a tapped event category. */
typealias EventCatListener = (Int) -> Unit
