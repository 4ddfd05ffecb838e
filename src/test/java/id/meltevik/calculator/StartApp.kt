/*
 * Finds the launcher activity through the package manager, runs it through setup and idles the
 * main looper before drawing its decor view into an ARGB bitmap.
 */
package id.meltevik.calculator

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (README): launches the manifest's launcher activity as Android would, renders
 * its window to target/screen.png and prints the path and the texts on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass throws ClassCastException if the launcher entry is not an Activity.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, Intent(launch)).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        // The sizes come from the layout done in setup; a zero size would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The screen.png system property overrides the path; a relative one resolves against the
        // working directory.
        val png = File(System.getProperty("screen.png") ?: "target/screen.png").absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${activityClass.simpleName}: $png")
        println("Texts on the screen: " + texts(root).joinToString(" | "))
    }

    /**
     * Depth first in child order; a view that is not VISIBLE hides its whole subtree, and empty
     * texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
