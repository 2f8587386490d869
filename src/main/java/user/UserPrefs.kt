package user

import android.content.Context
import android.content.SharedPreferences
import com.zentenix.App

/**
 * The signed-in user's stored state: token, name, head image, login and VIP state.
 */
class UserPrefs private constructor() {
    @JvmField
    val prefs: SharedPreferences = App.app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun isVip(): Boolean = prefs.getBoolean("user_is_vip", false)

    fun setVipCheckPending(pending: Boolean) {
        prefs.edit().putBoolean("vip_check_pending", pending).apply()
    }

    companion object {
        private var instance: UserPrefs? = null

        @JvmStatic
        fun getInstance(): UserPrefs = instance ?: UserPrefs().also { instance = it }

        @JvmStatic
        fun get(): UserPrefs = getInstance()
    }
}
