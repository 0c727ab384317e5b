/*
 * Shows one playlist's items through the shared list base, with a tab strip of group titles.
 * Titles from the view model rebuild the tabs, and selecting a tab writes its text into the view
 * model's group.
 */
package com.zalvalix.app.ui.fragments

import android.os.Bundle
import android.view.View
import app.catalog.BannerViewModel
import app.fragments.SearchableFragment
import app.models.PlaylistItem
import app.ui.ServerListState
import base.BaseListFragment
import base.playerPicker
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The items of one M3U playlist in group tabs; a long press adds an item to the favourites. */
class PlaylistFragment : BaseListFragment(), SearchableFragment {
    override val viewModel: BannerViewModel by viewModel()
    override val adapter = ServerListState().apply {
        picker = playerPicker()
        // The cast assumes every row of this adapter holds a PlaylistItem.
        onLongClick = { viewModel.addFavorite(it as PlaylistItem) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel.state)
        viewModel.titles.observe(viewLifecycleOwner) { onTitles(it) }
        // The listener is attached before any titles arrive, so it also sees the first tab that
        // onTitles selects.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.group.value = tab.text.toString()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun reload() = viewModel.observeState()

    fun onTitles(value: Any?) {
        val titles: List<String> = value as List<String>
        // Tabs are rebuilt and shown only for more than two titles. With two or fewer, the
        // tab layout is left as it was.
        if (titles.size > 2) {
            val tabLayout: TabLayout =
                binding.tabLayout
            tabLayout.visibility = View.VISIBLE
            // The old tabs are cleared first, so a new list of titles replaces the old tabs
            // instead of adding to them.
            tabLayout.removeAllTabs()
            // One tab per title
            for (title in titles) {
                val tab: TabLayout.Tab = tabLayout.newTab()
                tab.text = title
                // Only the first tab added is selected, and that selection sets group to the first
                // title.
                tabLayout.addTab(tab, tabLayout.tabCount == 0)
            }
        }
    }
}
