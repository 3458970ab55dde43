/*
 * Keeps the value label in step with the seek bar: each progress change writes the number and
 * moves the label.
 */
package app.ui.points;

import android.widget.SeekBar;

/**
 * Moves the progress label along with the slider thumb
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {

    public final PointsProgressFragment fragment;

    public SeekBarChangeHandler(PointsProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.progressLabel.setText("" + progress);
        // Only the left edge of the thumb bounds is used, so the label's x follows the thumb while
        // its y stays the same.
        int left = fragment.seekBar.getThumb().getBounds().left;
        fragment.progressLabel.setX(left);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
