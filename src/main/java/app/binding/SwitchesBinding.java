/*
 * Holds a layout's root, four Switch views and one image view, each kept as it was passed.
 */
package app.binding;

import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SwitchesBinding {
    public final ConstraintLayout root;
    public final Switch chargeSwitch;
    public final Switch earphoneSwitch;
    public final Switch musicSwitch;
    public final Switch notifySwitch;
    public final AppCompatImageView iconView;

    /**
     * The switches are filled in argument order: charge, earphone, music, then notify.
     */
    public SwitchesBinding(
        ConstraintLayout root,
        Switch chargeSwitch,
        Switch earphoneSwitch,
        Switch musicSwitch,
        Switch notifySwitch,
        AppCompatImageView imageView
    ) {
        this.root = root;
        this.chargeSwitch = chargeSwitch;
        this.earphoneSwitch = earphoneSwitch;
        this.musicSwitch = musicSwitch;
        this.notifySwitch = notifySwitch;
        // The imageView argument is stored under the name iconView, while the other five arguments
        // keep their names.
        this.iconView = imageView;
    }
}
