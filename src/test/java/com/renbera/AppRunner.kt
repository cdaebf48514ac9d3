/*
 * Drives a real app start under Robolectric and records what each screen shows. The companion
 * starts the stub server once for the class, before the application exists. start then prepares
 * the device, launches LaunchActivity, waits for it to show text and captures it. It then waits
 * for the activity that LaunchActivity starts, builds it by hand, waits for more than three texts
 * and captures that screen too. texts walks the view tree and switches to the Compose semantics
 * tree at a compose root.
 */
package com.renbera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.renbera.general.appsetup.LaunchActivity
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric (README): the stub server, the host's part, LaunchActivity, then
 * each screen it reaches; prints the text each screen shows and saves a screenshot of it in
 * target/screens. Not part of the test suite: run it with -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    companion object {
        /**
         * Runs before Robolectric creates the application, so the stub URL property is set before
         * the app reads its base URLs.
         */
        @BeforeClass
        @JvmStatic
        fun stub() = AppHost.startStub()
    }

    @Test
    fun start() {
        AppHost.prepareDevice()
        ActivityScenario.launch(LaunchActivity::class.java).onActivity { launch ->
            AppHost.idleUntil("launch screen") { texts(launch.window.decorView).isNotEmpty() }
            show(1, launch)
            var next: android.content.Intent? = null
            // Robolectric only records the started intent instead of opening it, so it is polled
            // here and launched by hand below.
            AppHost.idleUntil("next activity", 30_000) { next = shadowOf(launch).nextStartedActivity; next != null }
            // The recorded class is loaded by name and taken through its full setup lifecycle,
            // with the intent passed so its extras reach it.
            val home = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next)
                .setup().get()
            AppHost.idleUntil("home screen", 30_000) { texts(home.window.decorView).size > 3 }
            show(2, home)
        }
    }

    private fun show(index: Int, activity: Activity) {
        println("=== Screen $index: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val view = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from failing on a view that has no size yet: a 0 by
        // 0 view gives a 1 by 1 image.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Named by index and class, e.g. target/screens/1-LaunchActivity.png; mkdirs creates the
        // folder on the first run.
        val file = File("target/screens/$index-${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (screenshot: ${file.path})")
    }

    /**
     * A hidden view drops its whole subtree, and a compose root answers with its semantics texts
     * instead of its child views, because composables aren't TextViews.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> semanticTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Uses the unmerged tree so each node's own Text values are collected, parent before children.
     */
    private fun semanticTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { semanticTexts(it) }
}
