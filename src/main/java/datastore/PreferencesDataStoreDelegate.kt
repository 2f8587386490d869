/*
 * A property delegate that builds one preferences DataStore per delegate instance on first access
 * from any Context and caches it. Creation uses double-checked locking: it runs the migrations
 * factory with the application context, reads and writes through PreferencesFileProvider, and
 * wraps the FileDataStore in PreferenceDataStore.
 */
package datastore

import android.content.Context

import handlers.DefaultCorruptionHandler

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.CoroutineScope

import preferences.PreferenceDataStore
import preferences.Preferences
import preferences.PreferencesFileProducer

import store.DataMigration
import store.DataStore
import store.FileDataStore
import store.MigrationInitTask

class PreferencesDataStoreDelegate(
    val fileName: String,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile so the lock-free read in getValue sees a store fully published by another thread.
     */
    @Volatile
    var cachedDataStore: PreferenceDataStore? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        return cachedDataStore ?: synchronized(lock) {
            // Rechecked under the lock so two threads racing past the first null check create only
            // one store.
            if (cachedDataStore == null) {
                val applicationContext = thisRef.applicationContext
                // produceMigrations runs only once, when the store is first built.
                val migrations: List<DataMigration<Preferences>> = produceMigrations(applicationContext)
                val messageSerializer = PreferencesFileProducer(PreferencesFileProvider(applicationContext, this))
                val createSingletonPreferencesDataStore = FileDataStore(
                    messageSerializer,
                    listOf(MigrationInitTask(migrations, null)),
                    DefaultCorruptionHandler(),
                    scope,
                )
                cachedDataStore = PreferenceDataStore(createSingletonPreferencesDataStore)
            }
            return cachedDataStore!!
        }
    }
}
