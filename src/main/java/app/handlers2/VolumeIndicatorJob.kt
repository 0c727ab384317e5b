/*
 * Shows a one-second overlay for a volume or brightness level. It hides fully visible player
 * controls, picks an icon by level band, writes the percent text, shows the indicator, then waits
 * and hides it. A level of 0 gives the off icon, 1 to 49 gives low or half, and anything else
 * gives full, so level 30 in volume mode shows ic_volume_low.
 */
package app.handlers2

import android.view.View
import com.zalvalix.app.R
import com.zalvalix.app.activities.PlayerActivity
import kotlinx.coroutines.delay

class VolumeIndicatorJob(
    private val isVolumeMode: Boolean,
    private val activity: PlayerActivity,
    private val level: Int
) {
    suspend fun run() {
        if (isVolumeMode) activity.muteButton.isSelected = level > 0
        with(activity.binding) {
            if (playerView.isControllerFullyVisible) playerView.hideController()
            icon.setImageResource(
                if (isVolumeMode) {
                    when {
                        level == 0  -> R.drawable.ic_volume_off
                        level   in 1..49 -> R.drawable.ic_volume_low
                        else        -> R.drawable.ic_volume_up
                    }
                } else {
                    when {
                        level == 0  -> R.drawable.ic_brightness_off
                        level   in 1..49 -> R.drawable.ic_brightness_half
                        else        -> R.drawable.ic_brightness
                    }
                }
            )
            percent.text = "$level%"
            indicator.visibility = View.VISIBLE
        }
        // If the coroutine is cancelled during this delay, the next line does not run and the
        // indicator stays visible.
        delay(1000L)
        activity.binding.indicator.visibility = View.GONE
    }
}
