package app.ui.sizesetting;

import android.view.View;

import androidx.lifecycle.c0_2;

import b8.g_2;
import b9.p_2;

import com.zentenix.App;
import com.zentenix.page.main.size.setting.IslandSizeSettingFragment;

import k9.d0_2;

/**
 * This mirrors SizeStepClickListener with every direction flipped: width and height grow, corner
 * and spacing shrink. Each case launches the even-numbered apply coroutine that pairs with it.
 */
public final class SizeStepReverseClickListener implements View.OnClickListener {
	public final IslandSizeSettingFragment fragment;
	public final p_2 minStep;
	public final int mode;

	public SizeStepReverseClickListener(IslandSizeSettingFragment fragment, p_2 minStep, int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.minStep = minStep;
	}

	@Override
	public final void onClick(View view) {
		// 0: width up, 1: height up, 2: corner down, otherwise: spacing down; then persist in the app scope
		switch (mode) {
			case 0: {
				IslandSizeSettingFragment fragment = this.fragment;
				p_2 minStep = this.minStep;
				int DEFAULT_STATE = IslandSizeSettingFragment.DEFAULT_STATE;
				d0_2.l(fragment, "this$0");
				d0_2.l(minStep, "$minStep");
				c0_2<Integer> widthValue = fragment.getViewModel().widthValue;
				Integer width = fragment.getViewModel().widthValue.d();
				// A null width stays null. Otherwise it grows without a cap: width 10 with
				// minStep.a of 4 becomes 14.
				widthValue.j(width != null ? width + minStep.a : null);
				g_2.n(App.appScope, null, new ApplySecondSizeCoroutine(fragment, null), 3);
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
				heightValue.j(height != null ? height + minStep.a : null);
				g_2.n(App.appScope, null, new ApplyFourthSizeCoroutine(fragment, null), 3);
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
				// Corner shrinks here and is not clamped. Corner 2 with minStep.a of 4 becomes -2.
				cornerValue.j(corner != null ? corner - minStep.a : null);
				// Launched only after cornerValue has been written, so this order must be kept.
				g_2.n(App.appScope, null, new ApplySixthSizeCoroutine(fragment, null), 3);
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
				spacingValue.j(spacing != null ? spacing - minStep.a : null);
				g_2.n(App.appScope, null, new ApplyEighthSizeCoroutine(fragment, null), 3);
				return;
			}
		}
	}
}
