package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentenix.android.iosland.R
import com.zentenix.page.splash.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.AppServer

/**
 * Starts the app as the launcher does (the Application, then SplashActivity), prints the texts on
 * each screen and writes a PNG of each window to target/screens/. With -Dstart.agree=true it taps
 * "Agree" and follows the screens the app opens next. Not part of the test suite: run it with
 * `mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        // The app server's stand-in answers the pay screen's product list, login and order.
        val server = AppServer.start(0, AppServer.PRODUCTS)
        System.setProperty("app.server", server.baseUrl())
        try {
            run()
        } finally {
            server.stop()
        }
    }

    private fun run() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(activity, 1)
        if (System.getProperty("start.agree") != "true") return
        activity.requireViewById<View>(R.id.privacy_agree).performClick()
        for (screen in 2..4) {
            val next = awaitNext() ?: return
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            show(activity, screen)
        }
    }

    private fun awaitNext(): android.content.Intent? {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun show(activity: Activity, screen: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== screen $screen: ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2340)
        val bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/screen$screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (picture: ${file.path})")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
