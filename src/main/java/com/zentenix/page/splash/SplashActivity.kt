/*
 * Either shows the privacy agreement over the splash container or enters the app straight away,
 * depending on the stored IS_USER_AGREE_POLICY flag. The agreement view is created lazily with a
 * PrivacyAgreeListener, which later calls back into removePrivacyView and enterApp in the
 * companion. While the agreement is shown the navigation bar is darkened, and removePrivacyView
 * restores it to white. The activity is registered with EventBus from onCreate to onDestroy to
 * receive AgreeEvent on the main thread.
 */
package com.zentenix.page.splash

import app.dispatch.EventLogger
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.zentenix.App
import com.zentenix.android.iosland.R
import kotlinx.coroutines.launch
import layout.ActivitySplashBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import privacy.PrivacyAgreementView
import startup.AgreeEvent
import startup.AppConfig
import startup.SplashStartCoroutine
import tracking.TrackParams

class SplashActivity : BaseActivity() {
    private lateinit var viewBinding: ActivitySplashBinding

    private val privacyView by lazy {
        PrivacyAgreementView(
            this,
            PrivacyAgreeListener(this)
        )
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Removes the agreement view when posted to handler; onDestroy drops any pending run.
     */
    private val hideRunnable = Runnable { removePrivacyView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        val layout = view as ConstraintLayout
        viewBinding = ActivitySplashBinding(layout, layout, 4)
        setContentView(viewBinding.root)
        val layoutParams: ConstraintLayout.LayoutParams?
        val container: ViewGroup = viewBinding.container
        // The agreement view is created whether or not it is shown
        val privacyAgreementView = privacyView
        // A missing flag reads as false, so a first launch and a launch after a refusal both show
        // the agreement.
        if (!AppConfig.prefs.getBoolean("IS_USER_AGREE_POLICY", false)) {
            // Stretch the agreement view over the whole container
            layoutParams =
                ConstraintLayout.LayoutParams(0, 0)
            // With a 0x0 match-constraint size, the view fills the container on all four sides.
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            container.addView(
                privacyAgreementView,
                layoutParams
            )
            EventLogger.logEvent(
                "privacy_dialog",
                "default",
                TrackParams.DEFAULT,
                "show"
            )
            window.navigationBarColor = ContextCompat.getColor(
                this,
                R.color.color_B2303233
            )
        } else {
            enterApp(this)
        }
    }

    override fun onDestroy() {
        // Any pending hideRunnable is cleared first, so it cannot run removePrivacyView against a
        // destroyed activity.
        handler.removeCallbacks(hideRunnable)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AgreeEvent) {
        // Handling always fails on the event's null result
        throw NullPointerException()
    }

    companion object {
        /**
         * If the view is not attached, the container is left unchanged, because
         * ViewGroup.removeView ignores views that are not its children; the navigation bar is
         * still set to white.
         */
        fun removePrivacyView(activity: SplashActivity) {
            activity.viewBinding.container.removeView(
                activity.privacyView
            )
            activity.window.navigationBarColor = ContextCompat.getColor(
                activity,
                R.color.white
            )
        }

        fun enterApp(activity: SplashActivity) {
            // The start coroutine runs in App.appScope, so it is not cancelled when this activity
            // finishes.
            App.appScope.launch(block = SplashStartCoroutine(activity, null))
        }
    }
}
