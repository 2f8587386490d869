/*
 * Asks for a set of runtime permissions and reports, for each permission, whether it was granted.
 * createIntent puts the requested names under EXTRA_PERMISSIONS, and parseResult reads names and
 * grant codes back from the result intent. getSynchronousResult answers at once when nothing is
 * asked or every permission is already granted.
 */
package app.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.compat.ContextPermissions

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return PermissionsIntentBuilder.buildIntent(input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SyncResult<Map<String, Boolean>>? {
        // An empty request yields an empty map straight away.
        if (input.size == 0) {
            return SyncResult<Map<String, Boolean>>(emptyMap<String, Boolean>())
        }
        // Short circuit if we have to request any runtime permissions
        for (perm in input) {
            val check: Int = ContextPermissions.checkPermission(context, perm)
            if (check != PackageManager.PERMISSION_GRANTED) {
                return null
            }
        }

        // If all permissions are already granted, we have a synchronous result!
        val resultMap: MutableMap<String, Boolean> = mutableMapOf()
        // Every entry is true here, and a name repeated in the input becomes a single key.
        for (element in input) {
            resultMap[element] = true
        }

        return SyncResult<Map<String, Boolean>>(resultMap)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, @JvmSuppressWildcards Boolean> {
        // A non-OK result code or a missing intent gives an empty map, not a map of false values.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        // If either extra is missing, the result is an empty map.
        val permissions: List<String> = intent.getStringArrayExtra(EXTRA_PERMISSIONS)?.filterNotNull()
            ?: return emptyMap()
        val grantResults: List<Boolean> = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
            ?.map { it == PackageManager.PERMISSION_GRANTED }
            ?: return emptyMap()

        // zip stops at the shorter list, so 3 names with 2 codes drop the third name, and toMap
        // keeps the last result for a repeated name.
        return permissions.zip(grantResults).toMap()
    }

    companion object PermissionsIntentBuilder {
        const val ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

        fun buildIntent(permissions: Array<String>): Intent {
            // The names travel as a String array, matching the getStringArrayExtra call in
            // parseResult.
            val intent: Intent = Intent(ACTION_REQUEST_PERMISSIONS)
            return intent.putExtra(EXTRA_PERMISSIONS, permissions)
        }
    }
}
