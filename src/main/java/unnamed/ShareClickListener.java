/*
 * Builds a send intent for the file at the activity's status path and opens the system chooser;
 * the MIME type depends on whether the video view is visible.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusViewActivity;

import java.io.File;

/**
 * Shares the status on show, as a video or a picture.
 */
public class ShareClickListener implements View.OnClickListener {
    public final StatusViewActivity activity;

    public ShareClickListener(StatusViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A FileProvider content URI under the package's ".fileprovider" authority lets other apps
        // read the file; that authority must match the provider's declared one.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(activity.statusUrl));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(activity.videoView.getVisibility() == View.VISIBLE ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this read grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share status"));
    }
}
