/*
 * Reacts to PlayerActivity's state, with mode choosing which value it receives. Mode 0 gets a
 * server list load state, 1 the list of stream URLs, 2 the stream to play, 3 an item picked from
 * the server list, 4 a resize mode, and any other mode a chip index. Mode 1 hands the chip group a
 * mode-5 instance, so chip taps come back through the index branch, which clears playback and
 * updates selectedIdFlow. ViewLookup builds mode-3 instances as the server list callback. Every
 * branch returns Unit.
 */
package app.handlers2

import android.os.Parcelable
import android.view.View
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.AppUtils
import app.download.LoadState
import app.download.SuccessState
import app.models.Channel
import app.models.Event
import app.models.EventChannel
import app.models.PlaylistItem
import app.models.StreamUrl
import com.google.android.material.chip.Chip
import com.zalvalix.app.R
import com.zalvalix.app.activities.PlayerActivity

class StateObserver(val activity: PlayerActivity, val mode: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                val serverList = activity.serverList
                val loadState = value as LoadState
                // While loading, only the progress bar shows.
                AppUtils.showLoadState(activity.binding.errorLy, loadState, showProgress = true)
                if (loadState is SuccessState) {
                    val items = loadState.data as List<*>
                    // An empty list only clears the adapter, so no earlier items stay.
                    if (items.isNotEmpty()) {
                        val recyclerView = activity.binding.serversList
                        val firstItem = items.first()
                        // Only the first item sets the layout, so a mixed list follows its first
                        // element. EventChannel rows get a plain vertical list with every
                        // decoration removed, so none left by the server layout stays behind.
                        if (firstItem is Channel) {
                            PlayerActivity.applyServersLayout(activity, recyclerView)
                        } else if (firstItem is PlaylistItem) {
                            PlayerActivity.applyServersLayout(activity, recyclerView)
                        } else if (firstItem is EventChannel) {
                            recyclerView.setLayoutManager(LinearLayoutManager(activity))
                            while (recyclerView.getItemDecorationCount() > 0) {
                                recyclerView.removeItemDecorationAt(0)
                            }
                        }
                        // The adapter is attached only when it differs, which avoids swapping in
                        // the same adapter and rebinding every row on each update.
                        if (recyclerView.getAdapter() != serverList.value) {
                            recyclerView.setAdapter(serverList.value)
                        }
                        // Nulls in the loaded data are dropped before submitting, so the adapter
                        // gets only non-null items.
                        serverList.value.submitList(items.filterNotNull())
                    } else serverList.value.submitList(emptyList())
                }
                // Every state other than SuccessState hides the list.
                activity.binding.serversList.setVisibility(if (loadState is SuccessState) View.VISIBLE else View.GONE)
                return Unit
            }
            1 -> {
                val servers = value as List<*>
                val chipGroup = activity.binding.chips
                // The chip row appears only with two or more servers; one server or none hides it
                // and skips chip setup.
                val visible = servers.size >= 2
                chipGroup.setVisibility(if (visible) View.VISIBLE else View.GONE)
                if (visible) {
                    val currentIndex = activity.viewModel.selectedIdFlow.value
                    val titles = servers.map { (it as StreamUrl).title }
                    AppUtils.setupChips(chipGroup, currentIndex, titles, StateObserver(activity, mode = 5))
                    // Posting runs centerChip after the chips just set up have been laid out.
                    chipGroup.post(activity.centerChip)
                    return Unit
                }
                return Unit
            }
            2 -> {
                // A null stream leaves the current playback untouched.
                val stream = value as StreamUrl?
                if (stream != null) {
                    activity.playStream(stream)
                    return Unit
                }
                return Unit
            }
            3 -> {
                val item = value as Parcelable
                if (item is Event) {
                    val slug = item.slug
                    // Picking the event already playing does nothing. Another slug clears
                    // playback, stores the slug with type 0, resets selectedIdFlow to the
                    // settings' selection and reloads the servers.
                    if (slug != activity.viewModel.settings.slug) {
                        activity.clearPlaybackState()
                        val vm = activity.viewModel
                        if (slug != vm.settings.slug) {
                            vm.settings = vm.settings.copy(slug, type = 0)
                            vm.selectedIdFlow.value = vm.settings.selected
                            vm.loadServers()
                            return Unit
                        }
                    }
                    return Unit
                }
                if (item is PlaylistItem) {
                    // Playlist items are tracked by index as a string: an item fourth in related
                    // is compared as "3" with the current slug, and a match does nothing. With no
                    // related list the index is -1.
                    val playlist = activity.viewModel.settings.related
                    val related = playlist?.toList() ?: emptyList()
                    val index = related.indexOf(item)
                    if (index.toString() == activity.viewModel.settings.slug) {
                        return Unit
                    }
                    activity.clearPlaybackState()
                    val vm = activity.viewModel
                    // The new index is stored as the slug with type 2 before playPlaylistItem is
                    // called.
                    vm.settings = vm.settings.copy(index.toString(), type = 2)
                    vm.playPlaylistItem()
                    return Unit
                }
                return Unit
            }
            4 -> {
                val resizeMode = value as Int
                // 1 sets the fill resize mode with the crop icon, 2 the zoom mode with the none
                // icon, and any other value the fit mode with the fill icon.
                when (resizeMode) {
                    1 -> {
                        activity.binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)
                        activity.resizeButton().setImageResource(R.drawable.mode_crop)
                    }
                    2 -> {
                        activity.binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                        activity.resizeButton().setImageResource(R.drawable.mode_none)
                    }
                    else -> {
                        activity.binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                        activity.resizeButton().setImageResource(R.drawable.mode_fill)
                    }
                }
                return Unit
            }
            else -> {
                val index = value as Int
                // Playback is cleared first, then the new index is written to selectedIdFlow and
                // its chip is checked, however it was chosen.
                activity.clearPlaybackState()
                activity.viewModel.selectedIdFlow.value = index
                (activity.binding.chips.getChildAt(index) as? Chip)?.isChecked = true
                return Unit
            }
        }
    }
}
