/*
 * Builds the agreement overlay from layout_privacy_agreement. The policy and user-agreement labels
 * inside the body text become clickable spans before the text is set. Each tap on agree or
 * disagree calls the listener again.
 */
package privacy

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentenix.android.iosland.R
import com.zentenix.page.splash.WebViewActivity

/**
 * The privacy agreement shown over the splash screen. Its two links open the policy pages; agree
 * and disagree hand true or false to the listener.
 */
class PrivacyAgreementView(context: Context, private val listener: (Boolean) -> Unit) : FrameLayout(context) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_B2303233))
        // Clickable so taps on the dimmed backdrop stop here instead of reaching the splash screen
        // underneath.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_privacy_agreement, this)
        val content = requireViewById<TextView>(R.id.privacy_content)
        // Both link calls attach their spans to this one SpannableString before it is set on the
        // view.
        val text = SpannableString(context.getString(R.string.privacy_content))
        link(text, context.getString(R.string.private_permission)) { WebViewActivity.openPrivacyPolicy(it.context) }
        link(text, context.getString(R.string.user_pro)) { WebViewActivity.openUserAgreement(it.context) }
        content.text = text
        // Without LinkMovementMethod the spans are drawn, but taps on them never reach onClick.
        content.movementMethod = LinkMovementMethod.getInstance()
        requireViewById<View>(R.id.privacy_agree).setOnClickListener { listener(true) }
        requireViewById<View>(R.id.privacy_disagree).setOnClickListener { listener(false) }
    }

    private fun link(text: SpannableString, label: String, open: (View) -> Unit) {
        // Only the label's first occurrence gets the link. If the body text lacks the label, it
        // stays plain. For example, a six-character label found at index 10 is spanned from 10 up
        // to 16, exclusive.
        val start = text.indexOf(label)
        if (start < 0) return
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = open(widget)
        }, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
