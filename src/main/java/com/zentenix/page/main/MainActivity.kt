package com.zentenix.page.main

import android.os.Bundle
import base.BaseActivity

/**
 * The main screen.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
