/*
 * Previews font sizes from a seek bar: each progress change sets the text view's size and label
 * from the two arrays at the same index.
 */
package app.ui;

import android.widget.SeekBar;
import android.widget.TextView;

public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final String[] labels;
    public final TextView textView;
    public final int[] textSizes;

    public FontSizeSeekListener(int[] textSizes, TextView textView, String[] labels) {
        this.textSizes = textSizes;
        this.textView = textView;
        this.labels = labels;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as an index, so both arrays need at least max+1 entries; the
        // size is applied in scaled pixels, the TextView default unit.
        float f = this.textSizes[progress];
        TextView textView = this.textView;
        textView.setTextSize(f);
        textView.setText(this.labels[progress]);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
