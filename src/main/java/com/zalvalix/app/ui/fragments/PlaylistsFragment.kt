/*
 * Shows the stored playlists and routes each row action. A tap opens the playlist screen with the
 * playlist's title and path, edit opens the input dialog, and delete asks for confirmation first.
 * The add button opens the same dialog with a fresh playlist, and the overflow menu is handled by
 * PlaylistMenuListener. Saving and deleting are carried out by ClickAction and
 * DialogClickListener, which both receive this fragment.
 */
package com.zalvalix.app.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog.PlaylistsViewModel
import app.fragments.ClickAction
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
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The saved M3U playlists: add, edit, delete, and open one. */
class PlaylistsFragment : Fragment(R.layout.fragment_playlists) {
    val binding by viewBinding(FragmentPlaylistsBinding::class.java)
    /**
     * The Lazy itself is kept, so each use reads value and the view model is created on first
     * access.
     */
    val viewModel: Lazy<PlaylistsViewModel> = viewModel()
    /**
     * The row callback's edit flag chooses the input dialog over opening the playlist; the second
     * callback asks before deleting.
     */
    private val adapter = PlaylistState({ playlist, edit -> if (edit) showInput(playlist) else open(playlist) }, ::confirmDelete)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // A fresh M3UPlaylist goes through the same dialog that edits an existing one.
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
            // The empty view shows only for an empty list, and the rows are copied into a new
            // ArrayList for the adapter.
            adapter.submitList(ArrayList<Any>(it))
        }
    }

    /** The add or edit dialog for [playlist]; Save checks the input (ClickAction 0). */
    fun showInput(playlist: M3UPlaylist) {
        val input = PlaylistInputBinding.inflate(layoutInflater)
        input.titleInput.setText(playlist.title)
        input.pathInput.setText(playlist.path)
        // A null id marks a playlist that is not yet saved and picks the add title; any other id
        // picks the edit title.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(if (playlist.id == null) R.string.add_playlist else R.string.edit_playlist)
            .setView(input.root)
            .setPositiveButton(R.string.ok, DialogButtonListener(7))
            .setNegativeButton(R.string.cancel, DialogButtonListener(8))
            .show()
        // Set after show, so a failed check keeps the dialog open.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(ClickAction(input, this, playlist, dialog, 0))
    }

    private fun confirmDelete(playlist: M3UPlaylist) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_playlist)
            .setMessage(playlist.title)
            .setPositiveButton(R.string.ok, DialogClickListener(3, this, playlist))
            .setNegativeButton(R.string.cancel, DialogButtonListener(8))
            .show()
    }

    /**
     * The arguments bundle carries the playlist's title and path under the keys title and path.
     */
    private fun open(playlist: M3UPlaylist) = findNavController().navigate(
        R.id.action_playlistsFragment_to_playlistFragment, bundleOf("title" to playlist.title, "path" to playlist.path)
    )
}
