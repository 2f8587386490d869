package app.ui.sizesetting;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.coroutines.CoroutineLauncher;

import com.zentenix.App;
import com.zentenix.page.main.size.setting.IslandSizeSettingFragment;

import kotlin.jvm.internal.Ref;

/**
 * This mirrors SizeStepClickListener with every direction flipped: width and height grow, x
 * and y shrink. Each case launches the coroutine that saves its new value.
 */
public final class SizeStepReverseClickListener implements View.OnClickListener {
	public final IslandSizeSettingFragment fragment;
	public final Ref.IntRef minStep;
	public final int mode;

	public SizeStepReverseClickListener(IslandSizeSettingFragment fragment, Ref.IntRef minStep, int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.minStep = minStep;
	}

	@Override
	public final void onClick(View view) {
		// 0: width up, 1: height up, 2: x down, otherwise: y down; then persist in the app scope
		switch (mode) {
			case 0: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				MutableLiveData<Integer> widthValue = fragment.getViewModel().widthValue;
				Integer width = fragment.getViewModel().widthValue.getValue();
				// A null width stays null. Otherwise it grows without a cap: width 10 with
				// minStep.element of 4 becomes 14.
				widthValue.setValue(width != null ? width + minStep.element : null);
				CoroutineLauncher.launch(App.appScope, null, new SaveWidthCoroutine(fragment), 3);
				return;
			}
			case 1: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				MutableLiveData<Integer> heightValue = fragment.getViewModel().heightValue;
				Integer height = fragment.getViewModel().heightValue.getValue();
				heightValue.setValue(height != null ? height + minStep.element : null);
				CoroutineLauncher.launch(App.appScope, null, new SaveHeightCoroutine(fragment), 3);
				return;
			}
			case 2: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				MutableLiveData<Integer> xValue = fragment.getViewModel().xValue;
				Integer x = fragment.getViewModel().xValue.getValue();
				// x shrinks here and is not clamped. x 2 with minStep.element of 4 becomes -2.
				xValue.setValue(x != null ? x - minStep.element : null);
				// Launched only after xValue has been written, so this order must be kept.
				CoroutineLauncher.launch(App.appScope, null, new SaveXCoroutine(fragment), 3);
				return;
			}
			default: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				MutableLiveData<Integer> yValue = fragment.getViewModel().yValue;
				Integer y = fragment.getViewModel().yValue.getValue();
				yValue.setValue(y != null ? y - minStep.element : null);
				CoroutineLauncher.launch(App.appScope, null, new SaveYCoroutine(fragment), 3);
				return;
			}
		}
	}
}
