package unnamed;

import android.graphics.Bitmap;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CropActivity;

/**
 * Shows the "full" picture over its blurred copy and keeps it as the crop result.
 */
public class BlurResultRunnable implements Runnable {
    public final CropActivity activity;
    public final Bitmap bitmap;

    public BlurResultRunnable(CropActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.blurView.setImageBitmap(bitmap);
        activity.croppedBitmap = bitmap;
    }
}
