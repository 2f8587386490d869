/*
 * Checks the notify app list on guide page 2, where the guide title bar shows and the main one is
 * hidden. Installed launcher apps are listed, and each row's switch adds or removes its package in
 * notifyOpenAppFlow. The shadow package manager gets two labelled launcher activities so the list
 * has known rows, and the loading view going GONE marks the list as filled.
 */
package com.zentenix.page.main.notify.setting

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentenix.android.iosland.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import screens.Ui
import zentenix.storage.ZenteNixDs

@RunWith(RobolectricTestRunner::class)
class NotifySettingFragmentTest {

    @Test
    fun theInstalledAppsAreListedAndASwitchAddsOrRemovesTheApp() {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        for ((pkg, label) in listOf("org.example.chat" to "Chat", "org.example.mail" to "Mail")) {
            val app = ComponentName(pkg, "$pkg.Main")
            // Both the activity and a MAIN/LAUNCHER filter are registered, since a launcher query
            // matches only activities that declare that filter.
            packages.addActivityIfNotPresent(app).nonLocalizedLabel = label
            packages.addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }

        val (_, page) = Ui.guidePage(2)
        val view = page.requireView()
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.guide_title_bar).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.main_title_bar).visibility)
        Ui.await("the app list") { view.requireViewById<View>(R.id.loading).visibility == View.GONE }
        val list = view.requireViewById<RecyclerView>(R.id.rv)
        Ui.idle()
        // Finds a row by its label among the children the RecyclerView has laid out, so only bound
        // rows count; single fails if the label appears twice or not at all.
        fun switch(label: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.requireViewById<TextView>(R.id.name).text == label }.requireViewById<Switch>(R.id.notify_switch)
        assertFalse(switch("Chat").isChecked)

        // Two switches flipped at once both reach the stored set.
        switch("Chat").performClick()
        switch("Mail").performClick()
        Ui.await("chat and mail in the stored set") {
            Ui.stored(ZenteNixDs.notifyOpenAppFlow).containsAll(listOf("org.example.chat", "org.example.mail"))
        }
        // A row bound again shows the switch as it was left.
        list.adapter!!.notifyDataSetChanged()
        Ui.idle()
        assertTrue(switch("Chat").isChecked)
        switch("Chat").performClick()
        // Removal is checked with "!in" rather than an exact set, so other packages in the set do
        // not matter.
        Ui.await("chat out of the stored set") { "org.example.chat" !in Ui.stored(ZenteNixDs.notifyOpenAppFlow) }
    }
}
