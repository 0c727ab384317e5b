package app.ui

import android.os.CountDownTimer
import com.zalvalix.app.R

/**
 * Ticks once a second for an event row: before the start it counts down to it and then shows the
 * event live; while live it counts down to the end and then shows it ended.
 */
class EventCountdownTimer private constructor(
    millis: Long,
    private val binder: CountdownBinder,
    private val endMillis: Long,
    private val startMillis: Long,
    private val live: Boolean
) : CountDownTimer(millis, 1000L) {

    /** Until the start. */
    constructor(millis: Long, binder: CountdownBinder, endMillis: Long, startMillis: Long) :
        this(millis, binder, endMillis, startMillis, false)

    /** Until the end, while live. */
    constructor(millis: Long, endMillis: Long, startMillis: Long, binder: CountdownBinder) :
        this(millis, binder, endMillis, startMillis, true)

    override fun onTick(millisUntilFinished: Long) {
        if (!binder.showStatusText) return
        val time = CountdownBinder.formatDuration(binder, millisUntilFinished)
        binder.binding.statusTxt.text = if (live) "Live • $time"
        else binder.binding.root.resources.getString(R.string.match_starting_in, time)
    }

    override fun onFinish() {
        if (live) binder.showEnded() else binder.showTimer(endMillis, startMillis)
    }
}
