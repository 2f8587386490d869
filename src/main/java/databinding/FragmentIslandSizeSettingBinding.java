/*
 * Holds the fragment_island_size_setting views as final fields, all looked up once in the private
 * constructor. Because inflate is the only way to build one, each binding wraps a freshly inflated
 * layout. IslandSizeSettingFragment reads these fields to attach its step listeners and to show or
 * hide the title bar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zentenix.android.iosland.R;

/**
 * View binding of fragment_island_size_setting: the four progress bars, a minus and a plus button
 * for each, and the title bar shown when the page is opened from the main screen.
 */
public final class FragmentIslandSizeSettingBinding {
    /**
     * When attach is false this is the inflated layout. When attach is true, inflate returns
     * parent instead, so every lookup below searches the parent's whole tree.
     */
    public final View root;
    public final View mainTitleBar;
    public final View titleBarBack;
    public final ProgressBar widthProgress;
    public final ProgressBar heightProgress;
    public final ProgressBar cornerProgress;
    public final ProgressBar spacingProgress;
    /**
     * Each minus and plus pair belongs to the progress bar of the same prefix. The fragment
     * attaches a step listener to every one of the eight.
     */
    public final View widthMinus;
    public final View widthPlus;
    public final View heightMinus;
    public final View heightPlus;
    public final View cornerMinus;
    public final View cornerPlus;
    public final View spacingMinus;
    public final View spacingPlus;

    private FragmentIslandSizeSettingBinding(View root) {
        this.root = root;
        // requireViewById throws on a missing id, so every field is non-null once the constructor
        // returns.
        this.mainTitleBar = root.requireViewById(R.id.main_title_bar);
        this.titleBarBack = root.requireViewById(R.id.title_bar_back);
        this.widthProgress = root.requireViewById(R.id.width_progress);
        this.heightProgress = root.requireViewById(R.id.height_progress);
        this.cornerProgress = root.requireViewById(R.id.corner_progress);
        this.spacingProgress = root.requireViewById(R.id.spacing_progress);
        this.widthMinus = root.requireViewById(R.id.width_minus);
        this.widthPlus = root.requireViewById(R.id.width_plus);
        this.heightMinus = root.requireViewById(R.id.height_minus);
        this.heightPlus = root.requireViewById(R.id.height_plus);
        this.cornerMinus = root.requireViewById(R.id.corner_minus);
        this.cornerPlus = root.requireViewById(R.id.corner_plus);
        this.spacingMinus = root.requireViewById(R.id.spacing_minus);
        this.spacingPlus = root.requireViewById(R.id.spacing_plus);
    }

    /**
     * Even when attach is false, parent supplies the root's layout params. The size fragment
     * passes its container with false because the fragment manager adds the view itself.
     */
    public static FragmentIslandSizeSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentIslandSizeSettingBinding(inflater.inflate(R.layout.fragment_island_size_setting, parent, attach));
    }
}
