/*
 * A screen that takes an image path and a target width and height as string extras, then lets the
 * user produce one of two images at that size: a crop from the crop view, or a full-image view
 * where the whole picture is fitted over a blurred, stretched copy of itself. The crop button
 * fills croppedBitmap directly. The full button runs BackgroundBlurTask, which builds the
 * composite off the UI thread and hands it to BlurResultRunnable. The done button writes
 * croppedBitmap through saveBitmap, and the file's path is returned to the caller with RESULT_OK
 * only after the media scan finishes.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.MainActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.imagecrop.view.ImageCropView;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

import unnamed.BlurResultRunnable;
import unnamed.BlurFinishRunnable;
import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.BaseActivity;

public class CropActivity extends BaseActivity {

    /**
     * Crop view loaded with the decoded source in onCreate; the restore handler edits its matrix
     * fields directly.
     */
    public ImageCropView cropView;
    public ImageView editView;
    /**
     * Raw intent extras; cropWidth and cropHeight are parsed as ints both in onCreate and again in
     * the blur task.
     */
    public String imagePath, cropWidth, cropHeight;
    /**
     * Starts true and is set false only by the full button; the done handler branches on it.
     */
    public boolean cropMode = true;
    /**
     * Stays null until the crop button runs with the crop unlocked, so pressing done first only
     * shows the failure toast.
     */
    public Bitmap croppedBitmap = null;
    public LinearLayout adBannerLayout;
    public ProgressDialog progressDialog;
    public ImageView blurView;

    public File saveBitmap(Bitmap croppedImage) {
        File imgFile = null;
        FileOutputStream fos = null;
        try {
            // The folder name is the part of MainActivity.getFileName before its first dot, so a
            // name such as "app.name" gives the folder "app".
            String folderName = new StringTokenizer(MainActivity.getFileName(this), ".").nextToken();
            String path = MainActivity.getDirt(CropActivity.this) + "/" + folderName + "/";
            // Keeps the dot, so a source "photo.png" gives the name IMG_<stamp>.png, where stamp
            // is fourteen yyyyMMddHHmmss digits, even though the bytes are JPEG.
            String extension = imagePath.substring(this.imagePath.lastIndexOf("."));
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String timestamp = dateFormat.format(Calendar.getInstance().getTime());
            imgFile = new File(path, "IMG_" + timestamp + extension);

            fos = new FileOutputStream(imgFile);

            // Quality 100 is the highest JPEG setting; the format is always JPEG, whatever the
            // extension.
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            final File finalImgFile = imgFile;
            // The caller gets the result only from this scan callback, so a file that is written
            // but never scanned leaves the activity open.
            MediaScannerConnection.scanFile(CropActivity.this, new String[]{imgFile.getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {

                }

                @Override
                public void onScanCompleted(String path, final Uri uri) {
                    // Setting the result and finishing are posted to the UI thread from the scan
                    // callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent();
                            String s = finalImgFile.getAbsolutePath().toString();
                            i.putExtra("result", s);
                            setResult(RESULT_OK, i);
                            finish();

                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the path, opening the stream or compressing lands here
            // and leaves the activity open.
            Toast.makeText(CropActivity.this, R.string.fail_to_crop, Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception ignore) {
            }
        }

        // Null if the failure came before the File was built; the done handler ignores this value.
        return imgFile;
    }

    public void exitThis(View view) {
        finish();
    }

    /**
     * Puts the crop view back to its first layout: it clears the pan offsets and the restore
     * scale, rebuilds the display matrix from initialMatrixValues, then redraws and re-lays out
     * the view.
     */
    public void onClickRestoreButton(View view) {
        cropView.restoreRequested = true;
        cropView.offsetX = 0;
        cropView.offsetY = 0;
        cropView.restoreScale = Float.NaN;
        (cropView.displayMatrix = new Matrix()).setValues(cropView.initialMatrixValues);
        cropView.setImageMatrix(cropView.getImageViewMatrix());
        cropView.postInvalidate();
        cropView.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            // The light-status-bar bit is set here but masked out of flags below, so the final
            // call leaves it off.
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = w.getDecorView().getSystemUiVisibility();
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_color));
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            w.getDecorView().setSystemUiVisibility(flags);
        }

        cropView = findViewById(R.id.image);
        editView = findViewById(R.id.iv_edit);


        blurView = findViewById(R.id.iv_blur_view);


        adBannerLayout = findViewById(R.id.ly_ads);
        AppHelper.showBannerAd(this, adBannerLayout, getResources().getString(R.string.fb_banner), AdConfig.getValue("admob_banner_id"), AdSize.SMART_BANNER);


        // A null extras bundle skips loading and leaves imagePath null; a non-numeric w or h, or a
        // failed decode, cancels the screen.
        try {
            if (getIntent().getExtras() != null) {
                imagePath = getIntent().getStringExtra("path");
                cropWidth = getIntent().getStringExtra("w");
                cropHeight = getIntent().getStringExtra("h");
                Bitmap bt = BitmapFactory.decodeFile(imagePath);
                cropView.setImageBitmap(bt);
                cropView.setAspectRatio(Integer.parseInt(cropWidth), Integer.parseInt(cropHeight));
            }
        } catch (Exception e) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }

        findViewById(R.id.crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.done_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.full_btn).setBackground(getResources().getDrawable(R.drawable.deselect_background));
                findViewById(R.id.crop_btn).setBackground(getResources().getDrawable(R.drawable.background));
                cropView.setVisibility(View.VISIBLE);
                blurView.setVisibility(View.INVISIBLE);
                // When the crop view is locked, the crop is not retaken and croppedBitmap keeps
                // its last value.
                if (!cropView.cropLocked) {
                    croppedBitmap = cropView.getCroppedImage();
                    cropView.setImageBitmap(croppedBitmap);
                }
            }
        });
        findViewById(R.id.full_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropMode = false;

                findViewById(R.id.done_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.full_btn).setBackground(getResources().getDrawable(R.drawable.background));
                findViewById(R.id.crop_btn).setBackground(getResources().getDrawable(R.drawable.deselect_background));
                cropView.setVisibility(View.INVISIBLE);
                blurView.setVisibility(View.VISIBLE);

                // The blurred composite is built on a background thread because it decodes the
                // file twice and runs a RenderScript blur.
                BackgroundBlurTask blur = new BackgroundBlurTask();
                blur.execute();


            }
        });
        findViewById(R.id.done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (cropMode) {
                    if (croppedBitmap != null) {
                        saveBitmap(croppedBitmap);
                    } else {
                        Toast.makeText(CropActivity.this, R.string.fail_to_crop, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (croppedBitmap != null) {
                        saveBitmap(croppedBitmap);
                    } else {
                        Toast.makeText(CropActivity.this, R.string.fail_to_crop, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds the full-image composite at cropWidth by cropHeight: a blurred background cut to a
     * centered square and stretched to the target, with the whole source fitted and centered on
     * top.
     */
    public class BackgroundBlurTask extends AsyncTask<Integer, Integer, String> {
        /**
         * The enclosing activity, kept as a field of the task that is passed to
         * BlurFinishRunnable.
         */
        public CropActivity activity = CropActivity.this;

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(Integer... integers) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            Bitmap blurredBitmap;
            // A second decode of the same file, so the sharp foreground stays separate from the
            // copy that is shrunk and blurred.
            Bitmap foreground = BitmapFactory.decodeFile(imagePath);
            Bitmap squareBitmap;
            float myScale = .6f;
            // A 0.6 scale shrinks a 1000x800 source to 600x480 before the blur.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * myScale),
                    Math.round(bitmap.getHeight() * myScale), false);
            blurredBitmap = Bitmap.createBitmap(scaledBitmap);

            RenderScript rs = RenderScript.create(CropActivity.this);

            // Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript;
            // U8_4 matches the four-byte-per-pixel bitmaps the allocations wrap.
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, scaledBitmap);
            Allocation allOut = Allocation.createFromBitmap(rs, blurredBitmap);

            // Set the radius of the blur
            blurScript.setRadius(25.f);

            // Perform the Renderscript
            blurScript.setInput(allIn);
            blurScript.forEach(allOut);

            // Copy the final bitmap created by the out Allocation to the outBitmap
            allOut.copyTo(blurredBitmap);
            allIn.destroy();
            allOut.destroy();
            blurScript.destroy();
            rs.destroy();

            // Cut a centered square out of the blurred bitmap
            if (blurredBitmap.getWidth() >= blurredBitmap.getHeight()) {

                // A wide 600x480 bitmap starts at x = 300 - 240 = 60, giving a 480x480 square; the
                // branch below does the same along the height.
                squareBitmap = Bitmap.createBitmap(
                        blurredBitmap,
                        blurredBitmap.getWidth() / 2 - blurredBitmap.getHeight() / 2,
                        0,
                        blurredBitmap.getHeight(),
                        blurredBitmap.getHeight()
                );

            } else {

                squareBitmap = Bitmap.createBitmap(
                        blurredBitmap,
                        0,
                        blurredBitmap.getHeight() / 2 - blurredBitmap.getWidth() / 2,
                        blurredBitmap.getWidth(),
                        blurredBitmap.getWidth()
                );

            }

            int width = Integer.parseInt(cropWidth);
            int height = Integer.parseInt(cropHeight);
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, squareBitmap.getConfig());

            // The square is stretched to the target without keeping its aspect ratio; only the
            // background is distorted this way.
            squareBitmap = Bitmap.createScaledBitmap(squareBitmap, width, height, false);

            int newHeight = 0, newWidth = 0;
            int originalHeight = foreground.getHeight();
            int originalWidth = foreground.getWidth();

            // The long casts keep the cross products from overflowing int. A 1000x2000 source into
            // 1080x1920 gives 2,160,000 >= 1,920,000, so it fills the height with width
            // (1920/2000)*1000 = 960.
            if (originalHeight * (long) width >= originalWidth * (long) height) {
                // The source is fitted inside the target, keeping the aspect ratio: a source taller
                // than the target's aspect fills the height, any other fills the width. For a
                // 600x900 source into a 1080x1920 target, the new height is (1080/600)*900 = 1620.
                newWidth = (int) ((height / (float) originalHeight) * originalWidth);
                newHeight = height;

                foreground = Bitmap.createScaledBitmap(foreground, newWidth, newHeight, false);
            } else {
                newHeight = (int) ((width / (float) originalWidth) * originalHeight);
                newWidth = width;

                foreground = Bitmap.createScaledBitmap(foreground, newWidth, newHeight, false);
            }

            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(squareBitmap, new Matrix(), null);
            // Drawn after the background so it sits on top; the 960-wide example starts at x =
            // (1080 - 960) / 2 = 60.
            canvas.drawBitmap(foreground, (width - foreground.getWidth()) / 2, (height - foreground.getHeight()) / 2, null);

            // The finished bitmap is handed to BlurResultRunnable on the UI thread from inside the
            // background step; the String result is unused.
            runOnUiThread(new BlurResultRunnable(CropActivity.this, resultBitmap));

            return null;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user cannot dismiss it while the blur runs.
            progressDialog = ProgressDialog.show(CropActivity.this, null, null, true, false);
            progressDialog.setContentView(R.layout.progress_layout);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            TextView textView = progressDialog.findViewById(R.id.tct);
            textView.setText("Updating Images please wait...");

        }

        @Override
        protected void onPostExecute(String s) {
            // BlurFinishRunnable runs one second after the background step ends, on the UI thread
            // where this Handler is made.
            new Handler().postDelayed(new BlurFinishRunnable(this), 1000);
        }
    }
}
