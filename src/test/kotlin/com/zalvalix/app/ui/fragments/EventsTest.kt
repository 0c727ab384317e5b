/*
 * Tests the live events list in MainActivity. They cover its order and status text, its filter
 * chips and categories, and a row that opens the player; they also cover an event whose date
 * cannot be parsed. Other tests run the reminder receiver's notifications and the boot receiver,
 * which schedules stored reminders again. The helpers read rows as EventChannel items from the
 * ServerListState adapter. status scrolls to a position before reading its text, so the row's view
 * exists.
 */
package com.zalvalix.app.ui.fragments

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.models.EventChannel
import app.models.LiveEvent
import app.ui.CategoryAdapter
import app.ui.ServerListState
import com.google.android.material.chip.ChipGroup
import com.zalvalix.app.AppTest
import com.zalvalix.app.R
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.activities.PlayerActivity
import com.zalvalix.app.activities.SplashActivity
import com.zalvalix.app.answerNotificationPrompt
import com.zalvalix.app.helpers.EventReminder
import com.zalvalix.app.helpers.EventReminderBootReceiver
import com.zalvalix.app.nextActivity
import com.zalvalix.app.row
import com.zalvalix.app.settle
import com.zalvalix.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class EventsTest : AppTest() {
    private fun MainActivity.events() = findViewById<RecyclerView>(R.id.recycler_view_events)
    /**
     * Every adapter item must be an EventChannel, or the cast throws.
     */
    private fun RecyclerView.rows() = (0 until adapter!!.itemCount).map { (adapter as ServerListState).getItem(it) as EventChannel }
    private fun RecyclerView.status(position: Int): String {
        scrollToPosition(position)
        // Scrolling first lets the row at that position be laid out before its status is read.
        return row(position).findViewById<TextView>(R.id.status_txt).text.toString()
    }

    @Test
    fun eventsShowLiveFirstWithTheirStatusAndFilterByChipAndCategory() {
        val main = startMain()
        val list = main.events()
        assertTrue(waitUntil { list.rows().size == 5 })
        // Live, then upcoming, then ended, each by start.
        assertEquals(listOf("event-hoops-final", "event-city-derby", "event-cup-semi", "event-grand-slam", "event-morning-open"), list.rows().map { it.slug })
        settle(1200)
        assertTrue(list.status(0).startsWith("Live • "))
        val live = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.ImageView>(R.id.live_anim_view)
        assertTrue(live.visibility == View.VISIBLE && live.drawable != null)
        // The event at position 2 shows a countdown of just under two hours.
        assertTrue(list.status(2).startsWith("Starting in 1:59:"))
        assertEquals("Starts in 3 days", list.status(3))
        assertEquals(main.getString(R.string.match_ended), list.status(4))
        val chips = main.findViewById<ChipGroup>(R.id.chip_group)
        // Each pair is a chip index and its expected row count. Chips 1, 2 and 3 give 2, 1 and 2
        // rows, and chip 0 restores all five for the steps below.
        for ((chip, slugs) in listOf(1 to 2, 2 to 1, 3 to 2, 0 to 5)) {
            chips.getChildAt(chip).performClick()
            assertTrue("chip $chip", waitUntil { list.rows().size == slugs })
        }
        val categories = main.findViewById<RecyclerView>(R.id.recycler_view_events_cats)
        waitUntil { categories.findViewHolderForAdapterPosition(1) != null }
        val updates = mutableListOf<Any?>()
        categories.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { updates += payload }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { updates += "inserted" }
        })
        categories.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.materialCardView).performClick()
        list.scrollToPosition(0)
        assertTrue(waitUntil { list.rows().map { it.cat }.distinct() == listOf("Basketball") })
        // The clicked category is marked as checked.
        assertTrue((categories.adapter as CategoryAdapter).getItem(1).isChecked)
        // The selection moves by payload: the cards stay and only their checked state is updated.
        assertTrue(updates.isNotEmpty() && updates.all { it is app.models.EventCat })
        // A current timestamp under last_execution_time_0_home makes the row click start
        // PlayerActivity directly.
        prefs().edit().putLong("last_execution_time_0_home", System.currentTimeMillis()).commit()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(300)
        val player = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("event-hoops-final", player.getStringExtra("slug"))
        // The first row is the live event, so it is passed with isLive set.
        assertTrue(player.getBooleanExtra("isLive", false))
    }

    @Test
    fun anUnparsableDateShowsTheInvalidDateText() {
        val main = startMain()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first() as EventsFragment
        // The event's date fields hold "tomorrow" and "later", which cannot be parsed.
        val bad = EventChannel(1, "Bad", "i", "bad", "Football", emptyList(), LiveEvent(null, null, null, "A", "B", "a", "b", "tomorrow", "later"))
        // Setting itemsState directly replaces the list the fragment shows.
        fragment.viewModel.itemsState.value = listOf(bad)
        assertTrue(waitUntil { main.events().rows() == listOf(bad) })
        assertEquals(main.getString(R.string.error_invalid_date), main.events().status(0))
        fragment.viewModel.filterState.value = 1
        // Filter 1 leaves no row for this event.
        assertTrue(waitUntil { main.events().rows().isEmpty() })
    }

    @Test
    fun aReminderPostsItsNotificationWhoseTapPlaysTheEvent() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)
        // The nested receiver is loaded by name and built with its no-argument constructor.
        val receiver = Class.forName("com.zalvalix.app.helpers.EventReminder\$EventReminderReceiver").getDeclaredConstructor().newInstance() as android.content.BroadcastReceiver
        // An intent with full extras posts notification 7, using its own title and body.
        receiver.onReceive(app, Intent().putExtra("id", 7).putExtra("slug", "event-cup-semi").putExtra("title", "Cup Semi").putExtra("body", "Starts in 15 minutes"))
        // An empty intent posts notification 0 with the default title, and its tap carries no
        // slug.
        receiver.onReceive(app, Intent())
        val reminder = shadowOf(manager).getNotification(7)
        assertEquals("Cup Semi", reminder.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Starts in 15 minutes", reminder.extras.getString(Notification.EXTRA_TEXT))
        val plain = shadowOf(manager).getNotification(0)
        assertEquals(app.getString(R.string.event_reminder_title), plain.extras.getString(Notification.EXTRA_TITLE))
        assertNull(shadowOf(plain.contentIntent).savedIntent.getStringExtra(SplashActivity.OPEN_SLUG))

        val tap = shadowOf(reminder.contentIntent).savedIntent
        assertEquals("event-cup-semi", tap.getStringExtra(SplashActivity.OPEN_SLUG))
        // The tap intent starts the splash, and the slug is carried on until MainActivity starts
        // the player.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        answerNotificationPrompt(splash)
        assertTrue(waitUntil { splash.isFinishing })
        val main = nextActivity(splash, MainActivity::class.java).get()
        settle(300)
        // Started activities are taken in order until PlayerActivity; first throws if none is
        // left.
        val player = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == PlayerActivity::class.java.name }
        assertEquals("event-cup-semi", player.getStringExtra("slug"))
    }

    @Test
    fun afterABootTheStoredRemindersThatAreAheadAreSetAgain() {
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        // One reminder ended a minute ago and the other is due in an hour.
        val reminders = listOf(EventReminder.Reminder(1, "past", "Past", "b", now - 60_000), EventReminder.Reminder(2, "event-grand-slam", "Final", "b", now + 3_600_000))
        val json = GlobalContext.get().get<kotlinx.serialization.json.Json>()
        prefs().edit().putString("event_reminders", json.encodeToString(reminders)).commit()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setComponent(ComponentName(app, EventReminderBootReceiver::class.java)))
        assertTrue(waitUntil { alarms.scheduledAlarms.size == 1 })
        val alarm = alarms.scheduledAlarms.single()
        // Only the reminder that is ahead gets an alarm, and it is set for its exact stored time.
        assertEquals(now + 3_600_000, alarm.triggerAtTime)
        assertEquals("event-grand-slam", shadowOf(alarm.operation).savedIntent.getStringExtra("slug"))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON).setComponent(ComponentName(app, EventReminderBootReceiver::class.java)))
        settle(200)
        // A screen-on broadcast to the same receiver leaves the count at one alarm.
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
