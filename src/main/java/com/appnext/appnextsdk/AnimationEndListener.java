/*
 * Animation listener that calls its owner's afterAnimation when an animation ends; start and
 * repeat events are ignored.
 */
package com.appnext.appnextsdk;

import android.view.animation.Animation;

class AnimationEndListener
  implements Animation.AnimationListener
{
  final Appnext owner;
  
  AnimationEndListener(Appnext appnext)
  {
    owner = appnext;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    owner.afterAnimation();
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation) {}
}
