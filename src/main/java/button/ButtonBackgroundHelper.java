/*
 * Keeps the styling state for one MaterialButton and builds its background from that state. The
 * background is a RippleDrawable whose content is an InsetDrawable around a two-layer
 * LayerDrawable, with the surface-stroke f_2 at index 0 and the main f_2 at index 1, plus a
 * separate f_2 as the ripple mask. The getters read these layers back out of rippleDrawable, and
 * the update methods push a new shape model or stroke into the existing layers. rebuildBackground
 * reads the fields, so they must be set before it runs; until it first runs, the getters return
 * null and updateStroke changes nothing.
 */
package button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.zentenix.android.iosland.R;
import com.google.android.material.button.MaterialButton;

import d0.b_2;

import j0.y;

import k9.d0_2;

import app.ui.f_2;
import app.ui.i_2;
import app.ui.l_2;

public final class ButtonBackgroundHelper {
	public final MaterialButton button;
	public i_2 shapeAppearance;
	public PorterDuff.Mode backgroundTintMode;
	public ColorStateList backgroundTint;
	public ColorStateList rippleColor;
	public ColorStateList strokeColor;
	public int      strokeWidth;
	public int      insetLeft;
	public int      insetRight;
	public int      insetTop;
	public int      insetBottom;
	public int      elevation;
	public int      fillAlpha;
	public boolean  checkable;
	public boolean  backgroundOverwritten;
	public boolean  shapeUpdatePending;
	public boolean  lastChecked;
	public boolean  elevationEnabled;
	/**
	 * This is null until rebuildBackground runs, and each rebuild replaces it with a new instance.
	 */
	public RippleDrawable rippleDrawable;
	/**
	 * Holds the ripple mask from the latest rebuild, which is the same object getMaskShape reaches
	 * at layer index 1.
	 */
	public f_2      shapeDrawable;

	public ButtonBackgroundHelper(MaterialButton button, i_2 shapeAppearance) {
		this.checkable = false;
		this.backgroundOverwritten = false;
		this.shapeUpdatePending = false;
		this.elevationEnabled = true;
		this.button = button;
		this.shapeAppearance = shapeAppearance;
	}

	public final l_2 getMaskShape() {
		// A ripple built by rebuildBackground has two layers, content and mask, so this returns
		// layer 1. Layer 2 is used only when a third layer exists, and fewer than two layers gives
		// null.
		return this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 1 ? (l_2)(this.rippleDrawable.getNumberOfLayers() > 2 ? (l_2) this.rippleDrawable.getDrawable(2) : (l_2) this.rippleDrawable.getDrawable(1)) : null;
	}

	// true: the surface-colored stroke layer, false: the main background layer
	public final f_2 getShapeDrawable(boolean surfaceLayer) {
		if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 0) {
			LayerDrawable ripple = this.rippleDrawable;
			// Layer 0 is the InsetDrawable from rebuildBackground; reordering the array built
			// there would swap what the two argument values return.
			LayerDrawable layers = (LayerDrawable)((InsetDrawable) ripple.getDrawable(0)).getDrawable();
			return !surfaceLayer ? (f_2)layers.getDrawable(1) : (f_2)layers.getDrawable(0);
		} else {
			return null;
		}
	}

	public final void updateShapeAppearance(i_2 model) {
		// The model is stored first, so later rebuilds use it even when no drawable exists yet.
		this.shapeAppearance = model;
		f_2 shape = this.getShapeDrawable(false);
		if (shape != null) {
			shape.setShapeAppearanceModel(model);
		}

		if (this.getShapeDrawable(true) != null) {
			shape = this.getShapeDrawable(true);
			if (shape != null) {
				shape.setShapeAppearanceModel(model);
			}
		}

		if (this.getMaskShape() != null) {
			l_2 mask = this.getMaskShape();
			if (mask != null) {
				mask.setShapeAppearanceModel(model);
			}
		}
	}


	public final void updateInsets(int insetTop, int insetBottom) {
		int paddingStart = y.e_2.f(this.button);
		int paddingTop = this.button.getPaddingTop();
		int paddingEnd = y.e_2.e(this.button);
		int paddingBottom = this.button.getPaddingBottom();
		int oldInsetTop = this.insetTop;
		int oldInsetBottom = this.insetBottom;
		this.insetTop = insetTop;
		this.insetBottom = insetBottom;
		// A background set from outside is not replaced, but the padding shift below still
		// happens.
		if (!this.backgroundOverwritten) {
			this.rebuildBackground();
		}

		// Shift the padding so the content keeps its place inside the new insets
		y.e_2.k(this.button, paddingStart, paddingTop + insetTop - oldInsetTop, paddingEnd, paddingBottom + insetBottom - oldInsetBottom);
	}

	public final void rebuildBackground() {
		MaterialButton button = this.button;
		f_2 background = new f_2(this.shapeAppearance);
		background.m(this.button.getContext());
		b_2.h(background, this.backgroundTint);
		PorterDuff.Mode tintMode = this.backgroundTintMode;
		if (tintMode != null) {
			b_2.i(background, tintMode);
		}

		background.r(this.strokeWidth, this.strokeColor);
		f_2 surfaceStroke = new f_2(this.shapeAppearance);
		surfaceStroke.setTint(0);
		int strokeWidth = this.strokeWidth;
		int surfaceColor;
		// Only a checkable button gets a surface-colored stroke; otherwise color 0 leaves this
		// layer's stroke transparent.
		if (this.checkable) {
			surfaceColor = d0_2.x(button, R.attr.colorSurface);
		} else {
			surfaceColor = 0;
		}

		surfaceStroke.q(strokeWidth, surfaceColor);
		f_2 mask = new f_2(this.shapeAppearance);
		this.shapeDrawable = mask;
		b_2.g(mask, -1);
		ColorStateList ripple = u6.a_2.a(this.rippleColor);
		LayerDrawable layers = new LayerDrawable(new Drawable[]{surfaceStroke, background});
		InsetDrawable inset = new InsetDrawable(layers, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);

		// rippleDrawable must be assigned before the getShapeDrawable call below, which reads the
		// layers through it.
		button.setInternalBackground(this.rippleDrawable = new RippleDrawable(ripple, inset, mask));
		f_2 shape = this.getShapeDrawable(false);
		if (shape != null) {
			shape.n(this.fillAlpha);
			shape.setState(this.button.getDrawableState());
		}

	}

	/**
	 * Restyles the existing layers in place without rebuilding. The surface layer is touched only
	 * when the main layer exists, and its color follows the same checkable rule as
	 * rebuildBackground.
	 */
	public final void updateStroke() {
		int noColor = 0;
		f_2 shape = this.getShapeDrawable(false);
		f_2 surfaceShape = this.getShapeDrawable(true);
		if (shape != null) {
			shape.r(this.strokeWidth, this.strokeColor);
			if (surfaceShape != null) {
				int width = this.strokeWidth;
				int color = noColor;
				if (this.checkable) {
					color = d0_2.x(this.button, R.attr.colorSurface);
				}

				surfaceShape.q(width, color);
			}
		}

	}
}
