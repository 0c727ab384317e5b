package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.models.M3UPlaylist
import com.zalvalix.app.databinding.PlaylistItemBinding

/** The saved M3U playlists; [picker] gets a playlist with false to open it and true to edit it. */
class PlaylistState(val picker: (M3UPlaylist, Boolean) -> Unit, val onDelete: (M3UPlaylist) -> Unit) :
    ListAdapter<Any, PlaylistHolder>(DiffCallback(3)) {
    public override fun getItem(position: Int): Any = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlaylistHolder(this, PlaylistItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PlaylistHolder, position: Int) {
        val playlist = getItem(position) as M3UPlaylist
        holder.binding.title.text = playlist.title
        holder.binding.link.text = playlist.path
    }
}

class PlaylistHolder(state: PlaylistState, val binding: PlaylistItemBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener { state.picker(state.getItem(bindingAdapterPosition) as M3UPlaylist, false) }
        binding.editButton.setOnClickListener { state.picker(state.getItem(bindingAdapterPosition) as M3UPlaylist, true) }
        binding.deleteButton.setOnClickListener { state.onDelete(state.getItem(bindingAdapterPosition) as M3UPlaylist) }
    }
}
