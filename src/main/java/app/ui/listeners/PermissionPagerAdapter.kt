/*
 * Supplies ViewPager2 with four pages in a fixed order: NecessaryPermissionFragment,
 * StabilityPermissionFragment, NotifySettingFragment, then IslandSizeSettingFragment. All four
 * instances are created with the adapter, and createFragment returns the instance at that
 * position.
 */
package app.ui.listeners

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zentenix.page.main.notify.setting.NotifySettingFragment
import com.zentenix.page.main.size.setting.IslandSizeSettingFragment

/**
 * 权限页面适配器
 */
class PermissionPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    val fragments: List<Fragment> = listOf(
        NecessaryPermissionFragment(),
        StabilityPermissionFragment(),
        NotifySettingFragment(),
        IslandSizeSettingFragment()
    )

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
