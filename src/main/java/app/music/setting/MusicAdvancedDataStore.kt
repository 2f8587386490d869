/*
 * Adds to every Context a Preferences DataStore property, delegated to
 * ByteBufferEncoder.createStore with the name music_advanced_switch.
 */
package app.music.setting

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.transport.ByteBufferEncoder

val Context.funDataStore: DataStore<Preferences> by ByteBufferEncoder.createStore("music_advanced_switch")
