/*
 * Drives the date, time, status text and live indicator of one event row from the event's start
 * and end strings. init writes the local start time and date, then calls updateCountdown.
 * updateCountdown picks one state: invalid dates, starting within two hours or already started,
 * live, ended, or a future "starts in" message. The timer field holds at most one running
 * CountDownTimer, and each new one replaces a cancelled predecessor. The owner cancels timer
 * before discarding the binder, as EventViewHolder does on rebind.
 */
package app.ui

import android.os.CountDownTimer
import android.view.View
import app.models.LiveEvent
import com.zalvalix.app.R
import com.zalvalix.app.databinding.EventItemBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class CountdownBinder(val event: LiveEvent, val binding: EventItemBinding, val showStatusText: Boolean) {
    /**
     * Expects a four-digit year, month and day, 24-hour time with seconds, and a numeric zone
     * offset; updateCountdown reuses it for both start and end.
     */
    val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.getDefault())
    var timer: CountDownTimer? = null
    init {
        val (time, date) = try {
            // Any exception here, such as an unparsable startTime, is caught and leaves the time
            // and date texts blank.
            val eventDate = SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.getDefault()).parse(event.startTime)
            val timeZone: TimeZone = TimeZone.getDefault()
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            // Both formatters use the device's default zone, so the shown time is the event start
            // converted from its own offset to local time.
            timeFormat.timeZone = TimeZone.getTimeZone(timeZone.id)
            val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            dateFormatter.timeZone = TimeZone.getTimeZone(timeZone.id)
            Pair(timeFormat.format(eventDate.time), dateFormatter.format(eventDate.time))
        } catch (e: Exception) {
            e.printStackTrace()
            Pair("", "")
        }
        binding.timeText.text = time
        binding.dateText.text = date
        binding.statusTxt.visibility = if(showStatusText) View.VISIBLE else View.GONE
        // Runs after the date texts are set, so the invalid-date state still shows whatever those
        // texts hold.
        updateCountdown()
    }
    fun updateCountdown() {
        // Cancelling first keeps at most one timer alive when this is called again on the same
        // binder.
        timer?.cancel()
        val startTime = try {
            dateFormat.parse(event.startTime)?.let {
                Calendar.getInstance().apply { time = it }
            }
        } catch (e: ParseException) {
            null
        }

        val endTime = try {
            dateFormat.parse(event.endTime)?.let {
                Calendar.getInstance().apply { time = it }
            }
        } catch (e: ParseException) {
            null
        }
        val currentTime = Calendar.getInstance()

        if (startTime == null || endTime == null) {
            binding.dateView.visibility = View.VISIBLE
            binding.liveAnimView.visibility = View.GONE
            if(showStatusText ){
                binding.statusTxt.setText(R.string.error_invalid_date)
            }
        } else {
            val timeUntilStart = startTime.timeInMillis - currentTime.timeInMillis

            when {
                // A negative timeUntilStart also lands here. For example, a start 30 minutes ago
                // gives -1,800,000 ms, under the 7,200,000 ms limit, so showTimer then chooses
                // between live and ended.
                timeUntilStart <= TimeUnit.HOURS.toMillis(2) -> {
                    val startMillis = startTime.timeInMillis
                    val endMillis = endTime.timeInMillis
                    val untilStart = startMillis - System.currentTimeMillis()
                    binding.dateView.visibility = View.VISIBLE
                    binding.liveAnimView.visibility = View.GONE
                    if (untilStart > 0) {
                        // Count down until the event starts
                        timer?.cancel()
                        timer = EventCountdownTimer(untilStart, this, endMillis, startMillis).start()
                    } else {
                        showTimer(endMillis, startMillis)
                    }
                }

                currentTime.after(startTime) && currentTime.before(endTime) -> {
                    //==========Event Started
                    showTimer(endTime.timeInMillis, startTime.timeInMillis)

                }

                currentTime.after(endTime) -> {
                    //=======Event Ended, Show A text that Match ended
                    binding.dateView.visibility = View.VISIBLE
                    binding.liveAnimView.visibility = View.GONE
                    if(showStatusText ){
                        binding.statusTxt.setText(R.string.match_ended)
                    }
                }

                else -> {
                    // Both calendars are cut to local midnight, so diffDays counts calendar days
                    // rather than 24-hour spans.
                    val today = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    val eventDay = Calendar.getInstance().apply {
                        timeInMillis = startTime.timeInMillis
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }

                    val res = binding.root.resources
                    binding.apply {
                        dateView.visibility = View.VISIBLE
                        liveAnimView.visibility = View.GONE
                    }

                    // toHours truncates. This branch runs only when the start is more than two
                    // hours away, so 2 or 3 hours show starting_soon, while 4 to 23 hours show
                    // match_starting_in with "N Hours".
                    val diffHours = TimeUnit.MILLISECONDS.toHours(startTime.timeInMillis - currentTime.timeInMillis)

                    val eventDesc = if (diffHours < 24) when{
                        diffHours > 3 -> res.getString(R.string.match_starting_in, "$diffHours Hours")
                        else -> res.getString(R.string.starting_soon)
                    } else {
                        // With a start a day or more away, the event day two calendar days after
                        // today gives 2, shown as "Starts in 2 days". Values from 8 to 30 show
                        // whole weeks (20 gives 2), 31 or more show whole months (45 gives 1), and
                        // anything below 1 gives the else text.
                        val diffDays = ((eventDay.timeInMillis - today.timeInMillis) / (1000 * 60 * 60 * 24)).toInt()
                        when (diffDays) {
                            1 -> "Starts in 1 day"
                            in 2..3 -> "Starts in $diffDays days"
                            in 4..7 -> "Starts in $diffDays days"
                            in 8..30 -> "Starts in ${diffDays / 7} week(s)"
                            in 31.. Int.MAX_VALUE -> "Starts in ${diffDays / 30} month(s)"
                            else -> {
                                "Match Starting Soon"
                            }
                        }
                    }
                    if(showStatusText) {
                        binding.statusTxt.text = eventDesc
                    }
                }
            }

        }
    }

    fun showEnded() {
        binding.apply {
            dateView.visibility = View.VISIBLE
            liveAnimView.visibility = View.GONE
        }
        if(showStatusText ){
            binding.statusTxt.setText(R.string.match_ended)
        }
    }
    fun showTimer(endTimeMillis: Long, startTimeMillis: Long) {
        val now = System.currentTimeMillis()
        // Check if the match is over
        val totalDuration = endTimeMillis - now

        // totalDuration is the time left until the end, not the event's length; zero or less means
        // the event is over.
        if (totalDuration > 0) {
            // Match is live
            binding.dateView.visibility = View.GONE
            binding.liveAnimView.visibility = View.VISIBLE

            timer?.cancel()
            timer = EventCountdownTimer(totalDuration, endTimeMillis, startTimeMillis,this).start()
        } else {
            // Match ended
            showEnded()
        }
    }

    companion object {
        /**
         * Splits millis into truncated hours, minutes and seconds, dropping the hour field when it
         * is zero: 3,725,000 ms gives "1:02:05" and 65,000 ms gives "01:05".
         */
        fun formatDuration(countdown: CountdownBinder, millis: Long): String {
            val s = millis / 1000
            val h = s / 3600
            val m = (s % 3600) / 60
            val sec = s % 60

            return if (h > 0) String.format("%d:%02d:%02d", h, m, sec)
            else String.format("%02d:%02d", m, sec)
        }
    }
}
