/*
 * Gathers the views of the stability permission page into final fields set once by the
 * constructor, so the fragment and its callbacks share one set of view references.
 */
package app.binding;

import android.widget.Switch;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentenix.view.FontTextView;

/**
 * The views of fragment_stalibilty_permission that StabilityPermissionFragment and its callbacks use.
 */
public final class StabilityBinding {
    public final LinearLayoutCompat root;

    public final Switch hideBackBt;

    public final ConstraintLayout hideBackLayout;

    public final FontTextView ignoreBatteryOpBt;

    public final ConstraintLayout selfStartPerm;

    /**
     * Takes views already found in the inflated layout; it looks nothing up itself and checks none
     * of them for null.
     */
    public StabilityBinding(
            LinearLayoutCompat root,
            Switch hideBackBt,
            ConstraintLayout hideBackLayout,
            FontTextView ignoreBatteryOpBt,
            ConstraintLayout selfStartPerm
    ) {
        this.root = root;
        this.hideBackBt = hideBackBt;
        this.hideBackLayout = hideBackLayout;
        this.ignoreBatteryOpBt = ignoreBatteryOpBt;
        this.selfStartPerm = selfStartPerm;
    }
}
