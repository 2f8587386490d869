/*
 * Inflates the function switch settings screen, checks that every view in the layout exists with
 * the expected type, and wraps the root, the four switches and the back icon in a SwitchesBinding
 * kept in mBinding. Each switch gets a checked-change listener: charge and notify share
 * CheckedListener with second arguments 0 and 1, and earphone and music share
 * SwitchCheckedListener with 0 and 1. initView runs in a coroutine tied to the fragment's
 * lifecycle. onViewCreated adds the click handler on iconView, which needs mBinding to have been
 * set in onCreateView first.
 */
package com.zentenix.page.main.switch_.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.SwitchesBinding
import com.zentenix.android.iosland.R
import com.zentenix.view.FontTextView
import app.dalberia.CheckedListener
import app.dalberia.initView
import dalberia.SwitchCheckedListener
import kotlinx.coroutines.launch
import app.island.music.ClickListener

class FunctionSwitchFragment : Fragment() {
    /**
     * Set in onCreateView; Android calls onCreateView before onViewCreated, so the read in
     * onViewCreated always comes after this is assigned.
     */
    lateinit var mBinding: SwitchesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_function_switch, container, false)

        // Every view of the layout must be present, otherwise creating the view fails
        fun requiredView(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The results of these casts are discarded. Each line only checks that the view exists and
        // has the given type, so a layout change that renames a view or swaps its class throws
        // here when the screen is built.
        requiredView(R.id.cl_charge) as ConstraintLayout
        requiredView(R.id.cl_earphone) as ConstraintLayout
        requiredView(R.id.cl_music) as ConstraintLayout
        requiredView(R.id.cl_notify) as ConstraintLayout
        val switchCharge = requiredView(R.id.function_switch_charge) as Switch
        val switchEarphone = requiredView(R.id.function_switch_earphone) as Switch
        val switchMusic = requiredView(R.id.function_switch_music) as Switch
        val switchNotify = requiredView(R.id.function_switch_notify) as Switch
        val ivBack = requiredView(R.id.iv_back) as AppCompatImageView
        requiredView(R.id.iv_charge_ball) as AppCompatImageView
        requiredView(R.id.iv_charge_end) as AppCompatImageView
        requiredView(R.id.iv_charge_num) as AppCompatTextView
        requiredView(R.id.iv_earphone_ball) as AppCompatImageView
        requiredView(R.id.iv_earphone_end) as AppCompatImageView
        requiredView(R.id.iv_music_ball) as AppCompatImageView
        requiredView(R.id.iv_music_end) as AppCompatImageView
        requiredView(R.id.iv_notify_ball) as AppCompatImageView
        requiredView(R.id.ll_function_charge) as ConstraintLayout
        requiredView(R.id.ll_function_earphone) as ConstraintLayout
        requiredView(R.id.ll_function_music) as ConstraintLayout
        requiredView(R.id.ll_function_notify) as ConstraintLayout
        requiredView(R.id.ll_top) as LinearLayout
        requiredView(R.id.switch_title_charge) as FontTextView
        requiredView(R.id.switch_title_earphone) as FontTextView
        requiredView(R.id.switch_title_music) as FontTextView
        requiredView(R.id.switch_title_notify) as FontTextView
        requiredView(R.id.tv_charge) as AppCompatTextView
        requiredView(R.id.tv_earphone) as AppCompatTextView
        requiredView(R.id.tv_music) as AppCompatTextView
        requiredView(R.id.tv_notify_body) as AppCompatTextView
        requiredView(R.id.tv_notify_name) as AppCompatTextView
        requiredView(R.id.tv_notify_tag) as AppCompatTextView
        requiredView(R.id.tv_support) as FontTextView

        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        mBinding = SwitchesBinding(
            view as ConstraintLayout,
            switchCharge,
            switchEarphone,
            switchMusic,
            switchNotify,
            ivBack
        )

        // lifecycleScope runs this on the main thread and cancels it with the fragment's
        // lifecycle, not the view's.
        lifecycleScope.launch { initView() }

        // The same listener class serves two switches, which are told apart only by the second
        // constructor argument, so changing one of these numbers affects which case that listener
        // sees.
        mBinding.chargeSwitch.setOnCheckedChangeListener(CheckedListener(this, 0))
        mBinding.earphoneSwitch.setOnCheckedChangeListener(SwitchCheckedListener(this, 0))

        mBinding.notifySwitch.setOnCheckedChangeListener(CheckedListener(this, 1))
        mBinding.musicSwitch.setOnCheckedChangeListener(SwitchCheckedListener(this, 1))

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.iconView.setOnClickListener(ClickListener(this, 6))
    }
}
