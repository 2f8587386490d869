package app.music

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.music.setting.funDataStore
import com.zentenix.App
import kotlin.coroutines.Continuation

/**
 * Stores the music advanced switch (SettingCheckedListener 3) under the key MusicAdvancedSettings reads;
 * completion is unused.
 */
class MusicAdvancedCoroutine(private val enabled: Boolean, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        App.appHolder.getContext().funDataStore.edit { it[booleanPreferencesKey("advanced")] = enabled }
    }
}
