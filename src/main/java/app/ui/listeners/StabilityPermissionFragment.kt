/*
 * Builds the stability-permission page. onCreateView checks that every required view exists, fills
 * a StabilityBinding held in a Ref, and then wires each control. The self-start row gets a
 * ClickListener. The battery-optimization button is either restyled or given an
 * OnboardingClickListener that carries a result launcher. The hide-back switch is bound to the
 * stored hideRecentTasks value in both directions: a LiveData observer feeds values in, and a
 * SettingCheckedListener reports toggles out. The callbacks receive the Ref, so they read the
 * binding set during this call.
 */
package app.ui.listeners

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import app.binding.StabilityBinding
import app.island.music.ClickListener
import app.util.AppUtils
import app.util.EventTracker
import androidx.viewbinding.ViewBindings.findChildViewById
import app.vip.CallbackAdapter
import com.zentenix.App
import com.zentenix.android.iosland.R
import com.zentenix.view.FontTextView
import zentenix.storage.ZenteNixDs
import kotlin.jvm.internal.Ref

/**
 * 权限设置页面 - 稳定性权限页
 */
class StabilityPermissionFragment : Fragment() {
    /**
     * Reports "stability_page_sw" with no parameters on each resume, not only the first one.
     */
    override fun onResume() {
        super.onResume()
        EventTracker.defaultInstance.reportEvent("stability_page_sw", null)
    }

    /**
     * Same lookup scheme as the necessary-permission page: i holds the ID under test, and any null
     * lookup ends in the throw that names it. Only hideBackBt, hideBackLayout, ignoreBatteryOpBt
     * and selfStartPerm are kept; the other views are only checked for presence.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // 绑定对象以引用形式交给各回调
        val binding = Ref.ObjectRef<StabilityBinding>()
        val view: View =
            layoutInflater.inflate(R.layout.fragment_stalibilty_permission, viewGroup, false)
        var i: Int = R.id.accessibility_perm_content
        if ((findChildViewById(
                view,
                R.id.accessibility_perm_content
            ) as FontTextView?) != null
        ) {
            i = R.id.accessibility_perm_title
            if ((findChildViewById(view, R.id.accessibility_perm_title) as FontTextView?) != null) {
                i = R.id.header_title
                if ((findChildViewById(view, R.id.header_title) as LinearLayout?) != null) {
                    i = R.id.hide_back_bt
                    val hideBackBt: Switch? = (findChildViewById(view, R.id.hide_back_bt) as Switch?)
                    if (hideBackBt != null) {
                        i = R.id.hide_back_layout
                        val hideBackLayout: ConstraintLayout? =
                            (findChildViewById(view, R.id.hide_back_layout) as ConstraintLayout?)
                        if (hideBackLayout != null) {
                            i = R.id.ignore_battery_op_bt
                            val ignoreBatteryOpBt: FontTextView? =
                                (findChildViewById(view, R.id.ignore_battery_op_bt) as FontTextView?)
                            if (ignoreBatteryOpBt != null) {
                                i = R.id.pop_window_perm_title
                                if ((findChildViewById(
                                        view,
                                        R.id.pop_window_perm_title
                                    ) as FontTextView?) != null
                                ) {
                                    i = R.id.self_start_perm
                                    val selfStartPerm: ConstraintLayout? =
                                        (findChildViewById(view, R.id.self_start_perm) as ConstraintLayout?)
                                    if (selfStartPerm != null) {
                                        i = R.id.self_start_perm_bt
                                        if ((findChildViewById(
                                                view,
                                                R.id.self_start_perm_bt
                                            ) as ImageButton?) != null
                                        ) {
                                            i = R.id.self_start_perm_title
                                            if ((findChildViewById(
                                                    view,
                                                    R.id.self_start_perm_title
                                                ) as FontTextView?) != null
                                            ) {
                                                // element is filled before any callback is built, so
                                                // CallbackDispatcher and CallbackAdapter, which hold
                                                // the Ref rather than the binding, find it set. The
                                                // cast requires the layout root to be a
                                                // LinearLayoutCompat.
                                                binding.element = StabilityBinding(
                                                    view as LinearLayoutCompat,
                                                    hideBackBt,
                                                    hideBackLayout,
                                                    ignoreBatteryOpBt,
                                                    selfStartPerm
                                                )
                                                // When getContext() is null the root is returned before any
                                                // listener is set.
                                                if (context == null) {
                                                    return binding.element.root
                                                }
                                                // Clicks on the whole self-start row go to
                                                // ClickListener in mode 1; the row's ImageButton is
                                                // only checked for existence, not given a listener
                                                // of its own.
                                                binding.element.selfStartPerm.setOnClickListener(
                                                    ClickListener(
                                                        this,
                                                        1
                                                    )
                                                )

                                                // The power-service lookup uses the button's
                                                // context; the cast below assumes POWER_SERVICE
                                                // returns a PowerManager.
                                                val context: Context = binding.element.ignoreBatteryOpBt.getContext()
                                                val systemService: Any? =
                                                    context.getSystemService(Context.POWER_SERVICE)
                                                // If this package is already exempt from battery
                                                // optimizations, the button is only restyled.
                                                // Otherwise a StartActivityForResult launcher is
                                                // registered with CallbackDispatcher in mode 0; this
                                                // is allowed because the fragment has not reached
                                                // STARTED yet. The button's click then goes to
                                                // OnboardingClickListener in mode 1, carrying that
                                                // launcher.
                                                if ((systemService as PowerManager).isIgnoringBatteryOptimizations(
                                                        context.getPackageName()
                                                    )
                                                ) {
                                                    markAsGranted(binding.element.ignoreBatteryOpBt)
                                                } else {
                                                    val registerForActivityResult =
                                                        registerForActivityResult(
                                                            ActivityResultContracts.StartActivityForResult(),
                                                            CallbackDispatcher(
                                                                binding,
                                                                this,
                                                                0
                                                            )
                                                        )
                                                    binding.element.ignoreBatteryOpBt.setOnClickListener(
                                                        OnboardingClickListener(
                                                            this,
                                                            registerForActivityResult,
                                                            1
                                                        )
                                                    )
                                                }
                                                // Observing with viewLifecycleOwner ties the
                                                // observer to this view instance. It is dropped when
                                                // the view is destroyed, and a fresh one is added on
                                                // the next onCreateView, so observers do not pile
                                                // up. CallbackAdapter, in mode 3, receives each
                                                // value the flow emits.
                                                ZenteNixDs.hideRecentTasksFlow
                                                    .asLiveData().observe(viewLifecycleOwner, CallbackAdapter(binding, 3))
                                                // User toggles of the switch go to
                                                // SettingCheckedListener in mode 0.
                                                binding.element.hideBackBt.setOnCheckedChangeListener(
                                                    SettingCheckedListener(
                                                        this,
                                                        0
                                                    )
                                                )
                                                // The hide-back row is hidden on every run, after
                                                // its switch listener and observer are set, so both
                                                // stay wired while the row is not shown.
                                                binding.element.hideBackLayout.setVisibility(View.GONE)
                                                return binding.element.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the message carries the resource name of
        // the view that was missing.
        val resourceName: String = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * 标记权限为已授权状态
     */
    fun markAsGranted(button: TextView) {
        // Same restyling as NecessaryPermissionFragment.markAsGranted. The text size is 12sp for
        // either of the two checked languages and 16sp otherwise. setClickable(false) stops the
        // battery button's OnboardingClickListener from receiving touches.
        button.run {
            setBackground(null)
            setClickable(false)
            val app = App.appHolder
            setText(app.getApp().resources.getString(R.string.dyna_have_open))
            setTextColor(app.getApp().resources.getColor(R.color.common_title_color))
            setPadding(0, 0, 0, 0)
            setTextSize(
                if ((AppUtils.instance.isCurrentLanguage(
                        "简体中文"
                    ) || AppUtils.instance.isCurrentLanguage("한국어"))
                ) 12.0f else 16.0f
            )
        }
    }
}
