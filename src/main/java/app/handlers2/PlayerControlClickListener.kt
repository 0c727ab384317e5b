/*
 * Maps each player control click to one activity action, chosen by the action code given at
 * construction: play action, seek forward or back, a track selection dialog, back,
 * picture-in-picture, fullscreen, lock and resize mode. The listener holds no state of its own. It
 * reads and changes the activity's player, buttons, view model and views, and it treats the
 * selected states of the fullscreen and lock buttons as the record of those modes.
 */
package app.handlers2

import android.content.pm.ActivityInfo
import android.view.View
import androidx.media3.ui.TrackSelectionView
import app.callbacks.ApkInfoCallback
import app.dialogs.TrackSelectionDialog
import app.ui.TrackSelectionCallback
import com.zalvalix.app.R
import com.zalvalix.app.activities.PlayerActivity
import java.util.HashMap

class PlayerControlClickListener(private val activity: PlayerActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.viewModel.onActionClicked()
            1 -> {
                activity.player?.seekForward()
            }
            2 -> {
                activity.player?.seekBack()
            }
            3 -> {
                // Without a player no dialog opens, and the flag check below stops a second dialog
                // from opening over one that is already shown.
                val player = activity.player ?: return
                if (activity.isTrackSelectionShown) return
                val currentTracks = player.currentTracks
                // The loop looks for any group whose type is a supported track type; without one,
                // the dialog is never built.
                var hasSupportedTracks = false
                for (group in currentTracks.groups) {
                    if (TrackSelectionDialog.SUPPORTED_TRACK_TYPES.contains(group.type)) {
                        hasSupportedTracks = true
                        break
                    }
                }
                
                if (hasSupportedTracks) {
                    // The flag is set before the dialog is shown, so a quick repeat click is
                    // turned away by the check above. The dismiss listener built next is given the
                    // activity.
                    activity.isTrackSelectionShown = true
                    val dismissListener = PlayerDismissListener(activity)
                    val tracks = player.currentTracks
                    val selectionParams = player.trackSelectionParameters
                    val trackSelectionDialog = TrackSelectionDialog()
                    trackSelectionDialog.titleId = R.string.track_selection_title
                    // Clicks in the dialog go to a callback that holds the selection parameters
                    // read when the dialog was built, the dialog itself and a callback built on
                    // the player.
                    trackSelectionDialog.onClickListener = TrackSelectionCallback(selectionParams, trackSelectionDialog, ApkInfoCallback(player, 19), 1)
                    trackSelectionDialog.onDismissListener = dismissListener
                    // One tab for every supported track type that has at least one group
                    for (trackType in TrackSelectionDialog.SUPPORTED_TRACK_TYPES) {
                        val groups = tracks.groups.filter { it.type == trackType }
                        if (groups.isNotEmpty()) {
                            val tab = TrackSelectionDialog.TrackSelectionTab()
                            tab.trackGroups = groups
                            // A type listed as disabled opens with its tab disabled.
                            tab.isDisabled = selectionParams.disabledTrackTypes.contains(trackType)
                            tab.allowAdaptiveSelections = true
                            // Only the overrides that apply to this tab's groups are copied, into
                            // a new map, so edits made in the dialog leave
                            // selectionParams.overrides untouched.
                            tab.overrides = HashMap(TrackSelectionView.filterOverrides(selectionParams.overrides, groups, false))
                            trackSelectionDialog.tabsByTrackType.put(trackType, tab)
                            // trackTypes receives types in SUPPORTED_TRACK_TYPES order and leaves
                            // out types that have no groups.
                            trackSelectionDialog.trackTypes.add(trackType)
                        }
                    }
                    trackSelectionDialog.show(activity.supportFragmentManager, null)
                }
            }
            4 -> {
                // In fullscreen, back returns to portrait and leaves fullscreen instead of closing
                // the activity.
                if (activity.fullscreenButton.isSelected()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    activity.updateFullscreen(false)
                } else {
                    activity.finish()
                }
            }
            5 -> {
                if (activity.canEnterPip()) {
                    activity.enterPip()
                }
            }
            6 -> {
                // A selected fullscreenButton means fullscreen is on, so a click toggles between
                // sensor landscape and portrait.
                val enterFullscreen = !activity.fullscreenButton.isSelected()
                activity.setRequestedOrientation(if (enterFullscreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                activity.updateFullscreen(enterFullscreen)
            }
            7 -> {
                // When isLocked is true, a click shows the back button, unlocked_ui, top_ui and
                // serverExo again and clears the lock button. When it is false, the click hides
                // all four and selects the button. That selected state is the lock flag the
                // gesture listener also reads.
                val isLocked = activity.lockButton.isSelected()
                val shouldLock = !isLocked
                activity.findViewById<View>(R.id.exo_back).visibility = if (isLocked) View.VISIBLE else View.GONE
                activity.findViewById<View>(R.id.unlocked_ui).visibility = if (isLocked) View.VISIBLE else View.GONE
                activity.findViewById<View>(R.id.top_ui).visibility = if (isLocked) View.VISIBLE else View.GONE
                activity.serverExo.visibility = if (shouldLock) View.GONE else View.VISIBLE
                activity.lockButton.setSelected(shouldLock)
            }
            else -> {
                val modeData = activity.viewModel.mode
                val current = modeData.value
                // !! throws while the value is unset. The resize mode cycles 0, 1, 2 and back to 0,
                // for example (2 + 1) % 3 = 0.
                modeData.value = (current!! + 1) % 3
            }
        }
    }
}
