/*
 * Resolves the backing file as datastore/<fileName>.preferences_pb under the app's files
 * directory, so "settings" maps to files/datastore/settings.preferences_pb.
 */
package datastore

import android.content.Context

import java.io.File

class PreferencesFileProvider(
    private val context: Context,
    private val store: PreferencesDataStoreDelegate,
) : () -> File {
    override fun invoke(): File =
        File(context.applicationContext.filesDir, "datastore/${store.fileName}.preferences_pb")
}
