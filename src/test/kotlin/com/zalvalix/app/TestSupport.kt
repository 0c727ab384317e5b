package com.zalvalix.app

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The content server of stubs/server, run on a free port of this machine for a test. */
class ContentServer(vararg settings: String) {
    private val process: Process
    val url: String

    init {
        val script = generateSequence(File("").absoluteFile) { it.parentFile }
            .map { File(it, "stubs/server/content_server.py") }.first { it.exists() }
        process = ProcessBuilder(listOf("python3", script.path, "--port", "0") + settings.flatMap { listOf("--set", it) })
            .redirectErrorStream(true).start()
        url = process.inputStream.bufferedReader().readLine().substringAfter("listening on ").trim()
    }

    fun stop() {
        process.destroy()
        process.waitFor()
    }
}

/** Runs the main looper, with background work between its turns, until [done] or 10 s have passed. */
fun waitUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** Answers the notification-permission prompt of [activity], if it asked. */
fun answerNotificationPrompt(activity: Activity, granted: Boolean = true) {
    val request = shadowOf(activity).lastRequestedPermission ?: return
    if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    activity.onRequestPermissionsResult(
        request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
    )
}

/** The activity the app started last from [from]. */
fun <T : Activity> nextActivity(from: Activity, type: Class<T>): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    check(intent?.component?.className == type.name) { "started ${intent?.component} instead of $type" }
    return Robolectric.buildActivity(type, intent).setup()
}

fun visibleTexts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
    if (view.visibility != View.VISIBLE) return out
    if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), out)
    return out
}

fun png(view: View, file: File): File {
    val bmp = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bmp))
    file.parentFile?.mkdirs()
    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Koin's global context outlives the test's Application; each test starts its own. */
fun resetApp() = stopKoin()
