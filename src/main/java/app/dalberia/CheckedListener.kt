package app.dalberia

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.zentenix.page.main.switch_.setting.FunctionSwitchFragment
import kotlinx.coroutines.launch

/**
 * Stores a switch of FunctionSwitchFragment: mode 0 the charge switch, any other mode the notify switch.
 */
class CheckedListener(private val fragment: FunctionSwitchFragment, private val mode: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.lifecycleScope.launch {
            if (mode == 0) FunctionSwitchDS.saveCharge(isChecked) else FunctionSwitchDS.saveNotify(isChecked)
        }
    }
}
