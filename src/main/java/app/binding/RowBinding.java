package app.binding;

import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;

import com.zentenix.view.FontTextView;

public final class RowBinding {
    public final AppCompatImageView iconView;

    public final Switch toggle;

    public final FontTextView labelText;

    /**
     * The root is not kept. Only the icon, switch and label are stored.
     */
    public RowBinding(LinearLayout root, AppCompatImageView ty, Switch sw, FontTextView tvPayments) {
        this.iconView = ty;
        this.toggle = sw;
        this.labelText = tvPayments;
    }
}
