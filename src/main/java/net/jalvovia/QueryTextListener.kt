/*
 * Forwards every change to a SearchView's text to the main activity, which filters its fragments.
 */
package net.jalvovia

import androidx.appcompat.widget.SearchView
import com.zalvalix.app.activities.MainActivity

/** The toolbar search: each change of the query filters the screen shown now. */
class QueryTextListener(@JvmField val target: Any, private val kind: Int) : SearchView.OnQueryTextListener {
    /**
     * target must be a MainActivity, or the cast throws on the first keystroke.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        (target as MainActivity).filterFragments(newText)
        return true
    }

    /**
     * Returning false leaves a submit to the SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String) = false
}
