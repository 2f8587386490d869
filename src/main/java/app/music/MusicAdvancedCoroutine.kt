package app.music

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.music.setting.funDataStore
import com.zentenix.App

/**
 * Stores the music advanced switch (SettingCheckedListener 3) under the key MusicAdvancedSettings reads.
 */
class MusicAdvancedCoroutine(private val enabled: Boolean) : suspend () -> Unit {
    override suspend fun invoke() {
        App.appHolder.initServices().funDataStore.edit { it[booleanPreferencesKey("advanced")] = enabled }
    }
}
