package com.zentenix

import analytics.Analytics
import android.app.Application
import android.content.Context
import app.island.AppLifeCycleCallback
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import startup.AppConfig
import unnamed.PayCallbacks
import wechat.WeChatSdk

class App : Application() {

    private var servicesStarted = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppUtils.appContext = this
        // The pay screens' events and outcomes go to PayCallbacks.
        Analytics.getInstance().listener = PayCallbacks()
        // After the first agreement every start runs the services at once.
        if (AppConfig.prefs.getBoolean("IS_USER_AGREE_POLICY", false)) {
            initServices()
        }
    }

    /**
     * Starts what waits for the privacy agreement: the island's activity tracking and the WeChat
     * SDK's context. Runs once per process.
     */
    fun initServices() {
        if (servicesStarted) return
        servicesStarted = true
        WeChatSdk.appContext = this
        registerActivityLifecycleCallbacks(AppLifeCycleCallback())
    }

    /**
     * The application under the names its callers use.
     */
    object AppHolder {
        fun getApp(): App = instance

        val app: App
            @JvmName("app") get() = instance

        fun getContext(): Context = instance

        fun getAppScope(): CoroutineScope = appScope
    }

    companion object {
        private lateinit var instance: App

        /** App-wide scope: work launched here outlives the activity that starts it. */
        @JvmField
        val appScope: CoroutineScope = MainScope()

        @JvmField
        val appHolder = AppHolder

        val app: App
            @JvmName("app") get() = instance

        val application: App
            get() = instance

        @JvmStatic
        fun getApp(): App = instance

        fun getContext(): Context = instance
    }
}
