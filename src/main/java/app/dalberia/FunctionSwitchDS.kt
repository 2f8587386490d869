/*
 * Stores and reads four on/off feature switches in a preferences DataStore reached through the
 * application context. switchFlow turns each DataStore snapshot into a DalbeRiaPreferences and
 * treats any absent key as enabled. Each save method writes one key, after which switchFlow emits
 * the updated values.
 */
package app.dalberia

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.zentenix.App
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

// --- Repository ---
object FunctionSwitchDS {
    /**
     * These strings are the stored key names. Renaming one makes its saved value read as absent,
     * so that switch falls back to true.
     */
    val chargeKey = booleanPreferencesKey("charge")
    val earphoneKey = booleanPreferencesKey("earphone")
    val notifyKey = booleanPreferencesKey("notify")
    val musicKey = booleanPreferencesKey("music")

    /**
     * Built when the object is first accessed, so App.appHolder must supply a context by then.
     */
    val switchFlow: Flow<DalbeRiaPreferences> =
        App.appHolder.getContext().funDataStore.data
            .catch { exception ->
                // Read failures fall back to empty preferences; other errors end the flow silently
                if (exception is IOException) {
                    // An empty snapshot maps to all four switches being true.
                    emit(emptyPreferences())
                }
            }
            .map { prefs ->
                DalbeRiaPreferences(
                    isOpenCharge = prefs[chargeKey] ?: true,
                    isOpenEarphone = prefs[earphoneKey] ?: true,
                    isOpenNotify = prefs[notifyKey] ?: true,
                    isOpenMusic = prefs[musicKey] ?: true
                )
            }

    // --- DataStore toggle APIs ---
    suspend fun saveCharge(enable: Boolean) {
        // edit suspends until the write is stored and leaves the other three keys unchanged.
        App.appHolder.getContext().funDataStore.edit { s ->
            s[chargeKey] = enable
        }
    }

    suspend fun saveEarphone(enable: Boolean) {
        App.appHolder.getContext().funDataStore.edit { s ->
            s[earphoneKey] = enable
        }
    }

    suspend fun saveNotify(enable: Boolean) {
        App.appHolder.getContext().funDataStore.edit { s ->
            s[notifyKey] = enable
        }
    }

    suspend fun saveMusic(enable: Boolean) {
        App.appHolder.getContext().funDataStore.edit { s ->
            s[musicKey] = enable
        }
    }
}
