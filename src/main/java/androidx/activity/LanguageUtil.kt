package androidx.activity

import android.content.Context
import app.util.AppUtils

/**
 * The app's language check for its views: true for Simplified Chinese or Korean, as AppUtils'
 * isCurrentLanguage tells it (the check the other views make).
 */
object LanguageUtil {
    fun getLanguageCurCnOrKo(context: Context): Boolean =
        AppUtils.instance.isCurrentLanguage("简体中文") || AppUtils.instance.isCurrentLanguage("한국어")
}
