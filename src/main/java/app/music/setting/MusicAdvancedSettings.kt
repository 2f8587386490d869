/*
 * Keeps one boolean switch, advanced, in the funDataStore of the application context. Reads share
 * one flow built once, take only its first value, and turn a missing key into false.
 * getIsOpenMusicAdvanced also requires the user to be logged in, so a stored true alone is not
 * enough. saveMusicAdvanced edits the same store, so reads made after it returns see the new
 * value.
 */
package app.music.setting

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.zentenix.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.io.IOException
import wechat.WeChatSdk
import user.UserManager

object MusicAdvancedSettings {

    private val advancedKey = booleanPreferencesKey("advanced")

    // Read failures fall back to empty preferences; any other error reaches the reader
    private val advancedFlow: Flow<Boolean> = App.appHolder.getContext().funDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else throw exception
        }
        .map { prefs ->
            prefs[advancedKey] ?: false
        }

    /**
     * Each call collects the flow again and returns as soon as one preferences snapshot arrives.
     */
    suspend fun readAdvancedFlow(): Boolean {
        return advancedFlow.first()
    }

    suspend fun getIsOpenMusicAdvanced(): Boolean {
        val isOpen = readAdvancedFlow()
        // A closed switch returns false at once and never touches WeChatSdk or the user session.
        if (!isOpen) {
            return false
        }
        val context = App.appHolder.getContext()
        // The SDK context is set only on the open path, just before the login check.
        WeChatSdk.appContext = context
        return UserManager.instance.isLoggedIn()
    }

    suspend fun saveMusicAdvanced(value: Boolean) {
        App.appHolder.getContext().funDataStore.edit { prefs ->
            prefs[advancedKey] = value
        }
    }
}
