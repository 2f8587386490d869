/*
 * Inflates activity_guide_product_pre on its own and wraps the root together with the immediate
 * button and the font text view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentenix.android.iosland.R
import com.zentenix.view.FontTextView

/**
 * View binding of activity_guide_product_pre.
 */
class ActivityGuideProductPreBinding(val root: ConstraintLayout, val btImmediately: View, val fontText: FontTextView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityGuideProductPreBinding {
            // With a null parent, the root's layout_ attributes are not applied. The cast throws
            // if the layout's root element is not a ConstraintLayout.
            val root = inflater.inflate(R.layout.activity_guide_product_pre, null, false) as ConstraintLayout
            return ActivityGuideProductPreBinding(
                root,
                root.requireViewById(R.id.bt_immediately),
                root.requireViewById(R.id.font_text)
            )
        }
    }
}
