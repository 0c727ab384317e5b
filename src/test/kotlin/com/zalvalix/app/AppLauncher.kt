package com.zalvalix.app

import android.content.Intent
import com.zalvalix.app.activities.MainActivity
import com.zalvalix.app.activities.SplashActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, as a user starts the app: the launcher activity under Robolectric with the content
 * server of stubs/ running; prints what is on screen and writes a screenshot.
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false  (-Dlaunch.png=FILE)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun start() {
            server = ContentServer()
            System.setProperty("content.server", server.url)
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()
    }

    @After
    fun reset() = resetApp()

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        answerNotificationPrompt(splash)
        waitUntil { splash.isFinishing }
        val main = nextActivity(splash, MainActivity::class.java).get()
        waitUntil { false }
        val root = main.window.decorView.rootView
        val file = png(root, File(System.getProperty("launch.png", "target/screenshots/launch.png")))
        println("LAUNCHED ${main.javaClass.name}")
        visibleTexts(root).forEach { println("  text: $it") }
        println("  screenshot: ${file.absolutePath}")
    }
}
