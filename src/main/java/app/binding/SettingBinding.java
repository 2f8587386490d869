package app.binding;

import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingBinding {
    public final ConstraintLayout root;

    public final LinearLayout container;

    public final AppCompatImageView iconView;

    public final Switch toggle;

    /**
     * The arguments come as switch, image, container, which differs from the field declaration
     * order.
     */
    public SettingBinding(
        ConstraintLayout root,
        Switch style_switch,
        AppCompatImageView style_image,
        LinearLayout style_container
    ) {
        this.root = root;
        this.toggle = style_switch;
        this.iconView = style_image;
        this.container = style_container;
    }
}
