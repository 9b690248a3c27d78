/*
 * An ImageView that clips its drawing to a rectangle whose chosen corners are rounded.
 * roundedCorners is a bit mask tested by hasCorner. updatePath turns the mask and cornerRadius
 * into clipPath and runs on every size change and from both setters, which also request a redraw.
 * onDraw clips only when the path is non-empty, so a radius below 1 or an empty mask draws the
 * image unclipped.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;

public class RoundishImageView extends ImageView {
  public final RectF cornerRect = new RectF();
  
  public final Path clipPath = new Path();
  
  public int cornerRadius;
  
  public int roundedCorners;
  
  public RoundishImageView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundishImageView);
    this.cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundishImageView_cornerRadius, 0);
    this.roundedCorners = typedArray.getInt(R.styleable.RoundishImageView_roundedCorners, 0);
    typedArray.recycle();
  }
  
  public final boolean hasCorner(int corner) {
    // True only if every bit of corner is set: with roundedCorners 5, hasCorner(4) is true and
    // hasCorner(2) is false.
    return (this.roundedCorners & corner) == corner;
  }
  
  // Rebuilds the clip path; flags 1, 2, 4 and 8 round the corners clockwise from the top left
  public final void updatePath() {
    this.clipPath.rewind();
    if (this.cornerRadius < 1.0F || this.roundedCorners == 0)
      return; 
    // Before layout these are 0; onSizeChanged rebuilds the path once real sizes exist.
    int width = getWidth();
    int height = getHeight();
    int radius = this.cornerRadius;
    float diameter = (this.cornerRadius * 2);
    // The rect is a diameter-wide square, and offsetTo moves its top-left corner. For a 100 by 60
    // view with radius 10 and mask 5, the path arcs in (0,0)-(20,20), runs to (100,0), arcs in
    // (80,40)-(100,60), then goes to (0,60) and closes.
    this.cornerRect.set(-radius, -radius, radius, radius);
    if (hasCorner(1)) {
      this.cornerRect.offsetTo(0.0F, 0.0F);
      this.clipPath.arcTo(this.cornerRect, 180.0F, 90.0F);
    } else {
      this.clipPath.moveTo(0.0F, 0.0F);
    } 
    if (hasCorner(2)) {
      this.cornerRect.offsetTo(width - diameter, 0.0F);
      this.clipPath.arcTo(this.cornerRect, 270.0F, 90.0F);
    } else {
      this.clipPath.lineTo(width, 0.0F);
    } 
    if (hasCorner(4)) {
      this.cornerRect.offsetTo(width - diameter, height - diameter);
      this.clipPath.arcTo(this.cornerRect, 0.0F, 90.0F);
    } else {
      this.clipPath.lineTo(width, height);
    } 
    if (hasCorner(8)) {
      this.cornerRect.offsetTo(0.0F, height - diameter);
      this.clipPath.arcTo(this.cornerRect, 90.0F, 90.0F);
    } else {
      this.clipPath.lineTo(0.0F, height);
    } 
    this.clipPath.close();
  }
  
  public int getRadius() {
    return this.cornerRadius;
  }
  
  public int getRoundedCorners() {
    return this.roundedCorners;
  }
  
  @Override
  public void onDraw(Canvas canvas) {
    if (!this.clipPath.isEmpty())
      canvas.clipPath(this.clipPath); 
    super.onDraw(canvas);
  }
  
  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    updatePath();
  }
  
  public void setCornerRadius(int radius) {
    this.cornerRadius = radius;
    updatePath();
    invalidate();
  }
  
  public void setRoundedCorners(int corners) {
    this.roundedCorners = corners;
    updatePath();
    invalidate();
  }
}
