package app.ui.sizesetting;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.coroutines.CoroutineLauncher;

import com.zentenix.App;
import com.zentenix.page.main.size.setting.IslandSizeSettingFragment;

import kotlin.jvm.internal.Intrinsics;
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
		// 0: width down, 1: height down, 2: corner up, otherwise: spacing up; then persist in the app scope
		switch (mode) {
			case 0: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Intrinsics.checkNotNullParameter(minStep, "$minStep");
				MutableLiveData<Integer> widthValue = fragment.getViewModel().widthValue;
				Integer width = fragment.getViewModel().widthValue.getValue();
				// A null width stays null instead of being stepped. Nothing here clamps the
				// result: width 10 with minStep.element of 4 goes to 6, then 2, then -2.
				widthValue.setValue(width != null ? width - minStep.element : null);
				// Each property and direction has its own coroutine. The up steps in
				// SizeStepReverseClickListener use the even-numbered ones.
				CoroutineLauncher.launch(App.appScope, null, new ApplyFirstSizeCoroutine(fragment), 3);
				return;
			}
			case 1: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Intrinsics.checkNotNullParameter(minStep, "$minStep");
				MutableLiveData<Integer> heightValue = fragment.getViewModel().heightValue;
				Integer height = fragment.getViewModel().heightValue.getValue();
				heightValue.setValue(height != null ? height - minStep.element : null);
				CoroutineLauncher.launch(App.appScope, null, new ApplyThirdSizeCoroutine(fragment), 3);
				return;
			}
			case 2: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Intrinsics.checkNotNullParameter(minStep, "$minStep");
				MutableLiveData<Integer> cornerValue = fragment.getViewModel().cornerValue;
				Integer corner = fragment.getViewModel().cornerValue.getValue();
				// Unlike width and height, corner grows in this listener, and nothing caps it.
				cornerValue.setValue(corner != null ? corner + minStep.element : null);
				CoroutineLauncher.launch(App.appScope, null, new ApplyFifthSizeCoroutine(fragment), 3);
				return;
			}
			default: {
				IslandSizeSettingFragment fragment = this.fragment;
				Ref.IntRef minStep = this.minStep;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Intrinsics.checkNotNullParameter(minStep, "$minStep");
				MutableLiveData<Integer> spacingValue = fragment.getViewModel().spacingValue;
				Integer spacing = fragment.getViewModel().spacingValue.getValue();
				spacingValue.setValue(spacing != null ? spacing + minStep.element : null);
				CoroutineLauncher.launch(App.appScope, null, new ApplySeventhSizeCoroutine(fragment), 3);
				return;
			}
		}
	}
}
