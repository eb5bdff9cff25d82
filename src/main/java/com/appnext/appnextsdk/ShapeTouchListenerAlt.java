package com.appnext.appnextsdk;

import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.view.View;

class ShapeTouchListenerAlt
  implements View.OnTouchListener
{
  final Appnext owner;
  private final ShapeDrawable pressedDrawable;
  private final ShapeDrawable releasedDrawable;
  
  ShapeTouchListenerAlt(Appnext paramAppnext, ShapeDrawable paramShapeDrawable1, ShapeDrawable paramShapeDrawable2)
  {
    owner = paramAppnext;
    pressedDrawable = paramShapeDrawable1;
    releasedDrawable = paramShapeDrawable2;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    new PaintDrawable().setCornerRadius(5.0F);
    if (paramMotionEvent.getAction() == 0) {
      paramView.setBackgroundDrawable(pressedDrawable);
    }
    if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3)) {
      paramView.setBackgroundDrawable(releasedDrawable);
    }
    return false;
  }
}
