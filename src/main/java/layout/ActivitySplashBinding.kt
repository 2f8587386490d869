package layout

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of activity_splash: the root layout is also the container of the agreement.
 */
class ActivitySplashBinding(val root: ConstraintLayout, val container: ConstraintLayout, val viewType: Int)
