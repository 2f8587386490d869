package app.advanced

import android.app.NotificationManager
import android.content.Context
import com.zentenix.App
import kotlinx.coroutines.flow.first

object AdvancedManager {

    /**
     * False when advanced mode is on or reading the filter fails. Otherwise true for any
     * interruption filter except INTERRUPTION_FILTER_ALL.
     */
    suspend fun shouldHideIsland(): Boolean {
        val isAdvanced = AdvancedSwitch.switchFlow.first<Boolean>()
        if (isAdvanced) return false

        return try {
            val notificationManager =
                (requireNotNull(App.getContext().getSystemService(Context.NOTIFICATION_SERVICE))
                        as NotificationManager)
            notificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL
        } catch (e: Exception) {
            false
        }
    }
}
