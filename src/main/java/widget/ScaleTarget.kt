package widget

import android.view.View

/** The view a ScaleUpdateListener of a kind other than 0 scales. */
class ScaleTarget(val view: View)
