/*
 * One LiveData observer class with three roles, chosen by mode. Mode 0 takes a stored SizeValues,
 * registers observers on the view model's width, height, x and y LiveData, and then writes the
 * four stored fields into them, so those observers drive the progress bars. Mode 1 copies an
 * Integer into widthProgress, and any other mode copies it into cornerProgress.
 */
package app.ui.sizesetting;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.zentenix.page.main.size.setting.IslandSizeSettingFragment;

import zentenix.storage.SizeValues;

public final class SizeValuesObserver implements Observer {
	public final IslandSizeSettingFragment fragment;
	public final int mode;

	public SizeValuesObserver(IslandSizeSettingFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object t) {
		switch (mode) {
			case 0: {
				// Stored sizes arrived: bind the progress bars, then seed the view model
				IslandSizeSettingFragment fragment = this.fragment;
				SizeValues it = (SizeValues) t;
				SizeSettingViewModel viewModel = fragment.getViewModel();
				// Every SizeValues delivery registers four more observers on fragment.getViewLifecycleOwner().
				// Repeated deliveries stack them rather than replacing earlier ones.
				viewModel.widthValue.observe(fragment.getViewLifecycleOwner(), new SizeValuesObserver(fragment, 1));
				viewModel.heightValue.observe(fragment.getViewLifecycleOwner(), new SizeProgressObserver(fragment, 0));
				// Mode 2 has no case of its own, so x values fall to the default branch and drive
				// cornerProgress.
				viewModel.xValue.observe(fragment.getViewLifecycleOwner(), new SizeValuesObserver(fragment, 2));
				viewModel.yValue.observe(fragment.getViewLifecycleOwner(), new SizeProgressObserver(fragment, 1));
				// These writes come after the observe calls, so each value is dispatched to the
				// observers just added while the owner is active.
				fragment.getViewModel().widthValue.setValue(it.width);
				fragment.getViewModel().heightValue.setValue(it.height);
				fragment.getViewModel().xValue.setValue(it.xPosition);
				fragment.getViewModel().yValue.setValue(it.yPosition);
				return;
			}
			case 1: {
				IslandSizeSettingFragment fragment = this.fragment;
				Integer it = (Integer) t;
				ProgressBar widthProgress = fragment.getBinding().widthProgress;
				widthProgress.setProgress(it);
				return;
			}
			default: {
				IslandSizeSettingFragment fragment = this.fragment;
				Integer it = (Integer) t;
				ProgressBar cornerProgress = fragment.getBinding().cornerProgress;
				cornerProgress.setProgress(it);
				return;
			}
		}
	}
}
