package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with a fixed-aspect crop frame centred in it. The picture always covers the frame;
 * one finger pans it, a pinch zooms it, and getCroppedImage() returns the part under the frame.
 */
public class ImageCropView extends ImageView {
  // Set by the restore button: the next layout refits the picture and clears it.
  public boolean restoreRequested;

  // Pan (view px) and zoom applied on a restore refit; a NaN or < 1 scale means no zoom.
  public int offsetX;

  public int offsetY;

  public float restoreScale = Float.NaN;

  // The user's zoom/pan, applied after the base fit.
  public Matrix displayMatrix = new Matrix();

  public float[] initialMatrixValues = {1, 0, 0, 0, 1, 0, 0, 0, 1};

  // True while a pinch is under way.
  public boolean cropLocked;

  private final Matrix baseMatrix = new Matrix();
  private final RectF frame = new RectF();
  private final Paint dimPaint = new Paint();
  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final ScaleGestureDetector scaleDetector;
  private Bitmap bitmap;
  private int aspectW = 1, aspectH = 1, fitW, fitH;
  private float lastX = Float.NaN, lastY;

  public ImageCropView(Context context) {
    this(context, null);
  }

  public ImageCropView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
    dimPaint.setColor(0x99000000);
    borderPaint.setColor(Color.WHITE);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScaleBegin(ScaleGestureDetector detector) {
        cropLocked = true;
        return true;
      }

      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        // Zoom never drops below 1, so the picture keeps covering the frame.
        float f = Math.max(detector.getScaleFactor(), 1f / currentZoom());
        displayMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
        clampPan();
        return true;
      }

      @Override
      public void onScaleEnd(ScaleGestureDetector detector) {
        cropLocked = false;
      }
    });
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    bitmap = bm;
    if (bm == null) {
      setImageDrawable(null);
      return;
    }
    // Draw at pixel size, whatever the bitmap's density, so matrix units are bitmap pixels.
    BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
    drawable.setTargetDensity(bm.getDensity());
    setImageDrawable(drawable);
    refit();
  }

  public void setAspectRatio(int w, int h) {
    if (w <= 0 || h <= 0) {
      throw new IllegalArgumentException("Aspect ratio must be positive: " + w + ":" + h);
    }
    aspectW = w;
    aspectH = h;
    refit();
  }

  public Matrix getImageViewMatrix() {
    Matrix m = new Matrix(baseMatrix);
    m.postConcat(displayMatrix);
    return m;
  }

  public Bitmap getCroppedImage() {
    if (bitmap == null) {
      return null;
    }
    Matrix inverse = new Matrix();
    getImageViewMatrix().invert(inverse);
    RectF r = new RectF(frame);
    inverse.mapRect(r);
    int bw = bitmap.getWidth(), bh = bitmap.getHeight();
    int w = Math.max(1, Math.min(bw, Math.round(r.width())));
    int h = Math.max(1, Math.min(bh, Math.round(r.height())));
    int x = Math.max(0, Math.min(bw - w, Math.round(r.left)));
    int y = Math.max(0, Math.min(bh - h, Math.round(r.top)));
    return Bitmap.createBitmap(bitmap, x, y, w, h);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (restoreRequested || getWidth() != fitW || getHeight() != fitH) {
      refit();
    }
  }

  // Places the frame and fits the picture to cover it; resets the user's zoom/pan. Before layout
  // the bitmap's own size stands in for the view, with no margin.
  private void refit() {
    fitW = getWidth();
    fitH = getHeight();
    float vw = fitW, vh = fitH, margin = 0.04f * Math.min(vw, vh);
    if (vw <= 0 || vh <= 0) {
      if (bitmap == null) {
        frame.setEmpty();
        return;
      }
      vw = bitmap.getWidth();
      vh = bitmap.getHeight();
      margin = 0;
    }
    float s = Math.min((vw - 2 * margin) / aspectW, (vh - 2 * margin) / aspectH);
    float fw = aspectW * s, fh = aspectH * s;
    frame.set((vw - fw) / 2, (vh - fh) / 2, (vw + fw) / 2, (vh + fh) / 2);
    displayMatrix.setValues(initialMatrixValues);
    if (bitmap != null) {
      float k = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
      baseMatrix.setScale(k, k);
      baseMatrix.postTranslate(frame.centerX() - bitmap.getWidth() * k / 2, frame.centerY() - bitmap.getHeight() * k / 2);
      if (restoreRequested) {
        if (restoreScale >= 1) {
          displayMatrix.postScale(restoreScale, restoreScale, frame.centerX(), frame.centerY());
        }
        displayMatrix.postTranslate(offsetX, offsetY);
      }
    }
    restoreRequested = false;
    clampPan();
    invalidate();
  }

  private float currentZoom() {
    float[] v = new float[9];
    displayMatrix.getValues(v);
    return v[Matrix.MSCALE_X];
  }

  // Moves the picture back so it covers the frame, then applies the matrix.
  private void clampPan() {
    if (bitmap != null) {
      RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
      getImageViewMatrix().mapRect(r);
      float dx = r.left > frame.left ? frame.left - r.left : r.right < frame.right ? frame.right - r.right : 0;
      float dy = r.top > frame.top ? frame.top - r.top : r.bottom < frame.bottom ? frame.bottom - r.bottom : 0;
      displayMatrix.postTranslate(dx, dy);
    }
    setImageMatrix(getImageViewMatrix());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastX = event.getX();
        lastY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && !Float.isNaN(lastX)) {
          displayMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
          clampPan();
        }
        lastX = event.getX();
        lastY = event.getY();
        break;
      default:
        // A finger went down or up: resync on the next move instead of jumping.
        lastX = Float.NaN;
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (frame.isEmpty() || getWidth() == 0) {
      return;
    }
    int w = getWidth(), h = getHeight();
    canvas.drawRect(0, 0, w, frame.top, dimPaint);
    canvas.drawRect(0, frame.bottom, w, h, dimPaint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
    canvas.drawRect(frame.right, frame.top, w, frame.bottom, dimPaint);
    canvas.drawRect(frame, borderPaint);
  }
}
