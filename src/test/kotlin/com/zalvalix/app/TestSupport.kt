/*
 * Helpers for Robolectric tests that drive the real app: a content server run as a subprocess,
 * loops that advance the main looper while background threads run, readers of the view tree, and a
 * reset of global state. AppTest ties them together. It starts one server per test class and
 * publishes its url as a system property. For each test it walks the start from splash to main,
 * and resetApp runs after every test so that Koin and FileProvider start fresh.
 */
package com.zalvalix.app

import android.Manifest
import android.app.Activity
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.activities.SplashActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** The content server of stubs/server, run on a free port of this machine for a test. */
class ContentServer(port: Int = 0, vararg settings: String) {
    private val process: Process
    val url: String

    init {
        // Walks up from the working directory to the first folder that holds the script, so tests
        // run from any subfolder; first throws if no folder does.
        val script = generateSequence(File("").absoluteFile) { it.parentFile }
            .map { File(it, "stubs/server/content_server.py") }.first { it.exists() }
        process = ProcessBuilder(listOf("python3", script.path, "--port", "$port") + settings.flatMap { listOf("--set", it) })
            .redirectErrorStream(true).start()
        // Blocks until the server prints its first line, and takes the text after listening on as
        // the url.
        url = process.inputStream.bufferedReader().readLine().substringAfter("listening on ").trim()
    }

    /**
     * For a url ending in :8123/, the text after the last colon is 8123/; the slash is trimmed and
     * the port is 8123.
     */
    val port get() = url.substringAfterLast(':').trimEnd('/').toInt()

    fun stop() {
        // waitFor blocks until the process has exited, before restartServer starts another one on
        // its port.
        process.destroy()
        process.waitFor()
    }
}

/** A file of the content server's data folder. */
fun dataFile(path: String): File = generateSequence(File("").absoluteFile) { it.parentFile }
    .map { File(it, "stubs/server/data/$path") }.first { it.exists() }

/** Runs the main looper, [step] ms of its clock a turn, with background work between turns, until [done] or 10 s have passed. */
fun waitUntil(step: Long = 20, done: () -> Boolean): Boolean {
    // The deadline is 10 s of wall-clock time, independent of step; on timeout the function
    // returns false instead of throwing.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        // idleFor advances the paused looper's clock by step ms and runs whatever falls due; the
        // real sleep after it gives background threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** Runs the main looper and background work for a while. */
fun settle(millis: Long = 800) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

/** The view of the row at [position], once the list has laid it out. */
fun RecyclerView.row(position: Int): View {
    // If the row is still not there after 10 s, the !! throws a NullPointerException.
    waitUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Runs [activity]'s frames for a while, so that animations such as the drawer's settle. */
fun frames(activity: Activity, millis: Long = 400) {
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    // The default 400 ms makes 20 turns of 20 ms. Drawing into a 1 by 1 bitmap runs each frame's
    // draw pass without keeping the image.
    repeat((millis / 20).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        activity.window.decorView.draw(canvas)
    }
}

/** Answers the notification-permission prompt of [activity], if it asked. */
fun answerNotificationPrompt(activity: Activity, granted: Boolean = true) {
    // Returns at once if the activity never asked for a permission.
    val request = shadowOf(activity).lastRequestedPermission ?: return
    if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    // Every requested permission gets the same answer, and the result array is exactly as long as
    // the request.
    activity.onRequestPermissionsResult(
        request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
    )
}

/** The activity the app started last from [from]. */
fun <T : Activity> nextActivity(from: Activity, type: Class<T>): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    // Fails with the started component in its message when another activity, or none, was started.
    check(intent?.component?.className == type.name) { "started ${intent?.component} instead of $type" }
    return Robolectric.buildActivity(type, intent).setup()
}

fun visibleTexts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
    // A view that is not VISIBLE hides its whole subtree, and the walk goes depth first in child
    // order.
    if (view.visibility != View.VISIBLE) return out
    if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), out)
    return out
}

fun png(view: View, file: File): File {
    // Each side is at least 1 pixel, because createBitmap rejects a zero size, which a view that
    // was never laid out has.
    val bmp = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bmp))
    file.parentFile?.mkdirs()
    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/**
 * Koin's global context outlives the test's Application, and FileProvider keeps the paths of the
 * first one it saw: each test starts with neither.
 */
fun resetApp() {
    // After Koin's global context is stopped, FileProvider's private static sCache is reached by
    // reflection and emptied.
    stopKoin()
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** A test of the app as it runs from its start, with the content server of stubs/ up. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ContentServer()
            // The url is published as the system property content.server.
            System.setProperty("content.server", server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()

        /** The server again on its port, with [settings] overridden. */
        fun restartServer(vararg settings: String) {
            // The old port is reused, so the url already published in the system property stays
            // correct.
            val port = server.port
            server.stop()
            server = ContentServer(port, *settings)
        }
    }

    @After
    fun reset() = resetApp()

    /** The app's settings, as Koin hands them to its classes. */
    fun prefs(): SharedPreferences = GlobalContext.get().get()

    lateinit var splashController: ActivityController<SplashActivity>
    lateinit var mainController: ActivityController<MainActivity>

    /** The launcher activity, with its notification prompt answered. */
    fun startSplash(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        // The intent is the package's launch intent, as a launcher would send it.
        splashController = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        answerNotificationPrompt(splashController.get())
        return splashController.get()
    }

    /** The main screen as the start opens it. */
    fun startMain(): MainActivity {
        val splash = startSplash()
        check(waitUntil { splash.isFinishing }) { "the start did not finish: " + visibleTexts(splash.window.decorView) }
        mainController = nextActivity(splash, MainActivity::class.java)
        val main = mainController.get()
        // A dialog shown at start is dismissed, so tests begin on a bare main screen.
        ShadowDialog.getLatestDialog()?.dismiss()
        settle()
        // nextStartedActivity hands out each recorded intent once, so this loop drains the intents
        // from the start and leaves later checks only the new ones.
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }
}
