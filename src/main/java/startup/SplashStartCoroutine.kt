package startup

import app.task.Scheduler
import com.zentenix.page.splash.SplashActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import unnamed.VipCheckJob

/**
 * The start-up work after the agreement: the VIP check decides between guide, main screen and the
 * WeChat pay screen. The time the pay screen was first shown to a new user is the start time.
 */
class SplashStartCoroutine(private val activity: SplashActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VipCheckJob(activity, Scheduler.recordedTime()).run()
    }
}
