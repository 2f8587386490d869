package listeners

import androidx.datastore.preferences.core.edit
import com.zentenix.App
import zentenix.storage.ZenteNixDs
import zentenix.storage.dataStore

/**
 * Stores the island on/off switch of the main screen (FunctionSwitchListener).
 */
class SwitchStateSyncJob(private val isChecked: Boolean) : suspend () -> Unit {
    override suspend fun invoke() {
        App.app.dataStore.edit { it[ZenteNixDs.openFunctionKey] = isChecked }
    }
}
