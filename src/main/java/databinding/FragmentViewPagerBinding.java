/*
 * Keeps the guide pager layout's views in final fields, looked up once in the private constructor
 * and reached only through inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zentenix.android.iosland.R;

/**
 * View binding of fragment_view_pager: the guide's pager, its button and the four indicator bars.
 */
public final class FragmentViewPagerBinding {
    public final LinearLayout root;
    public final ViewPager2 viewPager;
    public final Button bt;
    public final LinearLayout viewGroup;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;

    private FragmentViewPagerBinding(View root) {
        // The cast needs a LinearLayout root. With attach true, inflate returns parent, so parent
        // itself must then be a LinearLayout, or this throws ClassCastException.
        this.root = (LinearLayout) root;
        // Each lookup throws when its id is missing, so all seven views exist once construction
        // succeeds.
        this.viewPager = root.requireViewById(R.id.view_pager);
        this.bt = root.requireViewById(R.id.bt);
        this.viewGroup = root.requireViewById(R.id.view_group);
        this.view1 = root.requireViewById(R.id.view1);
        this.view2 = root.requireViewById(R.id.view2);
        this.view3 = root.requireViewById(R.id.view3);
        this.view4 = root.requireViewById(R.id.view4);
    }

    public static FragmentViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentViewPagerBinding(inflater.inflate(R.layout.fragment_view_pager, parent, attach));
    }
}
