/*
 * Its only effect is a fixed message logged through AppHelper when the song download begins; no
 * view changes.
 */
package unnamed;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.AudioSelectActivity;

public class DownloadStartListener implements StartListener {
    public final AudioSelectActivity activity;

    public DownloadStartListener(AudioSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, "song download started");
    }
}
