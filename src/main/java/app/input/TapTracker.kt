package app.input

/** Chains taps that come within 300 ms of each other (PlayerTouchListener); [onTapRegistered] handles each tap. */
abstract class TapTracker {
    var lastTapTime = 0L
    var tapped = false

    abstract fun onTapRegistered()
}
