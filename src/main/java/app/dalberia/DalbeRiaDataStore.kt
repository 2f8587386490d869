package app.dalberia

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// --- DataStore extension ---
val Context.funDataStore: DataStore<Preferences> by preferencesDataStore("function_switch")
