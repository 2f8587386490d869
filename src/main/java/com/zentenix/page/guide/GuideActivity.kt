/*
 * Hosts the guide screen. It inflates activity_guide, fails fast if the main_fragment container is
 * missing, and sets the ConstraintLayout root as content. It then asks for the light status-bar
 * appearance (dark icons for a light background) through a WindowInsetsControllerCompat obtained
 * in a way that depends on the API level.
 */
package com.zentenix.page.guide

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import base.BaseActivity
import com.zentenix.android.iosland.R
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.util.CommonUtils

class GuideActivity : BaseActivity() {
    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var insetsController: WindowInsetsControllerCompat? = null
        val view = layoutInflater.inflate(
            R.layout.activity_guide, null, false
        )
        var mainFragmentId = R.id.main_fragment
        // The nullable cast lets a missing view reach the check below. A view with this ID but of
        // another type would throw ClassCastException instead.
        val mainFragment = CommonUtils.findViewInChildren(view, mainFragmentId) as FragmentContainerView?
        if (mainFragment == null) {
            val name = view.resources.getResourceName(mainFragmentId)
            // The message carries the full resource name, in the form "package:id/main_fragment".
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // The layout root must be a ConstraintLayout, or this cast throws.
        val constraintLayout = view as ConstraintLayout
        setContentView(constraintLayout)
        // Switch the system bars of the hosting window to their light appearance
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Below API 30, this walks the ContextWrapper chain to find the Activity and builds
            // the controller from its window. The loop stops at the first Activity, or when the
            // context is no longer a wrapper; in that case the controller stays null.
            var context: Context? = constraintLayout.context
            while (context is ContextWrapper) {
                if (context is Activity) {
                    val window = context.window
                    if (window != null) {
                        insetsController = WindowInsetsControllerCompat(window, constraintLayout)
                    }
                    break
                }
                context = context.baseContext
            }
        } else {
            // The result is nullable, which is why the controller is checked before use.
            insetsController = ViewCompat.getWindowInsetsController(constraintLayout)
        }
        if (insetsController != null) {
            insetsController.isAppearanceLightStatusBars = true
        }
    }
}
