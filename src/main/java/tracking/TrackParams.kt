package tracking

import app.util.AppUtils2

/**
 * The default tracker under the name the splash screen uses.
 */
object TrackParams {
    @JvmField
    val DEFAULT: AppUtils2 = AppUtils2.defaultInstance
}
