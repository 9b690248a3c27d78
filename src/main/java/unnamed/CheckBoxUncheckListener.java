/*
 * Click listener that unchecks a second check box whenever the clicked compound button is checked,
 * so both boxes are not left checked after a click on this one.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CreateVideoActivity;

public class CheckBoxUncheckListener implements View.OnClickListener {
    public final CreateVideoActivity activity;
    public final CheckBox checkBox;

    public CheckBoxUncheckListener(CreateVideoActivity activity, CheckBox checkBox)
    {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the listener is attached to a CompoundButton, and a CheckBox toggles
        // before its click listener runs, so this reads the state after the click.
        if(((CompoundButton) v).isChecked())
        {
            checkBox.setChecked(false);
        }

    }
}
