/*
 * Shows a page for an advanced music option with a label, a toggle and an icon. onCreateView
 * inflates fragment_music_advanced, checks that its child views exist and keeps four of them in a
 * RowBinding. onViewCreated then uses that binding to set the label text and attach delayed
 * navigation. Tapping the toggle opens a tip destination and tapping iconView goes back, each 200
 * ms after the tap.
 */
package com.zentenix.page.main.music

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.RowBinding
import com.zentenix.android.iosland.R
import com.zentenix.view.FontTextView
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

class MusicAdvancedFragment : Fragment() {

    lateinit var mBinding: RowBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter,
        // still attaching nothing to the container.
        val view = layoutInflater
            .inflate(R.layout.fragment_music_advanced, container, false)
        val ivBack: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.iv_back) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_back))
        val musicAdvancedTitle: FontTextView = ViewBindings.findChildViewById(view, R.id.music_advanced_title) as FontTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.music_advanced_title))
        val musicAdvancedVip: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.music_advanced_vip) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.music_advanced_vip))
        val switchMusicAdvanced: Switch = ViewBindings.findChildViewById(view, R.id.switch_music_advanced) as Switch?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.switch_music_advanced))
        val infoTv: FontTextView = ViewBindings.findChildViewById(view, R.id.tv_music_advanced_info) as FontTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_music_advanced_info))
        // The root must be a LinearLayout or this cast throws ClassCastException, and the views
        // are passed in the order RowBinding's constructor expects.
        mBinding = RowBinding(
            view as LinearLayout,
            ivBack,
            switchMusicAdvanced,
            infoTv
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.apply {
            // Joins two string resources with ". " between them; for example, resources "A" and
            // "B" give "A. B".
            labelText.text = "${getString(R.string.music_touch_tips)}. " +
                    getString(R.string.expand_detail)
            toggle.setOnCheckedChangeListener { _, _ ->
            }
            lifecycleScope.launch {
            }
            mBinding.toggle.apply {
                setOnClickListener {
                    Handler(Looper.getMainLooper()).postDelayed({
                        // isAdded guards the delayed call, because by the time the 200 ms pass the
                        // fragment may have been removed and findNavController could no longer
                        // reach its controller. The action is fired with no arguments.
                        if (isAdded) findNavController().navigate(R.id.action_music_advanced_floatTipFragment, null)
                    }, 200)
                }
            }
            mBinding.iconView.apply {
                setOnClickListener {
                    // Same 200 ms delay as the switch. The runnable is posted on the main looper
                    // and never removed; it does nothing once this page is no longer shown.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (isAdded) findNavController().navigateUp()
                    }, 200)
                }
            }

        }
    }
}
