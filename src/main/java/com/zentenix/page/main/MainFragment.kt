/*
 * Builds the main page from fragment_main. The island switch is set from the stored open-function
 * flag before its listener is attached. Eight entries go to two click listeners, each given this
 * fragment and a mode from 0 to 3. MainClickListener gets the VIP, function, music-advanced and
 * about entries. MainSettingsClickListener gets the permission, size, advanced and notify entries.
 */
package com.zentenix.page.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zentenix.android.iosland.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import listeners.FunctionSwitchListener
import listeners.MainClickListener
import listeners.MainSettingsClickListener
import zentenix.storage.ZenteNixDs

/**
 * The main screen's page: the island on/off switch, the VIP entry and the entries of the settings
 * pages.
 */
class MainFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        val islandSwitch = view.requireViewById<Switch>(R.id.island_switch)
        // The switch shows the stored state first, so only the user's changes reach the listener.
        lifecycleScope.launch {
            // first() suspends until the data store gives its current value. The coroutine belongs
            // to the fragment's lifecycleScope, so it is cancelled if the fragment is destroyed
            // before then.
            islandSwitch.isChecked = ZenteNixDs.canOpenFunctionFlow.first()
            islandSwitch.setOnCheckedChangeListener(FunctionSwitchListener.INSTANCE)
        }
        // Modes are positional: changing a number here sends the tap to a different branch of the
        // listener.
        view.requireViewById<View>(R.id.vip_entry).setOnClickListener(MainClickListener(this, 0))
        view.requireViewById<View>(R.id.function_entry).setOnClickListener(MainClickListener(this, 1))
        view.requireViewById<View>(R.id.music_advanced_entry).setOnClickListener(MainClickListener(this, 2))
        view.requireViewById<View>(R.id.about_entry).setOnClickListener(MainClickListener(this, 3))
        view.requireViewById<View>(R.id.permission_entry).setOnClickListener(MainSettingsClickListener(this, 0))
        view.requireViewById<View>(R.id.size_entry).setOnClickListener(MainSettingsClickListener(this, 1))
        view.requireViewById<View>(R.id.advanced_entry).setOnClickListener(MainSettingsClickListener(this, 2))
        view.requireViewById<View>(R.id.notify_entry).setOnClickListener(MainSettingsClickListener(this, 3))
        return view
    }
}
