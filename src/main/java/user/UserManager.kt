package user

import login.LoginStateSource

/**
 * The user's session: whether someone is signed in and whether that user is VIP.
 */
class UserManager private constructor() {

    val isVip: Boolean
        get() = UserPrefs.getInstance().isVip()

    fun isLoggedIn(): Boolean = UserPrefs.getInstance().prefs.getBoolean("is_user_logined", false)

    companion object {
        @JvmField
        val instance = UserManager()

        /** Tells observers the login state whenever it changes. */
        @JvmField
        val loginState = LoginStateSource()

        @JvmStatic
        fun getInstance(): UserManager = instance

        @JvmStatic
        fun get(): UserManager = instance
    }
}
