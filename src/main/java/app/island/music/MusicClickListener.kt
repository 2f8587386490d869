package app.island.music

import android.view.View
import com.zentenix.App
import kotlinx.coroutines.launch

/**
 * A tap on the music island's normal state runs expandMusicAnimation; kind 0 is the only kind
 * the island uses.
 */
class MusicClickListener(private val controller: MusicIslandController, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        App.appScope.launch { controller.expandMusicAnimation() }
    }
}
