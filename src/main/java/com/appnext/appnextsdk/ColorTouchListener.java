/*
 * Touch listener that gives a view a new rounded background with radius 5, in one color on press
 * and in another on release or cancel.
 */
package com.appnext.appnextsdk;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.MotionEvent;
import android.view.View;

class ColorTouchListener
  implements View.OnTouchListener
{
  final Appnext owner;
  private final String pressedColor;
  private final String releasedColor;
  
  ColorTouchListener(Appnext appnext, String pressedColor, String releasedColor)
  {
    owner = appnext;
    this.pressedColor = pressedColor;
    this.releasedColor = releasedColor;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    PaintDrawable background = new PaintDrawable();
    background.setCornerRadius(5.0F);
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      // Both strings go through Color.parseColor, so they must use a form it accepts, such as
      // #RRGGBB; any other form throws IllegalArgumentException.
      background.getPaint().setColor(Color.parseColor(pressedColor));
      view.setBackgroundDrawable(background);
    }
    if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
    {
      background.getPaint().setColor(Color.parseColor(releasedColor));
      view.setBackgroundDrawable(background);
    }
    // Returning false leaves the event unconsumed, so the view's own click handling still runs.
    return false;
  }
}
