package com.appnext.appnextsdk;

import android.os.AsyncTask;
import android.os.Build;
import android.view.animation.Animation;

import java.util.concurrent.Executor;

class FadeAnimationListener
  implements Animation.AnimationListener
{
  final Appnext owner;
  
  FadeAnimationListener(Appnext paramAppnext)
  {
    owner = paramAppnext;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    owner.overlayView.setVisibility(8);
    owner.animating = false;
    if (!owner.currentAd.impressionSent)
    {
      if (Build.VERSION.SDK_INT >= 11)
      {
        ImpressionTask localImpressionTask2 = new ImpressionTask(owner);
        Executor localExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
        Void[] arrayOfVoid2 = new Void[0];
        localImpressionTask2.executeOnExecutor(localExecutor, arrayOfVoid2);
      }
      else
      {
        ImpressionTask localImpressionTask1 = new ImpressionTask(owner);
        Void[] arrayOfVoid1 = new Void[0];
        localImpressionTask1.execute(arrayOfVoid1);
      }
    }
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    owner.overlayView.startAnimation(owner.overlayHideAnimation);
  }
}
