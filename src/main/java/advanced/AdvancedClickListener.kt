package advanced

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zentenix.page.main.advanced.setting.AdvancedFragment

/**
 * Clicks of AdvancedFragment: mode 0 its back icon, any other mode its row, which flips the switch.
 */
class AdvancedClickListener(private val fragment: AdvancedFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 0) fragment.findNavController().navigateUp() else fragment.mBinding.toggle.toggle()
    }
}
