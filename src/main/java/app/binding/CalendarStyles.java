/*
 * Holds eight style or view objects for a calendar screen in Object-typed fields, filled in one of
 * two ways. The Context constructor reads the calendar style taken from the theme, builds a
 * CalendarItemStyle for seven slots and makes a Paint for button. The view constructor stores
 * eight given views directly. Callers must cast each field to whatever the chosen constructor put
 * there, because the same field holds a different kind of object in each form.
 */
package app.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zentenix.android.iosland.R;
import com.google.android.material.datepicker.CalendarItemStyle;
import com.google.android.material.datepicker.MaterialCalendar;

import material.Styleable;
import resources.MaterialAttributes;
import resources.MaterialResources;

public final class CalendarStyles {
    public final Object header;
    public final Object recyclerView;
    public final Object footer;
    public final Object button;
    public final Object toolbar;
    public final Object leftContainer;
    public final Object rightContainer;
    public final Object icon;

    public CalendarStyles(Context context) {
        // Resolves the materialCalendarStyle theme attribute to a style resource through
        // MaterialAttributes.resolveOrThrow, then reads the Styleable.MaterialCalendar attributes
        // of that style. The array must stay open until every read below is done.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), Styleable.MaterialCalendar);
        // Each slot takes the resource id at a fixed index of the array, with 0 as the fallback
        // when the attribute is absent. The indices are used in the order 3, 1, 2, 4, 8, 7 and 9,
        // which is not field order.
        this.toolbar = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(3, 0));
        this.recyclerView = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(1, 0));
        this.header = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(2, 0));
        this.footer = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(4, 0));
        // Only the default color of this list, read from index 6, is used, and it goes to the
        // Paint made below.
        ColorStateList fillColors = MaterialResources.getColorStateList(context, obtainStyledAttributes, 6);
        this.leftContainer = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(8, 0));
        this.rightContainer = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(7, 0));
        this.icon = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(9, 0));
        Paint buttonPaint = new Paint();
        this.button = buttonPaint;
        buttonPaint.setColor(fillColors.getDefaultColor());
        // Recycled last, after all reads, because a TypedArray must not be read once it is
        // recycled.
        obtainStyledAttributes.recycle();
    }

    /**
     * Stores each given view as it is. In this form button holds an ImageButton rather than a
     * Paint, and the seven style slots hold views.
     */
    public CalendarStyles(LinearLayoutCompat toolbar,
                          LinearLayout header,
                          FrameLayout leftContainer,
                          ImageView icon,
                          FrameLayout rightContainer,
                          LinearLayout footer,
                          RecyclerView recyclerView,
                          ImageButton button
                          ) {
        this.toolbar = toolbar;
        this.header = header;
        this.leftContainer = leftContainer;
        this.icon = icon;
        this.rightContainer = rightContainer;
        this.footer = footer;
        this.recyclerView = recyclerView;
        this.button = button;
    }
}
