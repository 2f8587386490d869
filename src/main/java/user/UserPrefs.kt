/*
 * Wraps the private "user_prefs" SharedPreferences, which holds the session that LoginCallback
 * saves and UserManager reads. One instance is created on the first getInstance call and reused
 * after that; get makes the same call.
 */
package user

import android.content.Context
import android.content.SharedPreferences
import com.zentenix.App

/**
 * The signed-in user's stored state: token, name, head image, login and VIP state.
 */
class UserPrefs private constructor() {
    /**
     * Opened on App.app, so the application must exist before the first getInstance call.
     */
    @JvmField
    val prefs: SharedPreferences = App.app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun isVip(): Boolean = prefs.getBoolean("user_is_vip", false)

    fun setVipCheckPending(pending: Boolean) {
        prefs.edit().putBoolean("vip_check_pending", pending).apply()
    }

    /** Stores the user the app server signed in. */
    fun saveLogin(token: String, name: String, headUrl: String, vip: Boolean, vipAvailTime: String) {
        // Uses one editor and one apply, so readers see all the fields together, and
        // is_user_logined turns true along with them.
        prefs.edit().putString("user_login_token", token).putString("login_user_name", name)
            .putString("login_user_head_url", headUrl).putBoolean("user_is_vip", vip)
            .putString("user_vip_avail_time", vipAvailTime).putBoolean("is_user_logined", true).apply()
    }

    /**
     * The VIP state is removed too, so isVip reads false after sign-out.
     */
    fun logout() {
        prefs.edit().remove("user_login_token").remove("login_user_name").remove("login_user_head_url")
            .remove("user_is_vip").remove("user_vip_avail_time").putBoolean("is_user_logined", false).apply()
    }

    /** A WeChat payment went through: the user is VIP. */
    fun setPaid(paid: Boolean) {
        // Passing false clears the VIP flag as well.
        prefs.edit().putBoolean("user_is_vip", paid).apply()
    }

    companion object {
        private var instance: UserPrefs? = null

        @JvmStatic
        fun getInstance(): UserPrefs = instance ?: UserPrefs().also { instance = it }

        @JvmStatic
        fun get(): UserPrefs = getInstance()
    }
}
