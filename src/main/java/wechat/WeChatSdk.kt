package wechat

import android.content.Context

/**
 * The app's access to the WeChat SDK.
 */
class WeChatSdk private constructor() {
    companion object {
        /** The application context the SDK works with. */
        var appContext: Context? = null
    }
}
