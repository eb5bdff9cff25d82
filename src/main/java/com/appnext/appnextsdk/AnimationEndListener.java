package com.appnext.appnextsdk;

import android.view.animation.Animation;

class AnimationEndListener
  implements Animation.AnimationListener
{
  final Appnext owner;
  
  AnimationEndListener(Appnext paramAppnext)
  {
    owner = paramAppnext;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    owner.afterAnimation();
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
