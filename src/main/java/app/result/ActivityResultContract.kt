/*
 * Describes one launch-for-result exchange: createIntent builds the launch intent from input I,
 * and parseResult turns the returned code and intent into O. getSynchronousResult returns null
 * unless a subclass supplies a SyncResult.
 */
package app.result

import android.content.Context
import android.content.Intent

public abstract class ActivityResultContract<I, O> {
    public abstract fun createIntent(context: Context, input: I): Intent

    public abstract fun parseResult(resultCode: Int, intent: Intent?): O

    public open fun getSynchronousResult(
        context: Context,
        input: I
    ): SyncResult<O>? {
        return null
    }

    class SyncResult<T>(val value: T)
}
