/*
 * Hides the play button and starts the status video in the activity's video view, so the button is
 * gone while the video plays.
 */
package unnamed;

import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusViewActivity;

public class PlayClickListener implements View.OnClickListener {
    public final StatusViewActivity activity;

    public PlayClickListener(StatusViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playButton.setVisibility(View.GONE);
        activity.videoView.start();
    }
}
