/*
 * Ends a song download in AudioSelectActivity; in either outcome it closes the progress dialog and
 * clears the shared isDownloading flag. On success it returns the track's absolute path as the
 * "data" extra with RESULT_OK and finishes. On failure the screen stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.AudioSelectActivity;

import java.io.File;

/**
 * Hands the downloaded song back to the video screen, or reports the failure.
 */
public class DownloadCompleteListener implements ResultListener {
    public final AudioSelectActivity activity;
    public final File folder;

    public DownloadCompleteListener(AudioSelectActivity activity, File folder) {
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    public void onSuccess() {
        activity.progressDialog.dismiss();
        AudioSelectActivity.isDownloading = false;
        // The file name is fixed, so the download must have been saved as Audio_Track.mp3 in this
        // folder.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", new File(folder, "Audio_Track.mp3").getAbsolutePath()));
        activity.finish();
    }

    @Override
    public void onError(ErrorInfo error) {
        activity.progressDialog.dismiss();
        AudioSelectActivity.isDownloading = false;
        Toast.makeText(activity, "Download failed, try again", Toast.LENGTH_SHORT).show();
    }
}
