package app.binding;

import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SwitchesBinding {
    public final ConstraintLayout root;
    public final Switch firstToggle;
    public final Switch secondToggle;
    public final Switch thirdToggle;
    public final Switch fourthToggle;
    public final AppCompatImageView iconView;

    /**
     * The toggles are filled in argument order: popup, home, player, then system.
     */
    public SwitchesBinding(
        ConstraintLayout root,
        Switch popupButton,
        Switch homeButton,
        Switch playerButton,
        Switch systemButton,
        AppCompatImageView imageView
    ) {
        this.root = root;
        this.firstToggle = popupButton;
        this.secondToggle = homeButton;
        this.thirdToggle = playerButton;
        this.fourthToggle = systemButton;
        this.iconView = imageView;
    }
}
