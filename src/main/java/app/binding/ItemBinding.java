/*
 * Holds four child views of a list item layout, and the root is taken but not kept.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentenix.view.FontTextView;

public final class ItemBinding {
    public final AppCompatImageView iconView;

    public final FontTextView detailText;

    public final FontTextView statusText;

    public final FontTextView titleText;

    public ItemBinding(
            ConstraintLayout root,
            FontTextView subtitleText,
            FontTextView item_wifi_details,
            FontTextView item_wifi_status,
            AppCompatImageView item_wifi_icon
            )
    {
        // The subtitleText argument fills titleText, so the field names differ from the argument
        // names.
        this.titleText = subtitleText;
        this.detailText = item_wifi_details;
        this.statusText = item_wifi_status;
        this.iconView = item_wifi_icon;
    }
}
