/*
 * Holds nine view references for a home or permission screen under neutral names, so that code can
 * use one type for two different layouts. Each constructor maps its own arguments onto the same
 * fields, and every one of the nine fields is set in both forms. The fields are typed View,
 * ViewGroup, LinearLayout or FontTextView so that both sets of widgets fit. Which actual widget
 * sits behind a field depends on the constructor that was used.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentenix.view.FontTextView;

public final class HomeBinding {
    public final ViewGroup containerOne;

    public final ViewGroup containerTwo;

    /**
     * Holds a LinearLayout in the first form and a FontTextView in the second, so only View
     * methods apply without a cast.
     */
    public final View divider;

    /**
     * leftDot, rightDot and bottomDot are image views in the first form and text views in the
     * second.
     */
    public final View leftDot;

    public final View rightDot;

    public final View bottomDot;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final FontTextView titleText;

    /**
     * root is not kept. The llEnableHw argument goes to rowTwo and llEnableOppo goes
     * to rowOne.
     */
    public HomeBinding(LinearLayout root,
                       AppCompatImageView functionHw,
                       AppCompatImageView functionVivo,
                       AppCompatImageView ivBack,
                       LinearLayout llEnableHw,
                       LinearLayout llEnableOppo,
                       LinearLayout llEnableSamsung,
                       LinearLayout llEnableVivo,
                       LinearLayout llEnableXiaomi,
                       FontTextView tvEnableVivo
    ) {
        // The mapping does not follow argument order: the Samsung and Vivo rows become the two
        // containers, and the Xiaomi row becomes divider.
        this.rowTwo = llEnableHw;
        this.rowOne = llEnableOppo;
        this.divider = llEnableXiaomi;
        this.containerOne = llEnableSamsung;
        this.containerTwo = llEnableVivo;
        this.leftDot = functionHw;
        this.rightDot = functionVivo;
        this.bottomDot = ivBack;
        this.titleText = tvEnableVivo;
    }

    /**
     * root and bluetoothPerm become the containers, and headerTitle is not kept. In this
     * form the dots and divider are text views.
     */
    public HomeBinding(LinearLayoutCompat root,
                       ConstraintLayout bluetoothPerm,
                       FontTextView bluetoothPermBt,
                       FontTextView bluetoothPermTitle,
                       LinearLayout headerTitle,
                       LinearLayout necessaryPartLine,
                       FontTextView notificationPermBt,
                       LinearLayout optionalPartLine,
                       FontTextView popWindowPermBt,
                       FontTextView popWindowPermTitle
                       ) {
        // In this form root itself becomes containerOne, and the permission-title text views fill
        // divider and bottomDot.
        this.containerOne = root;
        this.containerTwo = bluetoothPerm;
        this.titleText = bluetoothPermBt;
        this.divider = bluetoothPermTitle;
        this.rowTwo = necessaryPartLine;
        this.leftDot = notificationPermBt;
        this.rowOne = optionalPartLine;
        this.rightDot = popWindowPermBt;
        this.bottomDot = popWindowPermTitle;
    }
}
