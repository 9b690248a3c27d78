/*
 * Turns each ffmpeg statistics report into a percentage of the duration given at construction and
 * posts it to the progress ring on the UI thread.
 */
package unnamed;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CreateVideoActivity;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

/**
 * Moves the render progress ring as ffmpeg reports the time it has reached.
 */
public class DurationCallback implements StatisticsCallback {
    public final CreateVideoActivity.DurationTask task;
    public final int duration;

    public DurationCallback(CreateVideoActivity.DurationTask task, int duration) {
        this.task = task;
        this.duration = duration;
    }

    @Override
    public void apply(final Statistics statistics) {
        final CreateVideoActivity activity = (CreateVideoActivity) CreateVideoActivity.currentContext;
        // With no current activity there is nothing to update, and a duration of zero or less
        // would divide by zero.
        if (activity == null || duration <= 0) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 100L keeps the product in long so large times cannot overflow int; 4500 against
                // a duration of 9000 gives 50, and anything past the end stays at 100.
                activity.pb_video_player.setProgress((int) Math.min(100, statistics.getTime() * 100L / duration), true);
            }
        });
    }
}
