package dalberia

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.dalberia.FunctionSwitchDS
import com.zentenix.page.main.switch_.setting.FunctionSwitchFragment
import kotlinx.coroutines.launch

/**
 * Stores a switch of FunctionSwitchFragment: mode 0 the earphone switch, any other mode the music switch.
 */
class SwitchCheckedListener(private val fragment: FunctionSwitchFragment, private val mode: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.lifecycleScope.launch {
            if (mode == 0) FunctionSwitchDS.saveEarphone(isChecked) else FunctionSwitchDS.saveMusic(isChecked)
        }
    }
}
