/*
 * A LiveData observer that copies each delivered Integer into one of the fragment's two progress
 * bars, chosen by the mode fixed at construction. SizeValuesObserver registers mode 0 on
 * heightValue and mode 1 on yValue.
 */
package app.ui.sizesetting;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.zentenix.page.main.size.setting.IslandSizeSettingFragment;

public final class SizeProgressObserver implements Observer {
	public final IslandSizeSettingFragment fragment;
	public final int mode;

	public SizeProgressObserver(IslandSizeSettingFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object t) {
		// 0: height progress bar, otherwise: spacing progress bar
		switch (mode) {
			case 0: {
				IslandSizeSettingFragment fragment = this.fragment;
				// The step listeners pass a null on unchanged when the current value is null, and
				// such a value fails when setProgress unboxes it.
				Integer it = (Integer) t;
				ProgressBar heightProgress = fragment.getBinding().heightProgress;
				heightProgress.setProgress(it);
				return;
			}
			default: {
				IslandSizeSettingFragment fragment = this.fragment;
				Integer it = (Integer) t;
				ProgressBar spacingProgress = fragment.getBinding().spacingProgress;
				spacingProgress.setProgress(it);
				return;
			}
		}
	}
}
