/*
 * Inflates layout_music without a parent and binds its app icon, icon, status image and scrolling
 * title. Each call yields a separate set of views for the music island.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import android.widget.ImageView
import com.zentenix.android.iosland.R
import com.zentenix.function.music.MarqueeTextView

/**
 * View binding of layout_music, the music island's normal state.
 */
class LayoutMusicBinding(
    val root: View,
    val appIcon: ImageView,
    val icon: ImageView,
    val status: ImageView,
    val title: MarqueeTextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): LayoutMusicBinding {
            // The null parent leaves the root's layout_ attributes unapplied, so adding root
            // without params gives it the container's default layout params.
            val root = inflater.inflate(R.layout.layout_music, null, false)
            return LayoutMusicBinding(
                root,
                ViewCompat.requireViewById(root, R.id.app_icon),
                ViewCompat.requireViewById(root, R.id.icon),
                ViewCompat.requireViewById(root, R.id.status),
                ViewCompat.requireViewById(root, R.id.title)
            )
        }
    }
}
