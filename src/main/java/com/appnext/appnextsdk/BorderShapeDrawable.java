/*
 * ShapeDrawable that paints its shape twice on each draw, first filled and then outlined with a
 * stroke of a set color and width, inset into the clip bounds.
 */
package com.appnext.appnextsdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class BorderShapeDrawable
  extends ShapeDrawable
{
  final Appnext owner;
  private final Paint fillPaint;
  private final Paint strokePaint;
  private int strokeWidth;
  
  public BorderShapeDrawable(Appnext appnext, Shape shape, int fillColor, int strokeColor, int strokeWidth)
  {
    super(shape);
    owner = appnext;
    // Copies the drawable's own paint, so changing fill and stroke leaves ShapeDrawable's paint
    // untouched; the stroke paint starts as a copy of the fill paint and then switches to STROKE.
    fillPaint = new Paint(getPaint());
    fillPaint.setColor(fillColor);
    strokePaint = new Paint(fillPaint);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setColor(strokeColor);
    this.strokeWidth = strokeWidth;
  }
  
  @Override
  protected void onDraw(Shape shape, Canvas canvas, Paint paint)
  {
    // The shape is sized to the clip rectangle's right and bottom edges; the paint passed in is
    // not used.
    shape.resize(canvas.getClipBounds().right, canvas.getClipBounds().bottom);
    shape.draw(canvas, fillPaint);
    // Inset the border by half its width so the stroke stays inside the bounds
    Matrix matrix = new Matrix();
    // Integer halving: for a 100x50 clip, strokeWidth 4 maps (0,0,100,50) onto (2,2,98,48), and an
    // odd width of 5 also insets by 2.
    matrix.setRectToRect(new RectF(0.0F, 0.0F, canvas.getClipBounds().right, canvas.getClipBounds().bottom), new RectF(strokeWidth / 2, strokeWidth / 2, canvas.getClipBounds().right - strokeWidth / 2, canvas.getClipBounds().bottom - strokeWidth / 2), Matrix.ScaleToFit.FILL);
    canvas.concat(matrix);
    shape.draw(canvas, strokePaint);
  }
}
