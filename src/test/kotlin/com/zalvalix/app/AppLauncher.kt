/*
 * Starts the app through AppTest's startMain, then prints the visible texts and writes a PNG of
 * the main window's root view.
 */
package com.zalvalix.app

import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, as a user starts the app: the launcher activity under Robolectric with the content
 * server of stubs/ running; prints what is on screen and writes a screenshot.
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false  (-Dlaunch.png=FILE)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher : AppTest() {
    @Test
    fun launch() {
        val main = startMain()
        val root = main.window.decorView.rootView
        // The path comes from the launch.png system property and falls back to
        // target/screenshots/launch.png; png creates any missing folders.
        val file = png(root, File(System.getProperty("launch.png", "target/screenshots/launch.png")))
        println("LAUNCHED ${main.javaClass.name}")
        visibleTexts(root).forEach { println("  text: $it") }
        println("  screenshot: ${file.absolutePath}")
    }
}
