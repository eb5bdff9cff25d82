/*
 * Content animation listener. On start it runs the owner's overlay-hide animation. On end it hides
 * the overlay, clears the animating flag and sends an impression for the current ad unless one has
 * already been sent.
 */
package com.appnext.appnextsdk;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener
  implements Animation.AnimationListener
{
  final Appnext owner;
  
  FadeAnimationListener(Appnext appnext)
  {
    owner = appnext;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    owner.overlayView.setVisibility(View.GONE);
    owner.animating = false;
    if (!owner.currentAd.impressionSent)
    {
      // Uses the parallel thread pool from Honeycomb on, and the plain execute path on earlier
      // versions.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      {
        new ImpressionTask(owner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      }
      else
      {
        new ImpressionTask(owner).execute(new Void[0]);
      }
    }
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation)
  {
    owner.overlayView.startAnimation(owner.overlayHideAnimation);
  }
}
