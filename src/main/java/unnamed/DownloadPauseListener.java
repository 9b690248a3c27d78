/*
 * Only records a paused song download through AppHelper's log, which prints only while
 * debugEnabled is set.
 */
package unnamed;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.AudioSelectActivity;

public class DownloadPauseListener implements PauseListener {
    public final AudioSelectActivity activity;

    public DownloadPauseListener(AudioSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, "song download paused");
    }
}
