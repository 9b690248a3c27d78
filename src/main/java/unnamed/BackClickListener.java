package unnamed;

import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusActivity;

public class BackClickListener implements View.OnClickListener {
    public final StatusActivity activity;

    public BackClickListener(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
