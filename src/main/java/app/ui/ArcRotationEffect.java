/*
 * Builds one outline segment scaled by size times fraction.
 */
package app.ui;

import k9.d0_2;

public final class ArcRotationEffect extends d0_2 {
    @Override // k9.d0_2
    public final void y(OutlinePath path, float fraction, float size) {
        path.reset(size * fraction, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double sizeValue = size;
        double fractionValue = fraction;
        // Because sin 90° is 1 and sin 0° is 0, the line ends at (size × fraction, 0).
        path.lineTo((float) (sin * sizeValue * fractionValue), (float) (Math.sin(Math.toRadians(0.0f)) * sizeValue * fractionValue));
    }
}
