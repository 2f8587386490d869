/*
 * Shows the product introduction screen through view binding and sends the button's clicks to
 * ProductClickListener with argument 1. It dims fontText for most languages and logs an
 * "introduce"/"show" event on every resume, not only the first.
 */
package com.zentenix.page.guide

import android.os.Bundle
import base.BaseActivity
import clicks.ProductClickListener
import databinding.ActivityGuideProductPreBinding
import app.dispatch.EventLogger
import app.util.AppUtils
import app.util.EventTracker

class GuideProductPreActivity : BaseActivity() {

    /**
     * The binding is inflated lazily on its first access, which is setContentView in onCreate.
     */
    private val binding by lazy {
        ActivityGuideProductPreBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.btImmediately.setOnClickListener(ProductClickListener(this, 1))
        // fontText is dimmed to 60% opacity unless the current language matches one of the two
        // escaped language names.
        if (!AppUtils.instance.isCurrentLanguage("\u7b80\u4f53\u4e2d\u6587") && !AppUtils.instance.isCurrentLanguage("\ud55c\uad6d\uc5b4")) {
            binding.fontText.alpha = 0.6f
        }
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logEvent(
            "introduce",
            "default",
            EventTracker.defaultInstance,
            "show"
        )
    }
}
