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
  
  ColorTouchListener(Appnext paramAppnext, String paramString1, String paramString2)
  {
    owner = paramAppnext;
    pressedColor = paramString1;
    releasedColor = paramString2;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    PaintDrawable localPaintDrawable = new PaintDrawable();
    localPaintDrawable.setCornerRadius(5.0F);
    if (paramMotionEvent.getAction() == 0)
    {
      localPaintDrawable.getPaint().setColor(Color.parseColor(pressedColor));
      paramView.setBackgroundDrawable(localPaintDrawable);
    }
    if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3))
    {
      localPaintDrawable.getPaint().setColor(Color.parseColor(releasedColor));
      paramView.setBackgroundDrawable(localPaintDrawable);
    }
    return false;
  }
}
