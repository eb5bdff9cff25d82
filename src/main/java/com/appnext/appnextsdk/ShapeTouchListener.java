/*
 * Touch listener that sets a view's background to one ShapeDrawable on press and to another on
 * release or cancel, reusing the same two drawable instances every time.
 */
package com.appnext.appnextsdk;

import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.view.View;

class ShapeTouchListener
  implements View.OnTouchListener
{
  final Appnext owner;
  private final ShapeDrawable pressedDrawable;
  private final ShapeDrawable releasedDrawable;
  
  ShapeTouchListener(Appnext appnext, ShapeDrawable pressedDrawable, ShapeDrawable releasedDrawable)
  {
    owner = appnext;
    this.pressedDrawable = pressedDrawable;
    this.releasedDrawable = releasedDrawable;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    new PaintDrawable().setCornerRadius(5.0F);
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      view.setBackgroundDrawable(pressedDrawable);
    }
    if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
      view.setBackgroundDrawable(releasedDrawable);
    }
    // Returns false so the touch still reaches the view's own click handling.
    return false;
  }
}
