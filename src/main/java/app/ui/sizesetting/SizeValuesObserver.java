package app.ui.sizesetting;

import android.widget.ProgressBar;

import androidx.lifecycle.d0_2;

import com.zentenix.page.main.size.setting.IslandSizeSettingFragment;

import zentenix.storage.SizeValues;

/**
 * Mode 0 receives stored SizeValues. Mode 1 feeds widthProgress, and any other mode feeds
 * cornerProgress.
 */
public final class SizeValuesObserver implements d0_2 {
	public final IslandSizeSettingFragment fragment;
	public final int mode;

	public SizeValuesObserver(IslandSizeSettingFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void f(Object t) {
		switch (mode) {
			case 0: {
				// Stored sizes arrived: bind the progress bars, then seed the view model
				IslandSizeSettingFragment fragment = this.fragment;
				SizeValues it = (SizeValues) t;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				k9.d0_2.l(fragment, "this$0");
				SizeSettingViewModel viewModel = fragment.getViewModel();
				// Every SizeValues delivery registers four more observers on fragment.s().
				// Repeated deliveries stack them rather than replacing earlier ones.
				viewModel.widthValue.e(fragment.s(), new SizeValuesObserver(fragment, 1));
				viewModel.heightValue.e(fragment.s(), new SizeProgressObserver(fragment, 0));
				viewModel.cornerValue.e(fragment.s(), new SizeValuesObserver(fragment, 2));
				viewModel.spacingValue.e(fragment.s(), new SizeProgressObserver(fragment, 1));
				// The stored values overwrite anything already stepped in the view model.
				fragment.getViewModel().widthValue.j(it.width);
				fragment.getViewModel().heightValue.j(it.height);
				fragment.getViewModel().cornerValue.j(it.corner);
				fragment.getViewModel().spacingValue.j(it.spacing);
				return;
			}
			case 1: {
				IslandSizeSettingFragment fragment = this.fragment;
				Integer it = (Integer) t;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				k9.d0_2.l(fragment, "this$0");
				String message = "viewModel changed: " + it;
				k9.d0_2.l(message, "msg");
				ProgressBar widthProgress = fragment.getBinding().widthProgress;
				k9.d0_2.k(it, "it");
				// Unboxing `it` throws if widthValue holds null.
				widthProgress.setProgress(it);
				return;
			}
			default: {
				IslandSizeSettingFragment fragment = this.fragment;
				Integer it = (Integer) t;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				k9.d0_2.l(fragment, "this$0");
				ProgressBar cornerProgress = fragment.getBinding().cornerProgress;
				k9.d0_2.k(it, "it");
				cornerProgress.setProgress(it);
				return;
			}
		}
	}
}
