/*
 * Holds three views of a settings row: an icon, a Switch and a label. The root is accepted but not
 * stored.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;

import com.zentenix.view.FontTextView;

public final class RowBinding {
    public final AppCompatImageView iconView;

    public final Switch toggle;

    public final FontTextView labelText;

    public RowBinding(LinearLayout root, AppCompatImageView ivBack, Switch switchMusicAdvanced, FontTextView infoTv) {
        // The arguments map by position: ivBack goes to iconView, switchMusicAdvanced to toggle
        // and infoTv to labelText.
        this.iconView = ivBack;
        this.toggle = switchMusicAdvanced;
        this.labelText = infoTv;
    }
}
