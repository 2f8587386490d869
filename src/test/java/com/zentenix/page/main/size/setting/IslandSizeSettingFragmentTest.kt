package com.zentenix.page.main.size.setting

import android.view.View
import android.widget.ProgressBar
import app.island.IslandViewSettingManager
import com.zentenix.android.iosland.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screens.Ui
import zentenix.storage.ZenteNixDs

@RunWith(RobolectricTestRunner::class)
class IslandSizeSettingFragmentTest {

    private fun stored() = runBlocking { ZenteNixDs.fetchSizePreferences() }

    @Test
    fun theBarsShowTheStoredSizeAndEachStepStoresItsOwnValueAndMovesTheIsland() {
        runBlocking { ZenteNixDs.saveWidth(40); ZenteNixDs.saveHeight(5); ZenteNixDs.saveX(50); ZenteNixDs.saveY(1) }
        val (_, page) = Ui.guidePage(3)
        val view = page.requireView()
        fun bar(id: Int) = view.requireViewById<ProgressBar>(id).progress
        Ui.await("the stored size") { bar(R.id.width_progress) == 40 }
        assertEquals(listOf(40, 5, 50, 1), listOf(bar(R.id.width_progress), bar(R.id.height_progress),
            bar(R.id.corner_progress), bar(R.id.spacing_progress)))
        assertEquals(View.GONE, view.requireViewById<View>(R.id.main_title_bar).visibility)

        view.requireViewById<View>(R.id.width_plus).performClick()
        view.requireViewById<View>(R.id.height_minus).performClick()
        view.requireViewById<View>(R.id.corner_minus).performClick()
        view.requireViewById<View>(R.id.spacing_plus).performClick()
        Ui.await("the stepped size") { stored().let { it.width == 41 && it.height == 4 && it.xPosition == 49 && it.yPosition == 2 } }
        assertEquals(listOf(41, 4, 49, 2), listOf(bar(R.id.width_progress), bar(R.id.height_progress),
            bar(R.id.corner_progress), bar(R.id.spacing_progress)))
        val island = IslandViewSettingManager
        assertEquals(island.baseWidth + island.widthRange * 41 / 100, island.layoutParams.width)
        assertEquals(island.baseHeight + island.maxHeight * 4 / 100, island.layoutParams.height)
    }
}
