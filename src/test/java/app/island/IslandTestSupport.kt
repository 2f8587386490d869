package app.island

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.advanced.AdvancedSwitch
import app.dalberia.FunctionSwitchDS
import com.zentenix.App
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import zentenix.storage.DataStores
import zentenix.storage.ZenteNixDs
import java.time.Duration

/** Runs the main looper a frame at a time, letting DataStore's threads answer, until check holds. */
fun idleUntil(check: () -> Boolean) {
    repeat(500) {
        idleFor(1)
        if (check()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

/** Waits until the work the app launched (receivers, listener, lifecycle) has ended. */
fun idleUntilAppIdle() = idleUntil { App.appScope.coroutineContext.job.children.none { it.isActive } }

/**
 * Moves the host clock on by ms, running what falls due. Small steps: within one long step the
 * host gives an animation a single frame.
 */
fun idleFor(ms: Long) {
    for (step in 0 until ms step 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(10, ms - step)))
}

/** Takes the island window down before the test's looper goes (call in @After). */
fun removeIsland() {
    val manager = IslandViewSettingManager
    if (manager.islandView.isAttachedToWindow) manager.windowManager.removeViewImmediate(manager.islandView)
}

/**
 * The app's singletons outlive one test's Application: empty the island, switch every function
 * on, advanced mode off, and grant the overlay permission.
 */
fun resetIsland() {
    val manager = IslandViewSettingManager
    App.appScope.coroutineContext.job.children.forEach { it.cancel() }
    // The manager keeps the WindowManager of the first Application in this JVM, which keeps the
    // WindowManagerGlobal of its test; the host makes a new one per test, so point it back.
    ReflectionHelpers.setStaticField(
        Class.forName("android.view.WindowManagerGlobal"), "sDefaultWindowManager",
        ReflectionHelpers.getField<Any>(manager.windowManager, "mGlobal")
    )
    manager.islandView.removeAllViews()
    manager.currentView = null
    manager.animState = 0
    manager.initState = -1
    AppLifeCycleCallback.resumedActivities.clear()
    ShadowSettings.setCanDrawOverlays(true)
    // Frames (animations) run only as the test moves the clock on.
    ShadowChoreographer.setPaused(true)
    runBlocking {
        DataStores.get(App.app).edit { it.clear() }
        FunctionSwitchDS.saveNotify(true)
        FunctionSwitchDS.saveCharge(true)
        FunctionSwitchDS.saveEarphone(true)
        FunctionSwitchDS.saveMusic(true)
        AdvancedSwitch.saveAdvanced(false)
    }
}

/** Stores whether the island function as a whole is on. */
fun setFunctionOn(on: Boolean) = runBlocking {
    DataStores.get(App.app).edit { it[ZenteNixDs.openFunctionKey] = on }
}
