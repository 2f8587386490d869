/*
 * Holds a list layout's RecyclerView and two action icons, and the root argument is not stored.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
    public final RecyclerView recyclerView;

    public final AppCompatImageView leftIcon;

    public final AppCompatImageView rightIcon;

    public ListBinding(LinearLayout root, AppCompatImageView card_action_one, AppCompatImageView card_action_two, RecyclerView recyclerView) {
        // card_action_one becomes leftIcon and card_action_two becomes rightIcon.
        this.leftIcon = card_action_one;
        this.rightIcon = card_action_two;
        this.recyclerView = recyclerView;
    }
}
