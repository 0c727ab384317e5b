/*
 * Shows categories through a list base class with a span count of 2, refreshing from the combined
 * pages and query flows of ListLauncher. reload hands off to the view model. A tap on an item goes
 * through onCategory, which picks a destination from the category's link and navigates there
 * unless that screen is already showing.
 */
package com.zalvalix.app.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import app.catalog.FilterQueryCoroutine
import app.catalog.ListLauncher
import app.fragments.SearchableFragment
import app.models.Cat
import app.ui.CatAdapter
import base.BaseListFragment
import com.zalvalix.app.R
import kotlinx.coroutines.flow.combine

/** The categories; a tap opens the category's channels, or its M3U playlist when it links to one. */
class CatsFragment : BaseListFragment(), SearchableFragment {
    override val viewModel: ListLauncher by viewModels()
    override val adapter = CatAdapter { onCategory(it) }
    override val spanCount = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // combine waits until each flow has emitted once, then emits again whenever any of them
        // changes.
        observe(combine(viewModel.pages, viewModel.query, FilterQueryCoroutine(0)).asLiveData())
    }

    override fun reload() = viewModel.observeState()

    fun onCategory(item: Any?) {
        // An item that is not a Cat throws ClassCastException.
        val category: Cat = item as Cat
        val title: String = category.title
        val view: View? = this.view
        // A tap that arrives after the view is gone is ignored.
        if (view != null) {
            val navController: NavController = Navigation.findNavController(view)
            // For example, a link starting with https also passes the check, while null or an
            // empty string takes the channels branch.
            val path: String? = category.catLink
            // A non-empty path that passes the "http" check opens the playlist screen with
            // title and path. Anything else opens the channels screen with the title only.
            if (path != null && path.length != 0 && path.startsWith("http")) {
                val destination: NavDestination? = navController.currentDestination
                // Navigation is skipped when the current destination is already the
                // target, so repeated taps do not stack duplicate screens.
                if (destination == null || destination.id != R.id.playlistFragment) {
                    navController.navigate(R.id.action_catsFragment_to_playlistFragment,
                        bundleOf(Pair("title", title), Pair("path", path)), null)
                }
            } else {
                val destination: NavDestination? = navController.currentDestination
                // When currentDestination is null, the guard passes and navigation is still
                // attempted.
                if (destination == null || destination.id != R.id.channelsFragment) {
                    navController.navigate(R.id.action_catsFragment_to_channelsFragment, bundleOf(Pair("title", title)),
                        null)
                }
            }
        }
    }
}
