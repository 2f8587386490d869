package startup

import android.content.Context
import android.content.SharedPreferences
import com.zentenix.App

/**
 * The app's plain preferences, such as IS_USER_AGREE_POLICY.
 */
object AppConfig {
    val prefs: SharedPreferences
        get() = App.app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
}
