package listeners;

import android.widget.CompoundButton;

import com.zentenix.App;

import app.coroutines.CoroutineLauncher;
import app.dispatch.EventLogger;
import app.island.IslandViewSettingManager;
import app.util.EventTracker;

/**
 * Listens to the Dynamic Island function switch.
 *
 * On every change it launches the state sync job, logs the new state and
 * shows or hides the island view accordingly.
 */
public final class FunctionSwitchListener
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * Shared instance of the listener.
     */
    public static final FunctionSwitchListener INSTANCE = new FunctionSwitchListener();

    /**
     * Handles toggle state changes for the Dynamic Island function switch.
     *
     * @param buttonView The CompoundButton that was changed (the switch toggle)
     * @param isChecked The new state of the switch (true if on, false if off)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs on every change of the switch, including setChecked calls made in code, not
        // only user taps.
        CoroutineLauncher.launch(App.appScope, null, new SwitchStateSyncJob(isChecked), 3);
        EventLogger.log("function_switch_ck",
                isChecked ? "open" : "close",
                EventTracker.defaultInstance,
                "click");
        if (isChecked) {
            // Turning on always calls addView, with null as its argument.
            IslandViewSettingManager.INSTANCE.addView(
                    null);
        } else {
            IslandViewSettingManager manager =
                    IslandViewSettingManager.INSTANCE;
            // hideView is only called while islandView is attached to a window, so turning off
            // with no visible island changes nothing.
            if (manager.getIslandView().isAttachedToWindow()) {
                manager.hideView();
            }
        }
    }
}
