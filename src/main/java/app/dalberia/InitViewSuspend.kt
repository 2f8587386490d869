package app.dalberia

import com.zentenix.page.main.switch_.setting.FunctionSwitchFragment
import kotlinx.coroutines.flow.first

// --- UI init ---
suspend fun FunctionSwitchFragment.initView() {

    // One snapshot only; later stored changes don't update these toggles.
    val prefs = FunctionSwitchDS.switchFlow.first() // fetch once for initial UI

    mBinding.firstToggle.isChecked = prefs.isOpenCharge
    mBinding.secondToggle.isChecked = prefs.isOpenEarphone
    // Notify sets fourthToggle, while music sets thirdToggle.
    mBinding.fourthToggle.isChecked = prefs.isOpenNotify
    mBinding.thirdToggle.isChecked = prefs.isOpenMusic
}
