/*
 * Turns swipes on the player view into volume or brightness changes, and taps into showing or
 * hiding the controls. A swipe counts only when the player is unlocked and in fullscreen, starts
 * away from the top and bottom edges, and is mostly vertical. The right half adjusts music volume
 * and the left half adjusts window brightness. Each change restarts the activity's indicator job
 * with the new percentage.
 */
package app.handlers2

import android.media.AudioManager
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import com.zalvalix.app.activities.PlayerActivity
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class PlayerGestureListener(private val activity: PlayerActivity) : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (!activity.lockButton.isSelected() && activity.fullscreenButton.isSelected()) {
            // A missing first event reads as 0, which lies inside the top margin, so the swipe is
            // ignored.
            val y1 = e1?.getY() ?: 0f
            val x1 = e1?.getX() ?: 0f

            val playerView = activity.binding.playerView
            val width = playerView.getMeasuredWidth()
            val height = playerView.getMeasuredHeight()

            // Swipes starting within 64dp of the top or bottom edge are ignored
            val margin = (64 * activity.getResources().getDisplayMetrics().density).toInt()

            if (y1 < margin || y1 > height - margin) {
                return false
            }

            // Vertical movement must be at least twice the horizontal; for example, distanceY 30
            // against distanceX 10 gives 3 and passes.
            if (Math.abs(distanceY / distanceX) < 2) {
                return false
            }

            // Scroll distance is the previous position minus the current one, so an upward swipe
            // is positive and raises the value. A swipe over two thirds of the height covers the
            // full range; for example, 66 px on a 1000 px view gives 0.1.
            val percent = distanceY / (height * 0.66f)

            if (x1.toInt() > width / 2) {
                // Right side: Volume
                val audioManager = activity.audioManager
                val currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                // -1 marks an unset level, which is then seeded from the current volume. Keeping
                // the level as a float lets small moves add up; for example, 0.1 of a 15-step
                // range adds 1.5.
                if (activity.volumeLevel == -1.0f) {
                    activity.volumeLevel = currentVol.toFloat()
                }
                val maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                activity.volumeLevel += percent * maxVol
                
                val targetVol = activity.volumeLevel.toInt().coerceAtMost(maxVol)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVol, 0)
                
                val volPct = (targetVol.toDouble() / maxVol.toDouble() * 100).toInt()
                
                activity.indicatorJob?.cancel()
                activity.indicatorJob = activity.lifecycleScope.launch { VolumeIndicatorJob(true, activity, volPct).run() }
                return true
            } else {
                // Left side: Brightness
                val window = activity.getWindow()
                val layoutParams = window.getAttributes()
                var currentBrightness = layoutParams.screenBrightness
                currentBrightness += percent
                currentBrightness = when {
                    currentBrightness < 0f -> 0f
                    currentBrightness > 1f -> 1f
                    else -> currentBrightness
                }
                
                layoutParams.screenBrightness = currentBrightness
                window.setAttributes(layoutParams)
                
                val brightnessPct = (currentBrightness * 100).roundToInt()
                
                activity.indicatorJob?.cancel()
                activity.indicatorJob = activity.lifecycleScope.launch { VolumeIndicatorJob(false, activity, brightnessPct).run() }
                return true
            }
        }
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val playerView = activity.binding.playerView
        if (playerView.isControllerFullyVisible) {
            playerView.hideController()
        } else {
            playerView.showController()
        }
        return true
    }

    /**
     * Returning true on down keeps the detector, fed through PlayerTouchListener kind 0, receiving
     * the later scroll and tap events.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }
}
