package unnamed;

import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusViewActivity;

public class StatusViewBackListener implements View.OnClickListener {
    public final StatusViewActivity activity;

    public StatusViewBackListener(StatusViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
