/*
 * Builds a permission checklist screen. onCreateView inflates the binding and then handles each
 * row in one of two ways: a row whose permission is already held goes through
 * markPermissionGranted and becomes a static label, and any other row gets a listener, often with
 * its own result launcher. The grant checks run only when the view is created. Activity-result
 * launchers are registered during view creation, before the fragment is started, as the Activity
 * Result API requires. A hide-recent-tasks preference flow is also observed for the view's
 * lifetime, and repeated equal values are dropped.
 */
package com.zentenix.page.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.OverlayPermission
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import callback.IgnoreBatteryResultListener
import com.zentenix.App
import com.zentenix.android.iosland.R
import databinding.MainPermissionBinding
import listeners.PermissionClickListener
import listeners.PermissionHelpClickListener
import listeners.PermissionResultObserver
import listeners.PermissionSelfBootClickListener
import permission.PermissionChecker
import zentenix.storage.ZenteNixDs
import app.ui.listeners.MultiActionClickListener
import app.ui.listeners.SettingCheckedListener
import app.util.AppUtils

class MainPermissionFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainPermissionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MainPermissionBinding.inflate(inflater, container, false)
        // Without a context, the bare layout is returned with no listeners, because the
        // requireActivity calls below would throw.
        if (context == null) return binding.root

        // 帮助
        binding.permissionsHelp.setOnClickListener(PermissionHelpClickListener(this, 0))

        // 返回
        binding.titleBarBack.setOnClickListener(PermissionSelfBootClickListener(this, 0))

        // 悬浮窗
        if (OverlayPermission.isGranted(requireActivity())) {
            markPermissionGranted(binding.popWindowPermBt)
        } else {
            binding.popWindowPermBt.setOnClickListener(PermissionHelpClickListener(this, 1))
        }

        // 通知
        if (!PermissionChecker.hasNotificationPermission(requireActivity())) {
            // Registering here, before the fragment reaches STARTED, is what the Activity Result
            // API allows; registering later, for example from inside a click, would throw
            // IllegalStateException.
            val resultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                PermissionResultObserver(this, 1)
            )
            binding.notificationPermBt.setOnClickListener(PermissionClickListener(resultLauncher, 0))
        } else {
            markPermissionGranted(binding.notificationPermBt)
        }

        // 蓝牙
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            binding.bluetoothPerm.visibility = View.GONE
        }
        val activity = requireActivity()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            // This launcher uses the RequestPermission contract, unlike the Intent-based launchers
            // in the other rows, so whatever launches it must pass a permission name rather than
            // an Intent.
            val resultLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                PermissionResultObserver(this, 2)
            )
            binding.bluetoothPermBt.setOnClickListener(PermissionClickListener(resultLauncher, 1))
        } else {
            markPermissionGranted(binding.bluetoothPermBt)
        }

        // 自启
        binding.selfStartPerm.setOnClickListener(PermissionSelfBootClickListener(this, 1))

        // 电池
        val powerManager = binding.ignoreBatteryOpBt.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The battery exemption is checked for this app's package name; when the app is already
        // exempt, no launcher is registered at all.
        if (powerManager.isIgnoringBatteryOptimizations(binding.ignoreBatteryOpBt.context.packageName)) {
            markPermissionGranted(binding.ignoreBatteryOpBt)
        } else {
            val resultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                IgnoreBatteryResultListener(this, 1)
            )
            binding.ignoreBatteryOpBt.setOnClickListener(
                MultiActionClickListener(
                    this,
                    resultLauncher,
                    1
                )
            )
        }

        // 隐藏任务列表
        ZenteNixDs.hideRecentTasksFlow.asLiveData().distinctUntilChanged().observe(viewLifecycleOwner,
            PermissionResultObserver(this, 0)
        )

        binding.hideBackBt.setOnCheckedChangeListener(SettingCheckedListener(this, 1))

        return binding.root
    }

    /**
     * Turns a request button into a static label. It removes the background, padding and
     * clickability, and sets the text to the dyna_have_open string in the title color, at 12sp for
     * two languages and 16sp otherwise.
     */
    fun markPermissionGranted(textView: TextView) {
        textView.background = null
        // Stops clicks from being handled even if a listener was attached to this view before.
        textView.isClickable = false
        textView.text = App.getApp().resources.getString(R.string.dyna_have_open)
        textView.setTextColor(App.getApp().resources.getColor(R.color.common_title_color))
        textView.setPadding(0, 0, 0, 0)
        // Smaller text for Simplified Chinese and Korean
        textView.textSize =
            if (AppUtils.instance.isCurrentLanguage("\u7b80\u4f53\u4e2d\u6587") ||
                AppUtils.instance.isCurrentLanguage("\ud55c\uad6d\uc5b4")) 12f else 16f
    }
}
