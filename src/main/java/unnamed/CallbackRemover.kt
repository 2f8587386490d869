package unnamed

import android.app.Activity
import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import user.UserManager

/**
 * Ends PayManager.checkVipState's wait: the pending runnable is dropped and the VIP check goes on
 * once the login state arrives, or at once when nobody is signed in.
 */
class CallbackRemover(
    private val handler: Handler,
    private val runnable: Runnable,
    private val lifecycleOwner: LifecycleOwner,
    private val activity: Activity,
    private val startTime: Long
) : Observer<Boolean> {

    override fun onChanged(value: Boolean) = remove()

    fun remove() {
        handler.removeCallbacks(runnable)
        UserManager.loginState.removeObserver(this)
        lifecycleOwner.lifecycleScope.launch { VipCheckJob(activity, startTime).run() }
    }
}
