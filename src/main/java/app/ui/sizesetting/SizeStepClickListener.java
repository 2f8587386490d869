package app.ui.sizesetting;

import android.view.View;

import androidx.lifecycle.c0_2;

import b8.g_2;
import b9.p_2;

import com.zentenix.App;
import com.zentenix.page.main.size.setting.IslandSizeSettingFragment;

import k9.d0_2;

/**
 * One listener serves four buttons, picked by mode. Each case writes the stepped value to the view
 * model first, then launches its own apply coroutine in App.appScope.
 */
public final class SizeStepClickListener implements View.OnClickListener {
	public final IslandSizeSettingFragment fragment;
	public final p_2 minStep;
	public final int mode;

	public SizeStepClickListener(IslandSizeSettingFragment fragment, p_2 minStep, int mode) {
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
				p_2 minStep = this.minStep;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				d0_2.l(fragment, "this$0");
				d0_2.l(minStep, "$minStep");
				c0_2<Integer> widthValue = fragment.getViewModel().widthValue;
				Integer width = fragment.getViewModel().widthValue.d();
				// A null width stays null instead of being stepped. Nothing here clamps the
				// result: width 10 with minStep.a of 4 goes to 6, then 2, then -2.
				widthValue.j(width != null ? width - minStep.a : null);
				// Each property and direction has its own coroutine. The up steps in
				// SizeStepReverseClickListener use the even-numbered ones.
				g_2.n(App.appScope, null, new ApplyFirstSizeCoroutine(fragment, null), 3);
				return;
			}
			case 1: {
				IslandSizeSettingFragment fragment = this.fragment;
				p_2 minStep = this.minStep;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				d0_2.l(fragment, "this$0");
				d0_2.l(minStep, "$minStep");
				c0_2<Integer> heightValue = fragment.getViewModel().heightValue;
				Integer height = fragment.getViewModel().heightValue.d();
				heightValue.j(height != null ? height - minStep.a : null);
				g_2.n(App.appScope, null, new ApplyThirdSizeCoroutine(fragment, null), 3);
				return;
			}
			case 2: {
				IslandSizeSettingFragment fragment = this.fragment;
				p_2 minStep = this.minStep;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				d0_2.l(fragment, "this$0");
				d0_2.l(minStep, "$minStep");
				c0_2<Integer> cornerValue = fragment.getViewModel().cornerValue;
				Integer corner = fragment.getViewModel().cornerValue.d();
				// Unlike width and height, corner grows in this listener, and nothing caps it.
				cornerValue.j(corner != null ? corner + minStep.a : null);
				g_2.n(App.appScope, null, new ApplyFifthSizeCoroutine(fragment, null), 3);
				return;
			}
			default: {
				IslandSizeSettingFragment fragment = this.fragment;
				p_2 minStep = this.minStep;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				d0_2.l(fragment, "this$0");
				d0_2.l(minStep, "$minStep");
				c0_2<Integer> spacingValue = fragment.getViewModel().spacingValue;
				Integer spacing = fragment.getViewModel().spacingValue.d();
				spacingValue.j(spacing != null ? spacing + minStep.a : null);
				g_2.n(App.appScope, null, new ApplySeventhSizeCoroutine(fragment, null), 3);
				return;
			}
		}
	}
}
