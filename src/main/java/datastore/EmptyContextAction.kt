/*
 * A Context callback that does nothing, shared as a single object.
 */
package datastore

import android.content.Context

object EmptyContextAction : (Context) -> Unit {
    override fun invoke(context: Context) {
    }
}
