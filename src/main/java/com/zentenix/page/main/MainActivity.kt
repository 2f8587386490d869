package com.zentenix.page.main

import android.os.Bundle
import androidx.lifecycle.asLiveData
import app.vip.CallbackAdapter
import base.BaseActivity
import com.zentenix.android.iosland.R
import zentenix.storage.ZenteNixDs

/**
 * The main screen: a NavHostFragment with the app's navigation graph, starting at MainFragment.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The app leaves the recent tasks whenever the stored hide-from-recents setting says so.
        ZenteNixDs.hideRecentTasksFlow.asLiveData().observe(this, CallbackAdapter(this, 0))
    }
}
