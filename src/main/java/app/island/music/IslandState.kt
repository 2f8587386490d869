/*
 * Base for island music states: each supplies a root view and update/onEnter hooks, and setCover
 * and onExit default to doing nothing.
 */
package app.island.music

import android.graphics.drawable.Drawable
import android.view.View
import music.MusicWidgetView

abstract class IslandState(val mMusicIslandView: MusicWidgetView) {
    abstract val rootView: View
    abstract fun update()
    abstract fun onEnter()
    open fun setCover(cover: Drawable) {}
    open fun onExit() {}
}
