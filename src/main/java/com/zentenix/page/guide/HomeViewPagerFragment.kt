/*
 * Onboarding pager that lists permission pages with a continue/finish button and four
 * page-indicator bars. Until overlay permission is granted, swiping and the button are disabled. A
 * PermissionResultEvent delivered through EventBus turns them back on. The fragment registers with
 * EventBus in onCreateView and unregisters in onDestroyView, so events arrive only while its view
 * and binding exist. A page-change callback records the current page, switches the button label on
 * the last page, and widens the indicator bar that matches the page.
 */
package com.zentenix.page.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.OverlayPermission
import androidx.viewpager2.widget.ViewPager2
import com.zentenix.android.iosland.R
import databinding.FragmentViewPagerBinding
import app.ui.listeners.OnboardingClickListener
import app.ui.listeners.PermissionPagerAdapter
import listeners.PermissionResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeViewPagerFragment : Fragment() {

    /**
     * Updated by the page callback and exposed as a plain JVM field for outside readers.
     */
    @JvmField var currentPage = 0

    /**
     * Assigned in onCreateView. The EventBus registration keeps onEvent from touching it outside
     * the view's lifetime.
     */
    lateinit var binding: FragmentViewPagerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with the unregister call in onDestroyView(). EventBus throws if this fragment registers twice
        // without unregistering in between.
        EventBus.getDefault().register(this)

        binding = FragmentViewPagerBinding.inflate(inflater, container, false)

        val adapter = PermissionPagerAdapter(this)
        binding.viewPager.adapter = adapter

        val hasOverlayPermission = OverlayPermission.isGranted(requireContext())
        // Both controls stay locked until onEvent runs. If permission is already granted they keep
        // their default enabled state.
        if (!hasOverlayPermission) {
            binding.viewPager.isUserInputEnabled = false
            binding.bt.isEnabled = false
        }

        // 设置按钮点击监听
        binding.bt.setOnClickListener(OnboardingClickListener(this, adapter, 0))

        // 指示器的短宽度(3dp)和长宽度(20dp)
        val smallWidth =
            (3f * requireContext().resources.displayMetrics.density + 0.5f).toInt()

        // dp are converted to px with rounding. For example, at density 2.75: 3 dp gives 8.75, so
        // 8 px, and 20 dp gives 55.5, so 55 px.
        val largeWidth =
            (20f * requireContext().resources.displayMetrics.density + 0.5f).toInt()

        // 保存当前页面索引
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override
            fun onPageSelected(position: Int) {
                currentPage = position

                // 根据当前页面更新按钮文本
                val pagerAdapter = binding.viewPager.adapter
                if (pagerAdapter != null) {
                    // The last index shows "finish" and every other index shows "continue". With
                    // itemCount 4, only position 3 gets the finish label.
                    if (position == pagerAdapter.itemCount - 1) {
                        // 最后一页，显示"完成"
                        binding.bt.setText(R.string.dyna_finish)
                    } else {
                        // 其他页面，显示"继续"
                        binding.bt.setText(R.string.dyna_continue)
                    }
                }

                // 更新宽度
                when (position) {
                    // Exactly one of the four indicator bars is long. A position outside 0–3
                    // leaves the widths as they were.
                    0 -> {
                        // 第0页: 第一个 view 变长，其余三个短
                        binding.view1.layoutParams.width = largeWidth
                        binding.view2.layoutParams.width = smallWidth
                        binding.view3.layoutParams.width = smallWidth
                        binding.view4.layoutParams.width = smallWidth
                        // Changing layoutParams in place does not start a layout pass, so the
                        // parent asks for one to apply the new widths.
                        binding.viewGroup.requestLayout()
                    }

                    1 -> {
                        // 第1页: 第二个 view 变长
                        binding.view1.layoutParams.width = smallWidth
                        binding.view2.layoutParams.width = largeWidth
                        binding.view3.layoutParams.width = smallWidth
                        binding.view4.layoutParams.width = smallWidth
                        binding.viewGroup.requestLayout()
                    }

                    2 -> {
                        // 第2页: 第三个 view 变长
                        binding.view1.layoutParams.width = smallWidth
                        binding.view2.layoutParams.width = smallWidth
                        binding.view3.layoutParams.width = largeWidth
                        binding.view4.layoutParams.width = smallWidth
                        binding.viewGroup.requestLayout()
                    }

                    3 -> {
                        // 第3页: 第四个 view 变长
                        binding.view1.layoutParams.width = smallWidth
                        binding.view2.layoutParams.width = smallWidth
                        binding.view3.layoutParams.width = smallWidth
                        binding.view4.layoutParams.width = largeWidth
                        binding.viewGroup.requestLayout()
                    }
                }
            }
        })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here matches the registration in onCreateView. Once this runs, no more
        // events reach a binding whose view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PermissionResultEvent) {
        // Re-enables swiping and the button whenever the event arrives, regardless of what it
        // carries.
        binding.viewPager.isUserInputEnabled = true
        binding.bt.isEnabled = true
    }
}
