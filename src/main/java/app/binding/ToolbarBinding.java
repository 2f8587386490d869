/*
 * Holds the root of a toolbar layout and its subtitle and title text views, each stored as passed
 * with no lookup.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentenix.view.FontTextView;

public final class ToolbarBinding {
    public final ConstraintLayout root;

    public final FontTextView subtitleText;

    public final FontTextView titleText;

    public ToolbarBinding(
            final ConstraintLayout root,
            final FontTextView subtitleText,
            final FontTextView titleText
    ) {
        this.root = root;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
