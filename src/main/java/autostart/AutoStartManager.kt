package autostart

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Opens the phone's page where the user lets this app start by itself.
 */
object AutoStartManager {
    /** The auto-start pages of the phone makers that have one, by Build.MANUFACTURER. */
    private val pages = mapOf(
        "xiaomi" to ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
        "huawei" to ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
        "oppo" to ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
        "vivo" to ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
        "samsung" to ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity")
    )

    /**
     * Opens the maker's auto-start page, or this app's page in the system settings when the phone
     * has none or it cannot be opened.
     */
    @JvmStatic
    fun openSettings(context: Context) {
        val page = pages[Build.MANUFACTURER.lowercase()]
        if (page != null) {
            try {
                context.startActivity(Intent().setComponent(page))
                return
            } catch (e: ActivityNotFoundException) {
            }
        }
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)))
    }
}
