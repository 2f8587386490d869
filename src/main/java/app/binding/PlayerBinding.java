/*
 * Holds the eight views of a video player layout. Each view is passed to the constructor and kept
 * unchanged in a field of the same name, and no view is looked up or altered here.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PlayerBinding {
    public final FrameLayout root;

    public final ConstraintLayout container;

    public final TextView subtitleText;

    public final TextView titleText;

    public final ImageView thumbnail;

    public final ImageView playIcon;

    public final SeekBar progressBar;

    public final VideoView videoView;

    /**
     * Stores every argument, root included, so that the whole layout can be reached through this
     * one object.
     */
    public PlayerBinding(
        final FrameLayout root,
        final ConstraintLayout container,
        final TextView subtitleText,
        final TextView titleText,
        final ImageView thumbnail,
        final ImageView playIcon,
        final SeekBar progressBar,
        final VideoView videoView
    ) {
        this.root = root;
        this.container = container;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.thumbnail = thumbnail;
        this.playIcon = playIcon;
        this.progressBar = progressBar;
        this.videoView = videoView;
    }
}
