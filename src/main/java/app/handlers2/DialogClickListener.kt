/*
 * Runs a dialog button action chosen by actionId, with firstArg and secondArg cast per branch. The
 * actions are opening the "telegram" preference link, passing a Parcelable to a callback, handing
 * the playlist at a holder's position to the state's picker with true, or reloading a playlist.
 * The first three dismiss the dialog before acting; the reload branch dismisses it after
 * launching.
 */
package app.handlers2

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import app.catalog.ReloadCoroutine
import app.download.AppUtils
import app.models.M3UPlaylist
import app.ui.PlaylistHolder
import app.ui.PlaylistState
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.ui.fragments.PlaylistsFragment
import kotlinx.coroutines.launch

class DialogClickListener(
    val actionId: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (actionId) {
            0 -> {
                val firstArg = firstArg as MainActivity
                val preferences = secondArg as SharedPreferences
                dialogInterface.dismiss()
                AppUtils.openUrl(firstArg, preferences.getString("telegram", "https://google.com")!!, false)
            }
            1 -> {
                // The cast is unchecked because of generic erasure, so a callback with another
                // parameter type fails only when it is invoked.
                val callback = firstArg as (Parcelable?) -> Any?
                val parcelable = secondArg as Parcelable?
                dialogInterface.dismiss()
                callback.invoke(parcelable)
            }
            2 -> {
                val state = firstArg as PlaylistState
                val holder = secondArg as PlaylistHolder
                dialogInterface.dismiss()
                state.picker.invoke(
                    (state.getItem(holder.bindingAdapterPosition) as M3UPlaylist),
                    true
                )
            }
            else -> {
                val firstArg = firstArg as PlaylistsFragment
                val secondArg = secondArg as M3UPlaylist
                val playlistsViewModel = firstArg.viewModel.value
                // The reload runs in the view model's scope, so it is not tied to the dialog and
                // keeps going after the dismiss below.
                playlistsViewModel.viewModelScope.launch(block = ReloadCoroutine(playlistsViewModel, secondArg, 0))
                dialogInterface.dismiss()
            }
        }
    }
}
