/*
 * Holds the views of the music island's expanded layout as typed fields, so callers don't look
 * them up again. inflate builds the layout once, finds each of its ten child views by id and
 * passes root and children to the constructor in parameter order.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zentenix.android.iosland.R

/**
 * View binding of layout_expand_music, the music island's expanded state.
 */
class ExpandMusicBinding(
    val root: View,
    val ivMusicExpandIcon: ImageView,
    val ivMusicExpandLogo: ImageView,
    val tvMusicName: TextView,
    val tvMusicAuthorName: TextView,
    val tvMusicCurProgress: TextView,
    val tvMusicTotalProgress: TextView,
    val pbMusicProgress: ProgressBar,
    val ivPrevious: ImageView,
    val ivChangePlayState: ImageView,
    val ivNext: ImageView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ExpandMusicBinding {
            // Inflated with no parent and attachToRoot false, so the caller decides where root
            // goes, and the root's XML layout attributes are not applied here.
            val root = inflater.inflate(R.layout.layout_expand_music, null, false)
            // requireViewById throws when an id is missing from the layout, so a mismatch fails
            // here at inflation and not later as a null view.
            return ExpandMusicBinding(
                root,
                ViewCompat.requireViewById(root, R.id.iv_music_expand_icon),
                ViewCompat.requireViewById(root, R.id.iv_music_expand_logo),
                ViewCompat.requireViewById(root, R.id.tv_music_name),
                ViewCompat.requireViewById(root, R.id.tv_music_author_name),
                ViewCompat.requireViewById(root, R.id.tv_music_cur_progress),
                ViewCompat.requireViewById(root, R.id.tv_music_total_progress),
                ViewCompat.requireViewById(root, R.id.pb_music_progress),
                ViewCompat.requireViewById(root, R.id.iv_previous),
                ViewCompat.requireViewById(root, R.id.iv_change_play_state),
                ViewCompat.requireViewById(root, R.id.iv_next)
            )
        }
    }
}
