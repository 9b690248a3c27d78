/*
 * Runs when an ffmpeg job ends: it first restores the views hidden while rendering, then branches
 * on the return code and on the final-output flag to decide what happens to the output path.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CreateVideoActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.PlayerActivity;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

/**
 * The end of a render: an export opens in the player, a preview plays in place; a failure brings
 * the editing views back.
 */
public class FFmpegCallback implements ExecuteCallback {
    public final CreateVideoActivity activity;
    public final boolean isFinalOutput;
    public final String output;

    public FFmpegCallback(CreateVideoActivity activity, boolean isFinalOutput, String output) {
        this.activity = activity;
        this.isFinalOutput = isFinalOutput;
        this.output = output;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        // The views come back before the result check, so they return on success and failure
        // alike, and the export button is enabled again.
        activity.pb_video_player_ly.setVisibility(View.GONE);
        activity.rl_header.setVisibility(View.VISIBLE);
        activity.ly_add_selecter_view.setVisibility(View.VISIBLE);
        activity.videoViewRelative.setVisibility(View.VISIBLE);
        activity.tv_ffmpeg.setEnabled(true);
        // Any code other than success counts as a failure; only a toast is shown and the output
        // path is left alone.
        if (returnCode != Config.RETURN_CODE_SUCCESS) {
            Toast.makeText(activity, "Could not make the video, please try again", Toast.LENGTH_SHORT).show();
        } else if (isFinalOutput) {
            // The path travels to the player under the "url" extra.
            activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("url", output));
        } else {
            activity.playVideo(output);
        }
    }
}
