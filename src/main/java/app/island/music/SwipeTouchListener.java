/*
 * Turns horizontal swipes on the music island into track skips. A down event stores the start
 * point in the owning controller. On the up event the listener measures the swipe angle and
 * horizontal travel, then calls skipToPrevious for a leftward swipe or skipToNext for a rightward
 * one.
 */
package app.island.music;

import android.view.MotionEvent;
import android.view.View;

import com.zentenix.App;

import music.MusicManager;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final MusicIslandController owner;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MusicIslandController musicIslandController = this.owner;
        int actionMasked = motionEvent.getActionMasked();
        // Only DOWN and UP are handled; MOVE and every other action fall through to return false.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            musicIslandController.touchStartX = motionEvent.getX();
            musicIslandController.touchStartY = motionEvent.getY();
        } else if (actionMasked == MotionEvent.ACTION_UP) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // A tap with no movement gives 0/0 = NaN here. Math.round(NaN) is 0, so it never
            // counts as horizontal while swipeAngleThreshold is 0 or more.
            float dx = Math.abs(x - musicIslandController.touchStartX);
            float dy = Math.abs(y - musicIslandController.touchStartY);
            // Angle of the swipe away from the vertical, in degrees
            boolean isHorizontal = Math.round((float) (Math.asin(dx / Math.sqrt(dy * dy + dx * dx)) / Math.PI * 180)) > musicIslandController.swipeAngleThreshold;
            // Only horizontal travel is checked against touchSlop; vertical distance plays no part
            // in this test.
            boolean movedFarEnough = Math.abs(x - musicIslandController.touchStartX) > musicIslandController.touchSlop;
            boolean swipedLeft = x < musicIslandController.touchStartX && isHorizontal && movedFarEnough;
            boolean swipedRight = x > musicIslandController.touchStartX && isHorizontal && movedFarEnough;
            if (!swipedLeft) {
                if (!swipedRight) {
                    // A gesture that is neither a left nor a right swipe is not consumed, which
                    // leaves it for the view's other handling.
                    return false;
                }
                MusicManager.INSTANCE.skipToNext();
                return true;
            }
            MusicManager.INSTANCE.skipToPrevious();
            return true;
        }
        return false;
    }

    public SwipeTouchListener(MusicIslandController musicIslandController) {
        this.owner = musicIslandController;
    }
}
