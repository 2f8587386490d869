/*
 * Exposes one Preferences DataStore, stored in the file "zentenix_settings", per process; the
 * top-level delegate keeps a single instance, and appDataStore and DataStores.get both return it.
 */
package zentenix.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's settings store, which ZenteNixDs reads and writes. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("zentenix_settings")

fun appDataStore(context: Context): DataStore<Preferences> = context.dataStore

object DataStores {
    fun get(context: Context): DataStore<Preferences> = context.dataStore
}
