package app.advanced

import android.app.NotificationManager
import com.zentenix.App
import kotlinx.coroutines.flow.first

object AdvancedManager {

    /**
     * False when advanced mode is on or reading the filter fails. Otherwise true for any
     * interruption filter except 1.
     */
    suspend fun getIsNoShowLand(): Boolean {
        val isAdvanced = AdvancedSwitch.switchFlow.first<Boolean>()
        if (isAdvanced) return false

        return try {
            val notificationManager =
                (requireNotNull(App.initServices().getSystemService("notification"))
                        as NotificationManager)
            notificationManager.getCurrentInterruptionFilter() != 1
        } catch (e: Exception) {
            false
        }
    }
}
