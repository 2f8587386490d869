package app.ui.sizesetting;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.coroutines.CoroutineLauncher;

import com.zentenix.App;
import com.zentenix.page.main.size.setting.IslandSizeSettingFragment;

import kotlin.jvm.internal.Ref;

/**
 * One listener serves four buttons, picked by mode. Each case writes the stepped value to the view
 * model first, then launches its own apply coroutine in App.appScope.
 */
public final class SizeStepClickListener implements View.OnClickListener {
	public final IslandSizeSettingFragment fragment;
	public final Ref.IntRef minStep;
	public final int mode;

	public SizeStepClickListener(IslandSizeSettingFragment fragment, Ref.IntRef minStep, int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.minStep = minStep;
	}

	@Override
	public final void onClick(View view) {
		// 0: width down, 1: height down, 2: x up, otherwise: y up; then persist in the app scope
		switch (mode) {
			case 0: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				MutableLiveData<Integer> widthValue = fragment.getViewModel().widthValue;
				Integer width = fragment.getViewModel().widthValue.getValue();
				// A null width stays null instead of being stepped. Nothing here clamps the
				// result: width 10 with minStep.element of 4 goes to 6, then 2, then -2.
				widthValue.setValue(width != null ? width - minStep.element : null);
				// Each property has its own coroutine.
				CoroutineLauncher.launch(App.appScope, null, new SaveWidthCoroutine(fragment), 3);
				return;
			}
			case 1: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				MutableLiveData<Integer> heightValue = fragment.getViewModel().heightValue;
				Integer height = fragment.getViewModel().heightValue.getValue();
				heightValue.setValue(height != null ? height - minStep.element : null);
				CoroutineLauncher.launch(App.appScope, null, new SaveHeightCoroutine(fragment), 3);
				return;
			}
			case 2: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				MutableLiveData<Integer> xValue = fragment.getViewModel().xValue;
				Integer x = fragment.getViewModel().xValue.getValue();
				// Unlike width and height, x grows in this listener, and nothing caps it.
				xValue.setValue(x != null ? x + minStep.element : null);
				CoroutineLauncher.launch(App.appScope, null, new SaveXCoroutine(fragment), 3);
				return;
			}
			default: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				MutableLiveData<Integer> yValue = fragment.getViewModel().yValue;
				Integer y = fragment.getViewModel().yValue.getValue();
				yValue.setValue(y != null ? y + minStep.element : null);
				CoroutineLauncher.launch(App.appScope, null, new SaveYCoroutine(fragment), 3);
				return;
			}
		}
	}
}
