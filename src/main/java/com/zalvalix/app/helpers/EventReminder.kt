/*
 * Reads the reminder list kept as JSON in shared preferences and sets one wake-up alarm per future
 * reminder. Each alarm fires a broadcast carrying the reminder's fields as extras. RescheduleJob
 * runs that pass for the boot receiver and then finishes its pending broadcast.
 */
package com.zalvalix.app.helpers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The stored event reminders: after a reboot or an update each one still ahead is set again as an
 * alarm that fires EventReminderReceiver at its time with the reminder's extras.
 */
class EventReminder(private val context: Context, private val prefs: SharedPreferences, private val json: Json) {

    @Serializable
    data class Reminder(val id: Int, val slug: String, val title: String, val body: String, val time: Long)

    /**
     * The list is decoded afresh on every read. An absent key gives an empty list, and malformed
     * JSON throws.
     */
    val reminders: List<Reminder>
        get() = prefs.getString(KEY, null)?.let { json.decodeFromString<List<Reminder>>(it) } ?: emptyList()

    /** Sets the alarms of the stored reminders that are still ahead. */
    fun rescheduleAll() = reminders.filter { it.time > System.currentTimeMillis() }.forEach(::setAlarm)

    private fun setAlarm(reminder: Reminder) {
        val intent = Intent(context, `EventReminder$EventReminderReceiver`::class.java)
            .putExtra("id", reminder.id).putExtra("slug", reminder.slug)
            .putExtra("title", reminder.title).putExtra("body", reminder.body)
        // reminder.id is the request code, so two reminders with the same id share one
        // PendingIntent, and FLAG_UPDATE_CURRENT gives it the newer extras.
        val pending = PendingIntent.getBroadcast(
            context, reminder.id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // set replaces any alarm already holding an equal PendingIntent, so rescheduling twice
        // still leaves one alarm per id.
        context.getSystemService(AlarmManager::class.java).set(AlarmManager.RTC_WAKEUP, reminder.time, pending)
    }

    companion object {
        private const val KEY = "event_reminders"
    }
}

/** The boot receiver's work: the stored reminders set again, then the broadcast finished. */
class RescheduleJob(
    private val pendingResult: android.content.BroadcastReceiver.PendingResult,
    private val receiver: EventReminderBootReceiver,
    private val context: Context
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            receiver.eventReminder.value.rescheduleAll()
        } finally {
            pendingResult.finish()
        }
    }
}
