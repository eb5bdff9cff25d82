/*
 * Listener for the animation that switches ads. At start it hides the overlay and sets the
 * animating flag. At end it steps the ad index back by one, shows that ad and fades in its icon,
 * title and description.
 */
package com.appnext.appnextsdk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class NextAdAnimationListener implements AnimationListener {
	
	final Appnext appnext;
	
	NextAdAnimationListener(Appnext appnext) {
		this.appnext = appnext;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		try {
			appnext.adIndex--;
			appnext.currentAd = appnext.ads.get(appnext.adIndex);
			appnext.showCurrentAd();
			appnext.iconView.startAnimation(appnext.fadeInAnimation);
			appnext.titleView.startAnimation(appnext.fadeInAnimation);
			appnext.descriptionView.startAnimation(appnext.fadeInAnimation);
		}catch (Exception e) {
			// Any exception here, such as an index that has left the list's range, closes the
			// owner instead of showing an ad.
			appnext.close();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		appnext.overlayView.setVisibility(View.GONE);
		appnext.animating = true;
	}

}
