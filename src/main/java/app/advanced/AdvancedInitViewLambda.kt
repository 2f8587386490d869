/*
 * Reads the stored advanced flag once from AdvancedSwitch.switchFlow and sets the fragment's
 * toggle to match it. The static invoke builds an instance and runs it in one call.
 */
package app.advanced

import com.zentenix.page.main.advanced.setting.AdvancedFragment
import kotlinx.coroutines.flow.first

class AdvancedInitViewLambda(private val fragment: AdvancedFragment) {
    @Throws(Exception::class)
    suspend operator fun invoke(): Any {
        // first() suspends until the flow emits. An unset key or an I/O error therefore gives
        // false.
        val flag = AdvancedSwitch.switchFlow.first()
        fragment.mBinding.toggle.setChecked(flag)
        return Unit
    }

    companion object {
        @Throws(Exception::class)
        @JvmStatic
        suspend fun invoke(fragment: AdvancedFragment): Any {
            return AdvancedInitViewLambda(fragment).invoke()
        }
    }
}
