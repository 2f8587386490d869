/*
 * Exposes the preferences DataStore built by ByteBufferEncoder.createStore under
 * "function_switch_advanced". A private Context extension delegate reaches it, and a public
 * function wraps that extension.
 */
package app.advanced

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.transport.ByteBufferEncoder
import kotlin.properties.ReadOnlyProperty

private val dataStoreDelegate: ReadOnlyProperty<Context, DataStore<Preferences>> =
    ByteBufferEncoder.createStore("function_switch_advanced")

/**
 * Kotlin property delegation hands the receiving Context to dataStoreDelegate on each read.
 */
private val Context.advancedStore: DataStore<Preferences> by dataStoreDelegate

/**
 * This is the public entry point, because advancedStore is private to this file.
 */
fun getAdvancedDataStore(context: Context): DataStore<Preferences> = context.advancedStore
