package orientation

import android.content.res.Configuration
import com.zentenix.App

/**
 * The screen orientation the app's resources currently have.
 */
object OrientationInfo {
    private val orientation get() = App.app.resources.configuration.orientation

    fun isPortrait(): Boolean = orientation == Configuration.ORIENTATION_PORTRAIT

    fun isLandscape(): Boolean = orientation == Configuration.ORIENTATION_LANDSCAPE

    /** True when the orientation is known (portrait or landscape). */
    fun isSupported(): Boolean = isPortrait() || isLandscape()
}
