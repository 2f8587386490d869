/*
 * Suspend function object that saves the fragment's current height to ZenteNixDs each time it is
 * invoked.
 */
package app.ui.sizesetting

import com.zentenix.page.main.size.setting.IslandSizeSettingFragment
import zentenix.storage.ZenteNixDs

class SaveHeightCoroutine(private val fragment: IslandSizeSettingFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        // An unset height (null) saves nothing.
        fragment.viewModel.heightValue.value?.let {
            ZenteNixDs.saveHeight(it)
        }
    }
}
