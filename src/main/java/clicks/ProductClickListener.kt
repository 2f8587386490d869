package clicks

import android.app.Activity
import android.content.Intent
import android.view.View
import app.dispatch.EventLogger
import app.util.EventTracker
import com.zentenix.page.guide.GuideActivity

/**
 * The start button of the product introduction: goes on into the guide.
 */
class ProductClickListener(private val activity: Activity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        EventLogger.logEvent("introduce_ck", "default", EventTracker.defaultInstance, "click")
        activity.startActivity(Intent(activity, GuideActivity::class.java))
        activity.finish()
    }
}
