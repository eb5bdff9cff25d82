/*
 * Fade-out listener: when the animation starts it also starts the owner's overlay animation on the
 * overlay view, and when it ends it hides that view and clears the animating flag.
 */
package com.appnext.appnextsdk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class FadeOutListener implements AnimationListener {
	
	final Appnext appnext;
	
	FadeOutListener(Appnext appnext) {
		this.appnext = appnext;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the overlay no longer takes up layout space.
		appnext.overlayView.setVisibility(View.GONE);
		appnext.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		appnext.overlayView.startAnimation(appnext.overlayAnimation);
	}

}
