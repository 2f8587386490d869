/*
 * Shows a settings screen whose views are filled by AdvancedInitViewLambda, run in a coroutine
 * tied to the fragment's lifecycle, while onViewCreated attaches the click and toggle listeners.
 * mBinding must be set in onCreateView before onViewCreated reads it.
 */
package com.zentenix.page.main.advanced.setting

import advanced.AdvancedClickListener
import app.advanced.AdvancedInitViewLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.SettingBinding
import kotlinx.coroutines.launch
import app.ui.listeners.SettingCheckedListener

class AdvancedFragment : Fragment() {

    lateinit var mBinding: SettingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = SettingBinding.inflate(inflater, container, false)
        // lifecycleScope runs on Dispatchers.Main.immediate, so the lambda's work up to its first
        // suspension finishes before onCreateView returns. The job is cancelled when the fragment
        // itself is destroyed, not just its view.
        lifecycleScope.launch { AdvancedInitViewLambda(this@AdvancedFragment)() }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.iconView.setOnClickListener(AdvancedClickListener(this, 0))
        mBinding.toggle.setOnCheckedChangeListener(SettingCheckedListener(this, 2))
        // A GONE view receives no clicks, so the listener below fires only after other code makes
        // the container visible.
        mBinding.container.visibility = View.GONE
        mBinding.container.setOnClickListener(AdvancedClickListener(this, 1))
    }
}
