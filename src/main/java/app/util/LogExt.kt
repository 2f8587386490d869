package app.util

import android.util.Log

/** Logs the string under the app's tag. */
fun String.i() {
    Log.i("Island", this)
}
