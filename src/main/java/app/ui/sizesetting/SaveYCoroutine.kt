/*
 * Suspend function object that saves the fragment's current y value to ZenteNixDs when invoked.
 */
package app.ui.sizesetting

import com.zentenix.page.main.size.setting.IslandSizeSettingFragment
import zentenix.storage.ZenteNixDs

class SaveYCoroutine(private val fragment: IslandSizeSettingFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null y value saves nothing.
        fragment.viewModel.yValue.value?.let {
            ZenteNixDs.saveY(it)
        }
    }
}
