/*
 * Receives the user's choice from the splash screen's PrivacyAgreementView. Agreeing starts app
 * services, logs the click and stores IS_USER_AGREE_POLICY so SplashActivity skips the dialog on
 * later launches, then removes the view and enters the app. Refusing removes the view and closes
 * the activity without storing anything.
 */
package com.zentenix.page.splash

import app.dispatch.EventLogger
import com.zentenix.App
import startup.AppConfig
import tracking.TrackParams

class PrivacyAgreeListener(private val activity: SplashActivity) :
    (Boolean) -> Unit {
    override fun invoke(isAgree: Boolean) {
        if (isAgree) {
            App.appHolder.getApp().initServices()
            EventLogger.logEvent(
                "privacy_dialog_agree",
                "default",
                TrackParams.DEFAULT,
                "click"
            )
            AppConfig.prefs.edit().putBoolean("IS_USER_AGREE_POLICY", true).apply()
            SplashActivity.removePrivacyView(activity)
            SplashActivity.enterApp(activity)
        } else {
            SplashActivity.removePrivacyView(activity)
            activity.finish()
        }
    }
}
