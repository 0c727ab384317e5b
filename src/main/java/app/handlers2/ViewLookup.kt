package app.handlers2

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
 * viewId picks which view, service or object invoke returns. Nothing is cached, so each call looks
 * it up or builds it again.
 */
class ViewLookup(val activity: PlayerActivity, val viewId: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (viewId) {
            0 -> activity.findViewById<ImageButton>(R.id.exo_lock)
            1 -> activity.findViewById<TextView>(R.id.exo_error_message)
            // "audio" is the value of Context.AUDIO_SERVICE.
            2 -> activity.getSystemService("audio") as AudioManager
            3 -> activity.findViewById<ProgressBar>(R.id.pb_player)
            4 -> activity.findViewById<FrameLayout>(R.id.servers_container_controller)
            // Row taps on this list go to StateObserver mode 3, which switches channel.
            5 -> ServerListState(
                callback = StateObserver(activity, mode = 3),
                mode = activity.viewModel.settings.isLive
            )
            6 -> activity.findViewById<ImageButton>(R.id.exo_volume)
            7 -> activity.findViewById<ImageButton>(R.id.full_screen_btn)
            else -> activity.findViewById<ImageView>(R.id.adjust_btn)
        }
    }
}
