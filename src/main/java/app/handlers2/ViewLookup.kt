/*
 * Supplies PlayerActivity's player controls, the audio service or a fresh server list state on
 * request, with kind choosing which one. Kind 5 wires the new ServerListState's callback to a
 * mode-3 StateObserver, so items picked in that list reach the activity's view model.
 */
package app.handlers2

import android.content.Context
import android.media.AudioManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.ServerListState
import com.zalvalix.app.R
import com.zalvalix.app.activities.PlayerActivity

/**
 * kind picks which view, service or object invoke returns. Nothing is cached, so each call looks
 * it up or builds it again.
 */
class ViewLookup(val activity: PlayerActivity, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.findViewById<ImageButton>(R.id.exo_lock)
            1 -> activity.findViewById<TextView>(R.id.exo_error_message)
            2 -> activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            3 -> activity.findViewById<ProgressBar>(R.id.pb_player)
            4 -> activity.findViewById<FrameLayout>(R.id.servers_container_controller)
            // isLive is read from the settings at the moment of the call.
            5 -> ServerListState(
                callback = StateObserver(activity, mode = 3),
                isLive = activity.viewModel.settings.isLive
            )
            6 -> activity.findViewById<ImageButton>(R.id.exo_volume)
            7 -> activity.findViewById<ImageButton>(R.id.full_screen_btn)
            else -> activity.findViewById<ImageView>(R.id.adjust_btn)
        }
    }
}
