package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentenix.view.FontTextView;

/**
 * The fields are typed as View or ViewGroup so that both constructors, with different view types,
 * can fill them.
 */
public final class HomeBinding {
    public final ViewGroup containerOne;

    public final ViewGroup containerTwo;

    public final View divider;

    public final View leftDot;

    public final View rightDot;

    public final View bottomDot;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final FontTextView titleText;

    /**
     * second_notch is not kept. The quick_row_one argument goes to rowTwo and quick_row_two goes
     * to rowOne.
     */
    public HomeBinding(LinearLayout second_notch,
                       AppCompatImageView quick_one,
                       AppCompatImageView quick_two,
                       AppCompatImageView quick_three,
                       LinearLayout quick_row_one,
                       LinearLayout quick_row_two,
                       LinearLayout details,
                       LinearLayout islandDetails,
                       LinearLayout hline,
                       FontTextView tvTitle
    ) {
        this.rowTwo = quick_row_one;
        this.rowOne = quick_row_two;
        this.divider = hline;
        this.containerOne = details;
        this.containerTwo = islandDetails;
        this.leftDot = quick_one;
        this.rightDot = quick_two;
        this.bottomDot = quick_three;
        this.titleText = tvTitle;
    }

    /**
     * second_notch and ryInAppList become the containers, and quick_three is not kept. In this
     * form the dots and divider are text views.
     */
    public HomeBinding(LinearLayoutCompat second_notch,
                       ConstraintLayout ryInAppList,
                       FontTextView quick_one,
                       FontTextView quick_two,
                       LinearLayout quick_three,
                       LinearLayout quick_row_one,
                       FontTextView quick_row_two,
                       LinearLayout details,
                       FontTextView islandDetails,
                       FontTextView hline
                       ) {
        this.containerOne = second_notch;
        this.containerTwo = ryInAppList;
        this.titleText = quick_one;
        this.divider = quick_two;
        this.rowTwo = quick_row_one;
        this.leftDot = quick_row_two;
        this.rowOne = details;
        this.rightDot = islandDetails;
        this.bottomDot = hline;
    }
}
