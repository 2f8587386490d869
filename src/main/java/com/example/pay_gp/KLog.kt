package com.example.pay_gp

import android.util.Log

/**
 * The billing screen's debug log.
 */
object KLog {
    fun d(message: String) {
        Log.d("KLog", message)
    }
}
