package screen

import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentenix.page.splash.view.ToolBarView

/**
 * View binding of webview_activity.
 */
class WebviewActivityBinding(
    val root: ConstraintLayout,
    val toolbar: ToolBarView,
    val webView: WebView,
    val viewType: Int
)
