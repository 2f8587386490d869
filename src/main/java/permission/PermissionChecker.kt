package permission

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the user has given this app notification access (its listener service is enabled).
 */
class PermissionChecker {
    companion object {
        @JvmStatic
        fun hasNotificationPermission(context: Context): Boolean =
            NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
    }
}
