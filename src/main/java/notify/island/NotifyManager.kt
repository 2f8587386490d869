/*
 * Decides whether a posted notification should appear on the island, and shows it there.
 * showNotification runs a chain of early returns over the title, the current island view, stored
 * switches and whitelist, overlay permission and the package. It then either rewrites an already
 * shown NotifyIslandView in place, or builds a new one and adds it. Each shown or refreshed card
 * gets a fresh delayed hideTask, so it goes away a fixed time after the latest notification.
 */
package notify.island

import app.advanced.AdvancedManager
import android.app.Notification
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.OverlayPermission
import app.apps.AppUtils
import com.bumptech.glide.Glide
import com.zentenix.android.iosland.R
import androidx.appcompat.content.res.AppCompatResources
import app.dalberia.FunctionSwitchDS
import app.island.IslandViewSettingManager
import kotlinx.coroutines.flow.first
import music.MusicWidgetView
import orientation.OrientationInfo
import com.bumptech.glide.request.RequestOptions
import zentenix.storage.ZenteNixDs
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.util.EventTracker

object NotifyManager {
    /**
     * Any failure, such as the package not being installed, falls back to this app's launcher
     * icon.
     */
    fun getAppIcon(context: Context, pkgName: String): Drawable? {
        return try {
            val pm = context.packageManager
            pm.getApplicationInfo(pkgName, 0).loadIcon(pm)
        } catch (e: Exception) {
            AppCompatResources.getDrawable(context, R.mipmap.ic_launcher)
        }
    }

    suspend fun showNotification(
        context: Context,
        notify: Notification,
        title: String,
        appName: String,
        pkg: String
    ) {
        // Nothing is shown for a notification without a title, and a music widget on the island is
        // never replaced.
        if (title.isEmpty()) return

        if (IslandViewSettingManager.currentView is MusicWidgetView) {
            return
        }


        val text = notify.extras.getString(Notification.EXTRA_TEXT, "")


        // Each flow is read once through first(), which suspends until it emits. The whitelist is
        // read here but only checked after the later gates.
        val isOpenNotify =
            FunctionSwitchDS.switchFlow.first().isOpenNotify
        val appInWhitelist =
            ZenteNixDs.notifyOpenAppFlow.first().contains(pkg)
        if (!isOpenNotify) return
        if (ZenteNixDs.canOpenFunctionFlow.first() == false) return
        val isNoShowLand = AdvancedManager.shouldHideIsland()
        if (isNoShowLand) return
        if (!OverlayPermission.isGranted(context)) {
            return
        }

        if (!appInWhitelist) return
        if (AppUtils.isSystemPackage(pkg, appName)) return


        // Prefers the notification's own large icon and falls back to the icon of the sending app.
        val icon = notify.getLargeIcon()?.loadDrawable(context) ?: getAppIcon(context, pkg)

        // 复用逻辑
        val currentView = IslandViewSettingManager.currentView
        if (currentView is NotifyIslandView) {
            currentView.apply {
                // Dropping the pending hide before reposting keeps the card visible for the full
                // delay after this notification. Without it, the card would vanish on the earlier
                // schedule.
                removeCallbacks(hideTask)
                postDelayed(hideTask, 4000)
                viewBinding.title.text = title
                viewBinding.message.text = text
                if (currentView.packageName == pkg) {
                    Glide
                        .with(currentView)
                        .load(icon)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(currentView.viewBinding.icon)
                }
                viewBinding.name.text = appName

            }
        } else {
            // A new card is only created when OrientationInfo.isLandscape() returns true. Updates
            // to an existing card skip this check.
            if (!OrientationInfo.isLandscape()) {
                return
            }
            
            val view = NotifyIslandView(context).apply {
                this.title = title
                this.message = text
                this.icon = icon
                this.name = appName
                this.packageName = pkg
                inflateView()
            }
            // Two analytics events are reported only when a new card is created, not on reuse.
            EventTracker.defaultInstance.reportEvent("island_sw", null)
            val bundle = Bundle()
            bundle.putString("notify_land_sw", "default")
            EventTracker.defaultInstance.reportEvent("show", bundle)
            // The hide request is posted before the view joins the island, so every new card
            // already has a pending hide.
            view.apply { postDelayed(hideTask, 4000) }
            IslandViewSettingManager.addView(view)
        }
    }
}
