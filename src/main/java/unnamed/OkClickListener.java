/*
 * Handles the music-source dialog's confirm button: it always dismisses the dialog first, then
 * starts an activity for a result according to the ticked checkbox, and the request code lets the
 * result handler tell the two sources apart.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.AudioSelectActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CreateVideoActivity;

/**
 * Closes the music dialog and opens the chosen source: the device's audio picker (10004) or the
 * online song list (10005).
 */
public class OkClickListener implements View.OnClickListener {
    public final CreateVideoActivity activity;
    public final Dialog dialog;
    public final CheckBox deviceBox, onlineBox;

    public OkClickListener(CreateVideoActivity activity, Dialog dialog, CheckBox deviceBox, CheckBox onlineBox) {
        this.activity = activity;
        this.dialog = dialog;
        this.deviceBox = deviceBox;
        this.onlineBox = onlineBox;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The device box is checked first, so it wins when both are ticked; if neither is, the
        // dialog just closes and nothing starts.
        if (deviceBox.isChecked()) {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 10004);
        } else if (onlineBox.isChecked()) {
            activity.startActivityForResult(new Intent(activity, AudioSelectActivity.class), 10005);
        }
    }
}
