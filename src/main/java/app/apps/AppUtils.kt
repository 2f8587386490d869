package app.apps

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.util.i
import com.zentenix.App
import kotlinx.coroutines.flow.first
import zentenix.storage.ZenteNixDs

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

    /**
     * The apps with a launcher entry, each marked enabled when its package is in the stored set of
     * apps whose notifications show.
     */
    suspend fun getPkgListNew(): List<AppNotifyInfo> {
        val enabled = ZenteNixDs.notifyOpenAppFlow.first()
        val pm = App.app.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return pm.queryIntentActivities(launcher, 0)
            .map { it.activityInfo }
            .distinctBy { it.packageName }
            .map { AppNotifyInfo(it.loadLabel(pm).toString(), it.packageName, it.packageName in enabled) }
            .toMutableList()
    }
}
