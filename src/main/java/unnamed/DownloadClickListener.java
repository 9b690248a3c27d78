/*
 * Starts StatusActivity from CategoryActivity on a click. Nothing is passed to the new screen, and
 * the current one stays open beneath it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CategoryActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusActivity;

/**
 * Opens the saved videos: the app's creations and the WhatsApp statuses.
 */
public class DownloadClickListener implements View.OnClickListener {
    public final CategoryActivity activity;

    public DownloadClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, StatusActivity.class));
    }
}
