/*
 * Routes view touches by kind. Kind 0 hands every event to a GestureDetector, kind 2 marks a
 * shared boolean when a touch starts, and other kinds pass finger lifts to a TapTracker. Only kind
 * 0 can consume events.
 */
package app.handlers2

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.input.TapTracker
import kotlin.jvm.internal.Ref

class PlayerTouchListener(private val target: Any, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val detector = target as android.view.GestureDetector
                return detector.onTouchEvent(event)
            }
            2 -> {
                val ref = target as Ref.BooleanRef
                // ACTION_DOWN only records that a touch started, and returning false lets the view
                // still handle the event.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ref.element = true
                }
                return false
            }
            else -> {
                val tracker = target as TapTracker
                if (event.action == MotionEvent.ACTION_UP) {
                    val timeDiff = SystemClock.uptimeMillis() - tracker.lastTapTime
                    // A lift more than 300 ms after the previous one, or a negative gap, clears
                    // tapped before onTapRegistered runs; a 200 ms gap keeps it set.
                    if (timeDiff < 0 || timeDiff > 300) {
                        tracker.tapped = false
                    }
                    tracker.onTapRegistered()
                    tracker.tapped = true
                    tracker.lastTapTime = SystemClock.uptimeMillis()
                }
                return false
            }
        }
    }
}
