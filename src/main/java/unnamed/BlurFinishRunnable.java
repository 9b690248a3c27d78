/*
 * Dismisses the blur task's progress dialog if it is still showing. The null and isShowing checks
 * make it a no-op when no dialog exists or it was already closed.
 */
package unnamed;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CropActivity;

public class BlurFinishRunnable implements Runnable {
    public final CropActivity.BackgroundBlurTask task;

    public BlurFinishRunnable(CropActivity.BackgroundBlurTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.progressDialog != null && task.activity.progressDialog.isShowing()) {
            task.activity.progressDialog.dismiss();
        }
    }
}
