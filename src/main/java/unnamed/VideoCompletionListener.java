package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusViewActivity;

/**
 * At the end of a status video the play button comes back and the next play starts over.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final StatusViewActivity activity;

    public VideoCompletionListener(StatusViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.savedPosition = 0;
        activity.playButton.setVisibility(View.VISIBLE);
    }
}
