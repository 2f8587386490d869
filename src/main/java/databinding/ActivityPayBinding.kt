/*
 * Wraps an already inflated activity_pay view. bind looks up the subscription group, its two
 * options, the action, close and info views and the success panel once, so callers hold direct
 * references.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.example.pay_gp.view.RadioFontView
import com.zentenix.android.iosland.R

/**
 * View binding of activity_pay.
 */
class ActivityPayBinding(
    val root: View,
    val subInfo: RadioGroup,
    val subOneInfo: RadioFontView,
    val subTwoInfo: RadioFontView,
    val subAction: View,
    val close: View,
    val info: TextView,
    val llSubSuccess: LinearLayout
) {
    companion object {
        /**
         * Each requireViewById throws when its id is absent under root, so a layout missing any of
         * the seven views fails here at bind.
         */
        fun bind(root: View) = ActivityPayBinding(
            root,
            root.requireViewById(R.id.sub_info),
            root.requireViewById(R.id.sub_one_info),
            root.requireViewById(R.id.sub_two_info),
            root.requireViewById(R.id.sub_action),
            root.requireViewById(R.id.close),
            root.requireViewById(R.id.info),
            root.requireViewById(R.id.ll_sub_success)
        )
    }
}
