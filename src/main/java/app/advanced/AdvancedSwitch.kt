/*
 * Keeps one Boolean preference, "advanced", in the store from getAdvancedDataStore. switchFlow
 * streams it and saveAdvanced writes it.
 */
package app.advanced

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.zentenix.App
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

object AdvancedSwitch {
    /**
     * A missing key reads as false in switchFlow, so the switch defaults to off.
     */
    val advancedKey: Preferences.Key<Boolean> = booleanPreferencesKey("advanced")
    
    // Reads the single Boolean preference as a Flow; I/O errors fall back to empty preferences.
    val switchFlow: Flow<Boolean> = getAdvancedDataStore(App.getContext())
        .data
        .catch { e ->
            if (e is IOException) emit(emptyPreferences()) else throw e
        }
        .map { prefs -> prefs[advancedKey] ?: false }

    /**
     * DataStore's edit suspends until the change is written. After that, collectors of switchFlow
     * receive the new value.
     */
    suspend fun saveAdvanced(enabled: Boolean) {
        getAdvancedDataStore(App.getContext()).edit { prefs ->
            prefs[advancedKey] = enabled
        }
    }
}
