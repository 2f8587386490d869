package androidx.fragment.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.permission.PermissionChangeListener

/**
 * The app's overlay permission helper: isGranted checks it, request asks for it on the system
 * settings screen.
 */
object OverlayPermission {
    @JvmStatic
    fun isGranted(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * Opens the overlay-permission settings screen for this app and tells listener whether the
     * permission is granted once the user comes back; with it already granted, tells at once.
     */
    @JvmStatic
    fun request(activity: ComponentActivity, listener: PermissionChangeListener) {
        if (isGranted(activity)) {
            listener.onPermissionChanged(true)
            return
        }
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "overlay_permission", ActivityResultContracts.StartActivityForResult()
        ) {
            launcher?.unregister()
            listener.onPermissionChanged(isGranted(activity))
        }
        launcher.launch(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
    }
}
