/*
 * Lists favourites from the view model's observed state and shows the empty view when that list is
 * empty. A removal deletes the item directly through the DAO that matches its type. A refresh has
 * no work to do, so it only stops the spinner.
 */
package com.zalvalix.app.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.catalog.FavoritesViewModel
import app.fragments.FilterableFragment
import app.models.Channel
import app.models.PlaylistItem
import app.ui.ServerListState
import base.BaseListFragment
import base.playerPicker
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Favourite channels and favourite playlist items; a long press removes one. */
class FavFragment : BaseListFragment(), FilterableFragment {
    val viewModel: FavoritesViewModel by viewModel()
    override val adapter = ServerListState().apply {
        picker = playerPicker()
        favoritesList = true
        onLongClick = { remove(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar is hidden at once, since this screen starts no load of its own.
        binding.errorLy.pb.visibility = View.GONE
        @Suppress("UNCHECKED_CAST")
        (viewModel.state as LiveData<Any?>).observe(viewLifecycleOwner) { onFavorites(it) }
    }

    override fun filter(query: String) {
        viewModel.query.value = query
    }

    /** The favourites follow the database, so a refresh has nothing to fetch. */
    override fun reload() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * This runs on the fragment's lifecycle scope, so a pending delete is cancelled along with the
     * fragment; items of any other type are left alone.
     */
    private fun remove(item: Any) = lifecycleScope.launch {
        when (item) {
            is Channel -> viewModel.favoritesRepository.database.favoritesDao().delete(item)
            is PlaylistItem -> viewModel.playlistRepository.database.playlistFavDao().delete(item)
        }
    }

    fun onFavorites(value: Any?) {
        // The cast assumes the state always carries a list. An empty list shows the empty-error
        // view, and submitList still clears the rows.
        val list: List<Any?> = value as List<Any?>
        val emptyError: View = binding.errorLy.emptyError
        emptyError.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(list)
    }
}
