/*
 * Bundles four unrelated single-argument callbacks into one class, choosing the body by kind and
 * casting the two captured values and the argument to the types that body expects. Kind 0 writes a
 * favorites list through one prepared UPDATE statement on a connection. Kind 1 rebuilds the event
 * chips, and kind 2 fills in navigation options. Any other kind runs a navigation and returns the
 * resulting back stack entry. Callers must pair each kind with captures of the matching types,
 * because a mismatch only fails as a cast exception when invoke runs.
 */
package app.data

import app.catalog.EventViewModel
import app.download.AppUtils
import app.handlers.CaseLambda
import com.zalvalix.app.databinding.FragmentEventsBinding
import k4.a0_2
import k4.b0_2
import k4.h_2
import k4.k0_2
import k4.v_2
import k4.w_2
import k4.y_2
import we.j_2

/**
 * Shared single-argument lambda; [kind] selects which body runs, [first] and [second] are its captures.
 */
class MultiLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Updates every non-null favorite in the list on the given connection
                val dao = first as FavoritesDaoImpl
                val list = second as ArrayList<*>
                val connection = arg as f5.a
                val adapter = dao.updateAdapter
                // The statement is prepared once and reused for every item, and use closes it even
                // if a write throws.
                connection.c0("UPDATE OR REPLACE `favorites` SET `id` = ?,`title` = ?,`image` = ?,`slug` = ?,`formats` = ? WHERE `id` = ?").use { statement ->
                    for (item in list) {
                        if (item != null) {
                            adapter.d(statement, item)
                            statement.Y()
                            // Resetting after each execution lets the same statement be bound
                            // again for the next item.
                            statement.reset()
                            j_2.i(connection)
                        }
                    }
                }
                return Unit
            }
            1 -> {
                // Rebuilds the chips from the emitted list
                val binding = first as FragmentEventsBinding
                val viewModel = second as EventViewModel
                val list = arg as List<*>
                val chipGroup = binding.chipGroup
                // A null or non-numeric selectedChipId value makes this cast throw.
                val selected = (viewModel.selectedChipId.value as Number).toInt()
                AppUtils.bindChips(chipGroup, selected, list, CaseLambda(viewModel, 3))
                return Unit
            }
            2 -> {
                // Navigation options: no animations, and pop to the start destination when switching graphs
                val destination = first as v_2?
                val navImpl = (second as y_2).b
                val builder = arg as b0_2
                val anim = builder.a
                anim.a = 0
                anim.b = 0
                if (destination is w_2 && y7.a.g(destination).none { it == navImpl.f()?.z }) {
                    builder.d = y7.b_2.K(navImpl.g()).y.a_2
                    builder.e = true
                }
                return Unit
            }
            else -> {
                // Navigates to the entry's destination and maps the result to a back stack entry
                val navigator = first as k0_2
                val navOptions = second as a0_2?
                val entry = arg as h_2
                val entryImpl = entry.E
                val destination = entry.y
                // This stays null, so the caller receives null, when the entry has no destination
                // or the navigator returns null.
                var result: h_2? = null
                if (destination != null) {
                    val navigated = navigator.c(destination, entryImpl.a(), navOptions)
                    if (navigated != null) {
                        // The incoming entry is reused when the navigator returned the same
                        // destination. Otherwise a new entry is built for the returned one.
                        result = if (navigated == destination) entry else navigator.b().b(navigated, navigated.a(entryImpl.a()))
                    }
                }
                return result
            }
        }
    }
}
