/*
 * Saves an uncaught exception's stack trace to a timestamped file in app-private storage. It then
 * opens the crash dialog in a fresh task and hands the exception on to whichever handler was the
 * default when this one was built.
 */
package app.download

import android.content.Context
import android.content.Intent
import com.zalvalix.app.activities.CrashDialogActivity
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashHandler(private val context: Context) : Thread.UncaughtExceptionHandler {

    /**
     * This is read when the handler is constructed, so it holds the handler that was in place
     * before this one is installed; if it is null, nothing is chained.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val sw = StringWriter()
        throwable.printStackTrace(PrintWriter(sw))
        // The name has one-second precision, so two crashes in the same second write to one file.
        val timestamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
        val logFile = File(context.filesDir, "crash_$timestamp.txt")
        logFile.writeText(sw.toString())

        val intent = Intent(context, CrashDialogActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )

        context.startActivity(intent)
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
