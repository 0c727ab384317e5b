/*
 * Launches SplashActivity and follows its start sequence. The sequence stores the server's
 * settings and moves on to MainActivity, and it shows the error layout with retry while the server
 * is down. It offers an update when the server is restarted with version=99, and it offers to
 * uninstall an installed package before going on. Two tests run the update download: one through
 * the splash's updater, resuming a partial file, and one through DownloadJob directly against a
 * server that ignores ranges. nextActivity and answerNotificationPrompt move the flow past the
 * splash and the permission prompt.
 */
package com.zalvalix.app.activities

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.download.AppUtils
import app.download.DownloadJob
import app.download.DownloadManager
import app.download.DownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.zalvalix.app.AppTest
import com.zalvalix.app.R
import com.zalvalix.app.answerNotificationPrompt
import com.zalvalix.app.dataFile
import com.zalvalix.app.nextActivity
import com.zalvalix.app.settle
import com.zalvalix.app.visibleTexts
import com.zalvalix.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class StartTest : AppTest() {

    @Test
    fun theStartStoresTheSettingsAndOpensTheMainScreenWhateverThePromptAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        assertEquals(View.VISIBLE, splash.binding.loadingLy.visibility)
        // A refused notification prompt does not stop the start sequence.
        answerNotificationPrompt(splash, granted = false)
        assertTrue(waitUntil { splash.isFinishing })
        nextActivity(splash, MainActivity::class.java)
        // The prompt's answer is recorded in saved state as permissionChecked.
        assertEquals(true, splash.viewModel.savedStateHandle.get<Boolean>("permissionChecked"))
        assertEquals("support@example.com", prefs().getString("email", null))
        // The settings arrive in preferences; ul is left unset.
        assertEquals(null, prefs().getString("ul", null))
        assertTrue(prefs().getString("ads", "")!!.contains("Banner_Android"))
    }

    @Test
    fun withTheServerDownTheErrorShowsAndRetryGoesOnOnceItIsBack() {
        // Stopping the server before the splash starts makes its first fetch fail.
        server.stop()
        val splash = startSplash()
        assertTrue(waitUntil { splash.binding.errorLy.errorLyContainer.visibility == View.VISIBLE })
        assertEquals(View.GONE, splash.binding.loadingLy.visibility)
        assertTrue(visibleTexts(splash.binding.root).containsAll(listOf(splash.getString(R.string.connection_error_title), "Retry")))
        restartServer()
        // Retry fetches again and now goes on to MainActivity.
        splash.binding.errorLy.retryBtn.performClick()
        assertTrue(waitUntil { splash.isFinishing })
        nextActivity(splash, MainActivity::class.java)
    }

    @Test
    fun aNewerVersionOffersTheUpdateWhichResumesItsPartFile() {
        // The server is restarted with version=99, after which the splash shows the update layout
        // instead of the loading one.
        restartServer("version=99")
        val splash = startSplash()
        assertTrue(waitUntil { splash.binding.updateLy.visibility == View.VISIBLE })
        assertEquals(View.GONE, splash.binding.loadingLy.visibility)
        splash.binding.websiteBtn.performClick()
        assertEquals(server.url + "site/index.html", shadowOf(splash).nextStartedActivity.dataString)

        val apk = dataFile("update.apk")
        val part = File(splash.filesDir, AppUtils.partFileName(splash))
        // Only the first 100,000 bytes of the update are written under the part file name, so the
        // download has to continue from there.
        part.writeBytes(apk.readBytes().copyOf(100_000))
        val states = mutableListOf<DownloadState>()
        // With the Unconfined dispatcher the collector runs in the caller's thread as each state
        // is emitted, so states records every step in order.
        CoroutineScope(Dispatchers.Unconfined).launch { splash.updater.progress.collect { states += it } }
        splash.binding.updateBtn.performClick()
        assertTrue(waitUntil { splash.binding.btnText.text == splash.getString(R.string.install_now) })
        val progress = states.filterIsInstance<DownloadState.Progress>()
        // Resumed at 100,000 of 307,200 bytes: the first chunk already shows a third done.
        assertTrue(progress.first().progress >= 32 && progress.last() == DownloadState.Progress(100, "300.0 KB/300.0 KB"))
        // Done: the button turns to install, and the state goes back to its start.
        assertEquals(listOf(DownloadState.Complete, DownloadState.UpdateNeeded), states.takeLast(2))
        // The finished file is left at the part file's path and matches the source byte for byte.
        assertTrue(apk.readBytes().contentEquals(part.readBytes()))
        assertEquals("Download completed", ShadowToast.getTextOfLatestToast())
        val install = shadowOf(splash).nextStartedActivity
        // Either intent is accepted, because the install goes through the unknown-sources settings
        // screen when installing is not yet allowed.
        assertTrue(install.action == Intent.ACTION_VIEW || install.action == android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
    }

    @Test
    fun aServerThatIgnoresTheRangeGivesTheWholeFileWhichReplacesThePartFile() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val apk = dataFile("update.apk").readBytes()
        // Port 0 lets the system pick a free port. Every request gets status 200 and the whole
        // file, whatever Range it asks for.
        val whole = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        whole.createContext("/") { it.sendResponseHeaders(200, apk.size.toLong()); it.responseBody.use { out -> out.write(apk) } }
        whole.start()
        val part = File(app.filesDir, AppUtils.partFileName(app)).apply { writeBytes(apk.copyOf(100_000)) }
        DownloadJob(DownloadManager(app, prefs()), "http://127.0.0.1:${whole.address.port}/update.apk").run()
        whole.stop(0)
        // Had the reply been appended, the file would be 100,000 bytes longer than the update. The
        // match shows that the part file was replaced.
        assertTrue(apk.contentEquals(part.readBytes()))
    }

    @Test
    fun theOldAppIsOfferedForUninstallBeforeTheStartGoesOn() {
        // Installing this package makes the splash offer to uninstall it.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.ghdnew.pro" })
        val splash = startSplash()
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() != null })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(visibleTexts(dialog.window!!.decorView).contains(splash.getString(R.string.uninstall_old_title)))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // The positive button starts an activity with the package's URI as its data and sets
        // openedSettings.
        assertEquals("package:com.ghdnew.pro", shadowOf(splash).nextStartedActivity.dataString)
        assertTrue(splash.openedSettings)
        // Returning from that screen through pause and resume finishes the splash.
        splashController.pause().resume()
        assertTrue(splash.isFinishing)
    }
}
