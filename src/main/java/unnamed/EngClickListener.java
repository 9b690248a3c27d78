package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CreateVideoActivity;

/**
 * Checking the device-music box unchecks the online-music box.
 */
public class EngClickListener implements View.OnClickListener {
    public final CreateVideoActivity activity;
    public final CheckBox checkBox;

    public EngClickListener(CreateVideoActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (((CompoundButton) v).isChecked()) {
            checkBox.setChecked(false);
        }
    }
}
