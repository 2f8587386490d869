package app.dalberia

import com.zentenix.page.main.switch_.setting.FunctionSwitchFragment
import kotlinx.coroutines.flow.first

// --- UI init ---
suspend fun FunctionSwitchFragment.initView() {

    // One snapshot only; later stored changes don't update these toggles.
    val prefs = FunctionSwitchDS.switchFlow.first() // fetch once for initial UI

    mBinding.chargeSwitch.isChecked = prefs.isOpenCharge
    mBinding.earphoneSwitch.isChecked = prefs.isOpenEarphone
    // Notify sets notifySwitch, while music sets musicSwitch.
    mBinding.notifySwitch.isChecked = prefs.isOpenNotify
    mBinding.musicSwitch.isChecked = prefs.isOpenMusic
}
