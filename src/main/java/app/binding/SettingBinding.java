/*
 * Binds the root and three child views of the advanced-setting layout. They either come from views
 * already found or are got by inflating the layout and looking the children up by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentenix.android.iosland.R;

public final class SettingBinding {
    public final ConstraintLayout root;

    public final LinearLayout container;

    public final AppCompatImageView iconView;

    public final Switch toggle;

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

    /**
     * Inflates fragment_advanced_setting, whose root is a ConstraintLayout.
     */
    public static SettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // When attach is false, inflate returns the new layout's own root. When attach is true and
        // parent is non-null, it returns parent instead, and the cast and id lookups below then
        // run on parent.
        View root = inflater.inflate(R.layout.fragment_advanced_setting, parent, attach);
        // requireViewById throws IllegalArgumentException when an id is absent, and the cast
        // throws ClassCastException when the view is not a ConstraintLayout. Each child's type is
        // inferred from the matching constructor parameter.
        return new SettingBinding((ConstraintLayout) root, root.requireViewById(R.id.style_switch),
                root.requireViewById(R.id.style_image), root.requireViewById(R.id.style_container));
    }
}
