/*
 * Checks the crash path. The default uncaught handler writes a crash_ file in filesDir and starts
 * CrashDialogActivity. That screen shows the newest log and offers share and cancel.
 */
package com.zalvalix.app.activities

import android.content.Intent
import android.widget.TextView
import com.zalvalix.app.AppTest
import com.zalvalix.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class CrashReportTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun crashScreen() = Robolectric.buildActivity(CrashDialogActivity::class.java).setup().get()
    private fun CrashDialogActivity.log() = findViewById<TextView>(R.id.txtCrashLog).text.toString()

    @Test
    fun anUncaughtExceptionLeavesItsLogAndOpensTheCrashScreen() {
        // The installed handler is called directly, rather than by crashing a thread.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val log = app.filesDir.listFiles()!!.single { it.name.startsWith("crash_") }
        assertTrue(log.readText().startsWith("java.lang.IllegalStateException: boom"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CrashDialogActivity::class.java.name, started.component!!.className)
        // NEW_TASK is required because the start comes from the application context rather than
        // from an activity.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val screen = Robolectric.buildActivity(CrashDialogActivity::class.java, started).setup().get()
        assertEquals(log.readText(), screen.log())
        screen.findViewById<android.view.View>(R.id.btnShare).performClick()
        // Share opens a chooser, and the wrapped intent's stream is the log file served by the
        // app's FileProvider.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("content://com.zalvalix.app.provider/files/${log.name}", share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString())
        screen.findViewById<android.view.View>(R.id.btnCancel).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theNewestOfTwoLogsShowsCutTo6000Characters() {
        // Ages are set through lastModified, so the newer crash_ file wins. notes.txt is the
        // newest file but lacks the crash_ prefix, so it is ignored.
        File(app.filesDir, "crash_2026-01-01_10-00-00.txt").apply { writeText("old"); setLastModified(1_000_000) }
        File(app.filesDir, "crash_2026-01-02_10-00-00.txt").apply { writeText("new".repeat(3000)); setLastModified(2_000_000) }
        File(app.filesDir, "notes.txt").apply { writeText("not a log"); setLastModified(3_000_000) }
        // The newest log holds 9000 characters, 6000 of them are shown, and that text equals new
        // repeated 2000 times.
        assertEquals("new".repeat(2000), crashScreen().log())
    }

    @Test
    fun withoutALogTheScreenSaysSo() {
        assertEquals("No crash log found", crashScreen().log())
    }
}
