/*
 * Receives every posted notification, looks up the posting app's label, and drops some
 * notifications by title, label or package. The rest are handed off on the app-wide coroutine
 * scope: MusicManager gets each one first, and NotifyManager shows it only if MusicManager returns
 * false. On disconnect the service asks the system to bind it again.
 */
package com.zentenix.permission.notification

import android.app.Notification
import android.content.ComponentName
import android.content.pm.PackageManager
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.zentenix.App
import com.zentenix.android.iosland.R
import kotlinx.coroutines.launch
import music.MusicManager
import notify.island.NotifyManager

class MyNotificationListenerService : NotificationListenerService() {
    override fun onListenerConnected() {
        super.onListenerConnected()
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        // Asks the system to reconnect this listener so notifications keep arriving after a
        // disconnect.
        requestRebind(
            ComponentName(
                App.application,
                MyNotificationListenerService::class.java
            )
        )
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        // A null notification is ignored, and inside apply, packageName and notification refer to
        // the posted one.
        sbn?.apply {
            val extras = notification.extras
            // A notification without a title yields an empty string.
            val title = extras.getString(Notification.EXTRA_TITLE, "")
            var appName = ""
            val context = App.application
            val packageName = packageName
            val packageManager = context.packageManager

            try {
                // 获取应用程序信息
                val appInfo = packageManager.getApplicationInfo(packageName, 0)
                // 获取应用程序名称
                appName = appInfo.loadLabel(packageManager).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                // unknown package: the app name stays empty
            }
            // apply is inline, so return leaves onNotificationPosted entirely. The tests are
            // case-sensitive substring matches, so an app labelled "Android System" is dropped,
            // while an unknown package with an empty label passes them.
            if(title.contains(context.getString(R.string.app_name))||title == "GroupSummary" || appName.contains("Android") || appName.contains("System") || appName.contains("系统"))
                return
            // Package filters are substring matches too, so any package name containing one of
            // these strings is skipped.
            if(packageName.contains("com.xiaomi.market"))
                return
            if(packageName.contains("com.hexin.plat.android"))
                return
            if(packageName.contains("com.android.settings"))
                return
            // The handlers run later on the app scope, so this callback returns at once.
            App.appScope.launch {
                val context = App.application
                val extra = extras
                val packageName = sbn.packageName

                // Only when getMusic returns false is the notification passed on for display.
                if (!MusicManager.getMusic(context, packageName, extra)) {
                    NotifyManager.showNotification(
                        context,
                        notification,
                        title,
                        appName,
                        sbn.packageName
                    )
                }
            }
        }
    }

    companion object
}
