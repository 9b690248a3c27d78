/*
 * A Glide transformation that fakes a blur. It shrinks the bitmap to a sixteenth of each side,
 * then scales it back to the requested size with filtering, which smooths the detail away.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs a thumbnail into a soft backdrop, by shrinking it and scaling it back up with filtering.
 */
public class BlurTransformation extends BitmapTransformation {
    public static final String ID = "unnamed.BlurTransformation";

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is at least 1 pixel: for example, a 40x20 bitmap becomes 2x1, and a 10x10 one
        // becomes 1x1.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 16), Math.max(1, toTransform.getHeight() / 16), true);
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
    }

    /**
     * All instances are equal and share one cache key, since the result depends only on the input
     * bitmap and the output size.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
