/*
 * Draws a circular progress ring: a full track circle, then a stroke swept from startAngle in
 * proportion to progress over max, painted with a sweep gradient from startColor to endColor, with
 * round caps at both ends. setProgress clamps the value and either sets or animates it through
 * updateAngle, which turns it into sweepAngle and requests a redraw. onMeasure forces a square
 * size. onSizeChanged derives the arc and cap bounds and builds the gradient shaders that onDraw
 * and drawGradientCap read, so drawing relies on a size change having run first.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;

public class GradientProgressBar extends View {
  public Paint trackPaint;
  
  public Paint progressPaint;
  
  public Paint startCapPaint;
  
  public Paint endCapPaint;
  
  public Paint gradientCapPaint;
  
  public Paint outlinePaint;
  
  public RectF arcBounds;
  
  public RectF capBounds;
  
  public int startColor;
  
  public int endColor;
  
  public float strokeWidth;
  
  public int trackColor;
  
  public int progress;
  
  /**
   * Degrees by which onDraw turns the whole drawing, so the ring starts there instead of at its
   * right-hand point.
   */
  public int startAngle;
  
  public int max;
  
  public int animationDuration;
  
  public float sweepAngle;
  
  /**
   * Reused on every cap draw to counter-rotate the cap's gradient.
   */
  public Matrix shaderMatrix = new Matrix();
  
  public ValueAnimator animator;
  
  public GradientProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientProgressBar);
    this.startColor = typedArray.getColor(R.styleable.GradientProgressBar_gpb_startColor, Color.GREEN);
    this.endColor = typedArray.getColor(R.styleable.GradientProgressBar_gpb_endColor, Color.BLUE);
    this.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.GradientProgressBar_gpb_borderWidth, 8);
    this.trackColor = typedArray.getColor(R.styleable.GradientProgressBar_gpb_bgColor, Color.LTGRAY);
    this.startAngle = typedArray.getInteger(R.styleable.GradientProgressBar_gpb_startAngle, 0);
    this.progress = typedArray.getInteger(R.styleable.GradientProgressBar_gpb_progress, 0);
    this.max = typedArray.getInteger(R.styleable.GradientProgressBar_gpb_progressMax, 100);
    this.animationDuration = typedArray.getColor(R.styleable.GradientProgressBar_gpb_animDuration, 250);
    typedArray.recycle();
    this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.trackPaint.setStyle(Paint.Style.STROKE);
    this.trackPaint.setStrokeWidth(this.strokeWidth);
    this.trackPaint.setColor(this.trackColor);
    this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.progressPaint.setStyle(Paint.Style.STROKE);
    this.progressPaint.setStrokeWidth(this.strokeWidth);
    this.startCapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.startCapPaint.setStyle(Paint.Style.FILL);
    this.startCapPaint.setColor(this.startColor);
    this.endCapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.endCapPaint.setStyle(Paint.Style.FILL);
    this.endCapPaint.setColor(this.endColor);
    this.gradientCapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.gradientCapPaint.setStyle(Paint.Style.FILL);
    this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.outlinePaint.setStyle(Paint.Style.STROKE);
    this.outlinePaint.setColor(Color.DKGRAY);
    this.arcBounds = new RectF();
    this.capBounds = new RectF();
    // Clamps the attribute progress and converts it to sweepAngle without animation; the shaders
    // are only built later, in onSizeChanged.
    setProgress(this.progress, false);
  }
  
  /**
   * Linear blend rounded to nearest by adding 0.5 before truncating: interpolate(0, 255, 0.5)
   * gives 128, and interpolate(255, 0, 0.25) gives 255 + (int)-63.25 = 192.
   */
  public final int interpolate(int from, int to, float fraction) {
    return from + (int)((to - from) * fraction + 0.5D);
  }
  
  public final void updateAngle(float value) {
    // Maps progress to degrees: 25 of max 100 gives 90. With max 0 the float division yields
    // infinity or NaN, which the check below turns into 359.
    value = value / this.max * 360.0F;
    // Kept just below a full turn
    if (!(value < 360.0F))
      value = 359.0F; 
    this.sweepAngle = value;
    invalidate();
  }
  
  public final void drawGradientCap(Canvas canvas) {
    int saveCount = canvas.save();
    // Turns the canvas so capBounds, which sits at the arc's angle-0 end, lands at the end of the
    // sweep.
    canvas.rotate(this.sweepAngle, this.arcBounds.centerX(), this.arcBounds.centerY());
    // Rotating the shader back by the same angle keeps the gradient fixed on screen, so the cap
    // takes the gradient colour at the arc's end instead of the start colour.
    this.shaderMatrix.setRotate(-this.sweepAngle, this.arcBounds.centerX(), this.arcBounds.centerY());
    this.gradientCapPaint.getShader().setLocalMatrix(this.shaderMatrix);
    canvas.drawOval(this.capBounds, this.gradientCapPaint);
    canvas.restoreToCount(saveCount);
  }
  
  public void setProgress(int value, boolean animate) {
    // Clamps to 0..max: 150 with max 100 becomes 100, and -5 becomes 0.
    int clamped = value;
    if (value >= this.max)
      clamped = this.max; 
    value = clamped;
    if (clamped < 0)
      value = 0; 
    if (animate) {
      // Cancelling stops the old listener from overwriting sweepAngle with stale frames.
      if (this.animator != null)
        this.animator.cancel(); 
      // Starts from the previous call's target, which can differ from what is on screen if an
      // earlier animation was cut short.
      this.animator = ValueAnimator.ofFloat(this.progress, value);
      this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
      this.animator.setDuration(this.animationDuration);
      this.animator.setTarget(Float.valueOf(this.sweepAngle));
      this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
              updateAngle(((Float)animation.getAnimatedValue()).floatValue());
            }
          });
      this.animator.start();
    } else {
      updateAngle(value);
    } 
    // Stored at once even when animating, so progress reads as the target while the ring is still
    // moving.
    this.progress = value;
  }
  
  @Override
  public void onDraw(Canvas canvas) {
    int saveCount = canvas.save();
    // Everything below is drawn in a frame turned by startAngle about the ring centre, so angle 0
    // is the ring's start.
    canvas.rotate(this.startAngle, this.arcBounds.centerX(), this.arcBounds.centerY());
    canvas.drawArc(this.arcBounds, 0.0F, 360.0F, false, this.trackPaint);
    if (this.sweepAngle > 0.0F) {
      canvas.drawArc(this.arcBounds, 0.0F, this.sweepAngle, false, this.progressPaint);
      // Below half a turn the start cap is painted over the gradient cap; from 180 degrees on the
      // order flips, so the end-side cap stays on top as it nears and overlaps the start.
      if (this.sweepAngle < 180.0F) {
        drawGradientCap(canvas);
        // A 200-degree wedge from 10 back to -190 degrees covers the half of the cap on the
        // counter-clockwise side of angle 0, rounding the arc's start in the start colour.
        canvas.drawArc(this.capBounds, 10.0F, -200.0F, true, this.startCapPaint);
      } else {
        canvas.drawArc(this.capBounds, 10.0F, -200.0F, true, this.startCapPaint);
        drawGradientCap(canvas);
      } 
      int capSaveCount = canvas.save();
      canvas.rotate(this.sweepAngle, this.arcBounds.centerX(), this.arcBounds.centerY());
      // Each ARGB channel is blended from the start colour to the end colour by the swept fraction
      this.endCapPaint.setColor((interpolate(this.startColor >> 24 & 0xFF, this.endColor >> 24 & 0xFF, this.sweepAngle / 360.0F) << 24) | interpolate(this.startColor >> 16 & 0xFF, this.endColor >> 16 & 0xFF, this.sweepAngle / 360.0F) << 16 | interpolate(this.startColor >> 8 & 0xFF, this.endColor >> 8 & 0xFF, this.sweepAngle / 360.0F) << 8 | interpolate(this.startColor & 0xFF, this.endColor & 0xFF, this.sweepAngle / 360.0F));
      // Half-disc on the clockwise side of the arc's end. Green 0xFF00FF00 to blue 0xFF0000FF at
      // 90 degrees (fraction 0.25) gives 0xFF00C040.
      canvas.drawArc(this.capBounds, 0.0F, 180.0F, true, this.endCapPaint);
      canvas.restoreToCount(capSaveCount);
    } 
    canvas.restoreToCount(saveCount);
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST takes the smaller of both sizes, EXACTLY keeps the given size, and UNSPECIFIED falls back to 100 px. The result is
    // always square: AT_MOST 300 by 500 measures 300 by 300.
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int width = widthSize;
    if (widthMode != View.MeasureSpec.AT_MOST) {
      if (widthMode != View.MeasureSpec.EXACTLY)
        width = 100; 
    } else {
      width = Math.min(widthSize, heightSize);
    } 
    int height = heightSize;
    if (heightMode != View.MeasureSpec.AT_MOST) {
      if (heightMode != View.MeasureSpec.EXACTLY)
        height = 100; 
    } else {
      height = Math.min(widthSize, heightSize);
    } 
    // Both dimensions take the smaller size, so EXACTLY 400 wide with UNSPECIFIED height measures
    // 100 by 100.
    int measureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(width, height), View.MeasureSpec.EXACTLY);
    super.onMeasure(measureSpec, measureSpec);
  }
  
  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    this.arcBounds.set(0.0F, 0.0F, width, height);
    // Insetting by half the stroke keeps the stroke inside the view: a 200 px view with an 8 px
    // stroke gives an arc rectangle from 4 to 196.
    this.arcBounds.inset(this.strokeWidth / 2.0F, this.strokeWidth / 2.0F);
    this.capBounds.set(0.0F, 0.0F, this.strokeWidth * 0.0F + this.strokeWidth, this.strokeWidth * 0.0F + this.strokeWidth);
    // Places a stroke-sized circle centred on the arc's angle-0 point: with the numbers above it
    // spans 192..200 by 96..104, centred on (196, 100).
    this.capBounds.offsetTo(this.arcBounds.width(), this.arcBounds.height() / 2.0F);
    this.progressPaint.setShader(new SweepGradient(this.arcBounds.centerX(), this.arcBounds.centerY(), this.startColor, this.endColor));
    // The cap gets its own shader instance, so drawGradientCap can change its local matrix without
    // moving the arc's gradient.
    SweepGradient sweepGradient = new SweepGradient(this.arcBounds.centerX(), this.arcBounds.centerY(), this.startColor, this.endColor);
    this.shaderMatrix.reset();
    sweepGradient.setLocalMatrix(this.shaderMatrix);
    this.gradientCapPaint.setShader(sweepGradient);
  }
}
