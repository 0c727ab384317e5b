package com.zalvalix.app.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import android.webkit.URLUtil
import app.catalog.PlaylistsViewModel
import app.catalog.ReloadCoroutine
import app.fragments.PlaylistMenuListener
import app.handlers2.DialogButtonListener
import app.handlers2.DialogClickListener
import app.models.M3UPlaylist
import app.ui.PlaylistState
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalvalix.app.R
import com.zalvalix.app.databinding.FragmentPlaylistsBinding
import com.zalvalix.app.databinding.PlaylistInputBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The saved M3U playlists: add, edit, delete, and open one. */
class PlaylistsFragment : Fragment(R.layout.fragment_playlists) {
    val binding by viewBinding(FragmentPlaylistsBinding::class.java)
    val viewModel: Lazy<PlaylistsViewModel> = viewModel()
    private val adapter = PlaylistState({ playlist, edit -> if (edit) showInput(playlist) else open(playlist) }, ::confirmDelete)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.add.setOnClickListener { showInput(M3UPlaylist()) }
        binding.menuButton.setOnClickListener {
            PopupMenu(requireContext(), binding.menuButton).apply {
                inflate(R.menu.playlist_menu)
                setOnMenuItemClickListener(PlaylistMenuListener(this@PlaylistsFragment))
                show()
            }
        }
        viewModel.value.playlists.observe(viewLifecycleOwner) {
            binding.emptyError.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            adapter.submitList(ArrayList<Any>(it))
        }
    }

    /** The add or edit dialog for [playlist]. */
    fun showInput(playlist: M3UPlaylist) {
        val input = PlaylistInputBinding.inflate(layoutInflater)
        input.titleInput.setText(playlist.title)
        input.pathInput.setText(playlist.path)
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(if (playlist.id == null) R.string.add_playlist else R.string.edit_playlist)
            .setView(input.root)
            .setPositiveButton(R.string.ok, DialogButtonListener(7))
            .setNegativeButton(R.string.cancel, DialogButtonListener(8))
            .show()
        // Set after show, so a failed check keeps the dialog open.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener { save(input, playlist, dialog) }
    }

    /** Checks title, then path, then URL; the first failure marks its field and keeps the dialog open. */
    private fun save(input: PlaylistInputBinding, playlist: M3UPlaylist, dialog: AlertDialog) {
        val title = input.titleInput.text.toString()
        val path = input.pathInput.text.toString()
        when {
            title.isEmpty() -> input.titleInput.error = getString(R.string.title_required)
            path.isEmpty() || (input.pathInput.isEnabled && !URLUtil.isValidUrl(path)) -> input.pathInput.error = getString(R.string.invalid_url)
            else -> {
                // The edited playlist keeps its id.
                val vm = viewModel.value
                vm.viewModelScope.launch(block = ReloadCoroutine(vm, M3UPlaylist(playlist.id, title, path), 1))
                dialog.dismiss()
            }
        }
    }

    private fun confirmDelete(playlist: M3UPlaylist) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_playlist)
            .setMessage(playlist.title)
            .setPositiveButton(R.string.ok, DialogClickListener(3, this, playlist))
            .setNegativeButton(R.string.cancel, DialogButtonListener(8))
            .show()
    }

    private fun open(playlist: M3UPlaylist) = findNavController().navigate(
        R.id.action_playlistsFragment_to_playlistFragment, bundleOf("title" to playlist.title, "path" to playlist.path)
    )
}
