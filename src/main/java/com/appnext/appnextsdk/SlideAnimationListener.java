/*
 * Moves the display to the next ad. When the slide animation starts, the overlay is hidden and
 * animating is set. When it ends, the overlay fades back in, adIndex advances and the next ad is
 * shown with the content animation, or onAllAdsShown runs once the index passes the last ad.
 */
package com.appnext.appnextsdk;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener
  implements Animation.AnimationListener
{
  final Appnext owner;
  
  SlideAnimationListener(Appnext appnext)
  {
    owner = appnext;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    owner.overlayView.startAnimation(owner.overlayShowAnimation);
    owner.overlayView.setVisibility(View.VISIBLE);
    owner.adIndex = (1 + owner.adIndex);
    // An index still negative after the increment resets to 0 when ads exist; for example -5
    // becomes -4 and then 0.
    if ((owner.adIndex < 0) && (owner.ads.size() > 0)) {
      owner.adIndex = 0;
    }
    if (owner.adIndex < owner.ads.size())
    {
      owner.currentAd = owner.ads.get(owner.adIndex);
      owner.showCurrentAd();
      owner.iconView.startAnimation(owner.contentAnimation);
      owner.titleView.startAnimation(owner.contentAnimation);
      owner.descriptionView.startAnimation(owner.contentAnimation);
      return;
    }
    owner.onAllAdsShown();
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation)
  {
    owner.overlayView.setVisibility(View.GONE);
    owner.animating = true;
  }
}
