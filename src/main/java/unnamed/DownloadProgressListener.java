/*
 * Turns each progress report of the song download into a whole-number percentage and writes it to
 * the given text view, on whatever thread the listener is called.
 */
package unnamed;

import android.widget.TextView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.AudioSelectActivity;

/**
 * Shows the song download's percentage in the progress dialog.
 */
public class DownloadProgressListener implements ProgressListener {
    public final AudioSelectActivity activity;
    public final TextView progressText;

    public DownloadProgressListener(AudioSelectActivity activity, TextView progressText) {
        this.activity = activity;
        this.progressText = progressText;
    }

    @Override
    public void onProgress(ProgressInfo progressInfo) {
        // Skips a missing view, and skips a total of zero or less, which would otherwise divide by
        // zero.
        if (progressText != null && progressInfo.total > 0) {
            // Multiplies before dividing so integer division keeps precision: 3 of 8 gives 300 / 8
            // = 37%.
            progressText.setText(progressInfo.current * 100 / progressInfo.total + "%");
        }
    }
}
