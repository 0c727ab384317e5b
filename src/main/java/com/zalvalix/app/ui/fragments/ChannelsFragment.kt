/*
 * A list screen on BaseListFragment: once the view exists, the view model's state is observed and
 * drives the adapter, and a refresh or retry calls observeState again. Rows open through
 * playerPicker.
 */
package com.zalvalix.app.ui.fragments

import android.os.Bundle
import android.view.View
import app.catalog.ProductViewModel
import app.fragments.SearchableFragment
import app.models.Channel
import app.ui.ServerListState
import base.BaseListFragment
import base.playerPicker
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The channels of a category, with their favourite marks; a long press adds or removes the favourite. */
class ChannelsFragment : BaseListFragment(), SearchableFragment {
    override val viewModel: ProductViewModel by viewModel()
    override val adapter = ServerListState().apply {
        picker = playerPicker()
        // The cast assumes every row of this adapter holds a Channel.
        onLongClick = { viewModel.toggleFavorite(it as Channel) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel.state)
    }

    override fun reload() = viewModel.observeState()
}
