/*
 * Keeps the toolbar's child views as final fields filled once by the constructor, so the toolbar
 * can reach its status-bar space, back icon, title and right-side slots without repeated lookups.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

/**
 * View binding of toolbar_layout, which ToolBarView inflates into itself.
 */
public final class ToolbarLayoutBinding {
    public final Space spaceStatusbar;

    public final FrameLayout titleBar;

    public final ImageView titleBarBack;

    public final ImageView titleBarBtn;

    public final TextView titleBarTitle;

    public final FrameLayout titleRightBtnContainer;

    /**
     * Receives views already looked up in the inflated layout; it does no lookup and no null
     * checks of its own.
     */
    public ToolbarLayoutBinding(
            Space spaceStatusbar,
            FrameLayout titleBar,
            ImageView titleBarBack,
            ImageView titleBarBtn,
            TextView titleBarTitle,
            FrameLayout titleRightBtnContainer
    ) {
        this.spaceStatusbar = spaceStatusbar;
        this.titleBar = titleBar;
        this.titleBarBack = titleBarBack;
        this.titleBarBtn = titleBarBtn;
        this.titleBarTitle = titleBarTitle;
        this.titleRightBtnContainer = titleRightBtnContainer;
    }
}
