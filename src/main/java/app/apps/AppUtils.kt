package app.apps

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.util.i
import com.zentenix.App

/**
 * Looks at the apps installed on the phone.
 */
object AppUtils {
    /**
     * True for an installed app that is part of the system image; an unknown package is not.
     * appName only names the app in the log.
     */
    fun isSystemPackage(pkg: String, appName: String): Boolean {
        val flags = try {
            App.app.packageManager.getApplicationInfo(pkg, 0).flags
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        val system = flags and ApplicationInfo.FLAG_SYSTEM != 0
        if (system) "system package $appName ($pkg)".i()
        return system
    }
}
