/*
 * Hosts the music island in a rounded frame and swaps between a normal and an expanded
 * IslandState, each created lazily on first use. Switching exits the old state, picks the new one
 * and rebuilds: children are cleared, the player app icon becomes the cover, the state refreshes,
 * its root view is attached and the state is entered. Detaching from the window exits the current
 * state.
 */
package music

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.island.RoundedFrameLayout
import app.util.i
import app.island.music.ExpandMusicState
import app.island.music.IslandState
import app.island.music.MusicIslandController
import com.zentenix.App
import notify.island.NotifyManager

class MusicWidgetView(context: Context) : RoundedFrameLayout(context) {

    var curShowState = 0
        private set

    private val mNormalState: MusicIslandController by lazy { MusicIslandController(this) }
    private val mExpandState: ExpandMusicState by lazy { ExpandMusicState(this) }

    // Before currentState: building the normal state observes it.
    var playState = MutableLiveData(0)
    private var currentState: IslandState = mNormalState
    fun rebuildView() {
        removeAllViews()
        NotifyManager.getAppIcon(App.getApp(), MusicManager.packageName)?.let { currentState.setCover(it) }
        currentState.update()
        addView(currentState.rootView)
        currentState.onEnter()
        "MusicView init title = ${MusicManager.title}".i()
    }

    fun switchState(state: Int) {
        curShowState = state
        currentState.onExit()
        // Any value other than 0 selects the expanded state, so only 0 returns to the normal view.
        currentState = if (state == 0) mNormalState else mExpandState
        rebuildView()
    }

    override fun onDetachedFromWindow() {
        currentState.onExit()
        super.onDetachedFromWindow()
    }

    fun setTitleText(text: String) {
        currentState.update()
    }
}
