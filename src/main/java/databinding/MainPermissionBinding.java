/*
 * Binds fragment_main_permission's views once in the private constructor. These are the back
 * arrow, the help entry, the grant buttons for overlay, notification, Bluetooth and battery
 * optimisation, the Bluetooth and self-start rows, and the hideBackBt switch.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.zentenix.android.iosland.R;
import com.zentenix.view.FontTextView;

/**
 * View binding of fragment_main_permission, the permissions page of the main screen.
 */
public final class MainPermissionBinding {
    public final View root;
    public final View titleBarBack;
    public final View permissionsHelp;
    /**
     * WindowPermissionCallback reads this field to show the button as granted once the overlay
     * permission is given.
     */
    public final FontTextView popWindowPermBt;
    public final FontTextView notificationPermBt;
    public final View bluetoothPerm;
    public final FontTextView bluetoothPermBt;
    public final View selfStartPerm;
    public final FontTextView ignoreBatteryOpBt;
    public final Switch hideBackBt;

    /**
     * Every lookup throws if its id is missing, so each field is set and non-null after
     * construction.
     */
    private MainPermissionBinding(View root) {
        this.root = root;
        this.titleBarBack = root.requireViewById(R.id.title_bar_back);
        this.permissionsHelp = root.requireViewById(R.id.permissions_help);
        this.popWindowPermBt = root.requireViewById(R.id.pop_window_perm_bt);
        this.notificationPermBt = root.requireViewById(R.id.notification_perm_bt);
        this.bluetoothPerm = root.requireViewById(R.id.bluetooth_perm);
        this.bluetoothPermBt = root.requireViewById(R.id.bluetooth_perm_bt);
        this.selfStartPerm = root.requireViewById(R.id.self_start_perm);
        this.ignoreBatteryOpBt = root.requireViewById(R.id.ignore_battery_op_bt);
        this.hideBackBt = root.requireViewById(R.id.hide_back_bt);
    }

    /**
     * With attach true, inflate returns parent, so the constructor's lookups then run over the
     * parent's tree rather than only the permissions layout.
     */
    public static MainPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new MainPermissionBinding(inflater.inflate(R.layout.fragment_main_permission, parent, attach));
    }
}
