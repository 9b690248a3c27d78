/*
 * Tests CropActivity with real JPEGs that ffmpeg draws into the DCIM folder, passing the extras
 * path, w and h as the crop screen expects them. open() points MainActivity at hearts.zip and
 * creates the hearts folder in filesDir, because done() requires the result file to land in that
 * folder. done() taps done, waits for the activity to finish, checks the result code, folder and
 * IMG_ name prefix, and probes the saved file. The Config swaps in PlatformMediaScanner, so media
 * scans report to their callbacks.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CropActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.imagecrop.view.ImageCropView;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/**
 * The crop screen as CreateVideoActivity opens it: extras path, w, h; the result goes back as "result".
 */
@Config(shadows = PlatformMediaScanner.class)
public class CropTest extends AppTest {

    private CropActivity open(String path, String w, String h) {
        // setDosier gets a null activity here; only the zip URL is needed, so the result path
        // resolves to filesDir/hearts.
        MainActivity.setDosier(null, server.url() + "/vidcraft/zips/hearts.zip");
        new File(app().getFilesDir(), "hearts").mkdirs();
        // w and h go in as strings, which lets the bad-size test pass a value that is not a
        // number.
        return start(CropActivity.class, new Intent().putExtra("path", path).putExtra("w", w).putExtra("h", h));
    }

    /** An 800x600 picture on the device. */
    private static String picture() throws Exception {
        File file = external("DCIM/photo.jpg");
        file.getParentFile().mkdirs();
        // ffmpeg's testsrc source writes one 800x600 frame, and the .jpg extension makes it a
        // JPEG.
        CreateVideoTest.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=s=800x600", "-frames:v", "1", file.getPath());
        return file.getPath();
    }

    /** Taps done and returns the saved picture's "codec,width,height"; it must lie in the template folder. */
    private String done(final CropActivity crop) throws Exception {
        crop.findViewById(R.id.done_btn).performClick();
        waitFor("the result", crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File result = new File(shadowOf(crop).getResultIntent().getStringExtra("result"));
        assertEquals(new File(app().getFilesDir(), "hearts"), result.getParentFile());
        assertTrue(result.getName().startsWith("IMG_"));
        // The probe returns "codec,width,height" of the first video stream, and a JPEG reads as
        // mjpeg.
        return CreateVideoTest.probe(result, "v", "stream=codec_name,width,height");
    }

    @Test
    public void cropThenDoneSavesAJpegOfTheSlotAspect() throws Exception {
        // The slot is 540x960, a 9:16 aspect; done stays hidden until crop or full has been
        // chosen.
        CropActivity crop = open(picture(), "540", "960");
        assertEquals(View.GONE, crop.findViewById(R.id.done_btn).getVisibility());
        // Crop mode keeps the picture's full 600 height and takes the widest 9:16 area, so the
        // JPEG comes out 338x600.
        crop.findViewById(R.id.crop_btn).performClick();
        // 600 * 9 / 16 = 337.5 wide
        assertEquals("mjpeg,338,600", done(crop));
    }

    @Test
    public void fullGivesTheSlotSizeWithThePictureOverItsBlur() throws Exception {
        final CropActivity crop = open(picture(), "540", "960");
        crop.findViewById(R.id.full_btn).performClick();
        // Full mode fills croppedBitmap and shows a progress dialog while blurring, so both must
        // settle before blurView and the result are checked; the output is exactly the slot's
        // 540x960.
        waitFor("the blur", () -> crop.croppedBitmap != null && !crop.progressDialog.isShowing());
        assertEquals(View.VISIBLE, crop.blurView.getVisibility());
        assertEquals("mjpeg,540,960", done(crop));

        // A portrait picture wider than the slot's aspect is fitted to the slot's width: its green
        // left edge stays in the frame.
        File portrait = external("DCIM/portrait.jpg");
        // A 600x800 red picture with a 40-pixel green band down its left edge; 600/800 = 0.75 is
        // wider than 540/960 = 0.5625.
        CreateVideoTest.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=red:s=600x800", "-frames:v", "1",
                "-vf", "drawbox=x=0:y=0:w=40:h=800:color=green:t=fill", portrait.getPath());
        final CropActivity fitted = open(portrait.getPath(), "540", "960");
        fitted.findViewById(R.id.full_btn).performClick();
        waitFor("the blur", () -> fitted.croppedBitmap != null && !fitted.progressDialog.isShowing());
        fitted.findViewById(R.id.done_btn).performClick();
        waitFor("the result", fitted::isFinishing);
        // Fitted to 540 wide, the scale is 0.9 and the band becomes 36 pixels wide, so the 2x2
        // sample at x 10, y 480 falls inside it; rawvideo rgb24 puts the first pixel's red then
        // green byte first.
        byte[] rgb = CreateVideoTest.run("ffmpeg", "-v", "error", "-i", shadowOf(fitted).getResultIntent().getStringExtra("result"),
                "-vf", "crop=2:2:10:480", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // Thresholds rather than exact values, since JPEG shifts colours; low red with high green
        // means the sample is green.
        assertTrue((rgb[0] & 0xff) < 60 && (rgb[1] & 0xff) > 100);
    }

    @Test
    public void doneWithAMissingPictureFailsAndABadSizeCancels() throws Exception {
        // As on a device, a file that is not there decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // A crop followed by done on a missing file must show the fail_to_crop toast and leave the
        // screen open.
        final CropActivity crop = open(external("DCIM/missing.jpg").getPath(), "540", "960");
        crop.findViewById(R.id.crop_btn).performClick();
        crop.findViewById(R.id.done_btn).performClick();
        assertEquals(app().getString(R.string.fail_to_crop), ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());

        // "tall" is not a number for h, so the activity must finish at once with RESULT_CANCELED.
        CropActivity badSize = open(picture(), "540", "tall");
        assertTrue(badSize.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(badSize).getResultCode());
    }

    @Test
    public void restoreUndoesThePan() throws Exception {
        CropActivity crop = open(picture(), "540", "960");
        final ImageCropView view = crop.cropView;
        waitFor("the layout", () -> view.getWidth() > 0);
        // The matrix is read after layout and before any touch, as the refit state to return to.
        Matrix fitted = view.getImageViewMatrix();
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Down, move and up at 0, 50 and 60 ms drag the image 60 pixels to the right from the
        // view's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 60, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + 60, y, 0));
        assertFalse(fitted.equals(view.getImageViewMatrix()));
        // iv_edit must refit the image, polled until the matrix equals the one before the drag.
        crop.findViewById(R.id.iv_edit).performClick();
        waitFor("the refit", () -> fitted.equals(view.getImageViewMatrix()));
    }
}
