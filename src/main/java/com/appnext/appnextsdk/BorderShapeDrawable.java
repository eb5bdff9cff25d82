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
  
  public BorderShapeDrawable(Appnext paramAppnext, Shape paramShape, int paramInt1, int paramInt2, int paramInt3)
  {
    super(paramShape);
    owner = paramAppnext;
    fillPaint = new Paint(getPaint());
    fillPaint.setColor(paramInt1);
    strokePaint = new Paint(fillPaint);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(paramInt3);
    strokePaint.setColor(paramInt2);
    strokeWidth = paramInt3;
  }
  
  @Override
  protected void onDraw(Shape paramShape, Canvas paramCanvas, Paint paramPaint)
  {
    paramShape.resize(paramCanvas.getClipBounds().right, paramCanvas.getClipBounds().bottom);
    paramShape.draw(paramCanvas, fillPaint);
    // Inset the border by half its width so the stroke stays inside the bounds
    Matrix localMatrix = new Matrix();
    localMatrix.setRectToRect(new RectF(0.0F, 0.0F, paramCanvas.getClipBounds().right, paramCanvas.getClipBounds().bottom), new RectF(strokeWidth / 2, strokeWidth / 2, paramCanvas.getClipBounds().right - strokeWidth / 2, paramCanvas.getClipBounds().bottom - strokeWidth / 2), Matrix.ScaleToFit.FILL);
    paramCanvas.concat(localMatrix);
    paramShape.draw(paramCanvas, strokePaint);
  }
}
