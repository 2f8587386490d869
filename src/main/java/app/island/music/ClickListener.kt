package app.island.music

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.util.EventTracker
import autostart.AutoStartManager

/**
 * Click listener of two pages, picked by mode: 1 is the guide's self-start row (StabilityPermissionFragment),
 * which opens the phone's auto-start page; any other mode is a back icon (FunctionSwitchFragment).
 */
class ClickListener(private val fragment: Fragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 1) {
            EventTracker.defaultInstance.reportEvent("click", Bundle().apply { putString("ck_self_boot", "from_new_user") })
            AutoStartManager.openSettings(fragment.requireActivity())
        } else {
            fragment.findNavController().navigateUp()
        }
    }
}
