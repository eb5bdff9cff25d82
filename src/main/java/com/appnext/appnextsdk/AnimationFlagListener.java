/*
 * Animation listener that only clears its owner's animating flag when an animation ends; start and
 * repeat events are ignored.
 */
package com.appnext.appnextsdk;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class AnimationFlagListener implements AnimationListener {
	
	/**
	 * Owner whose animating flag is cleared; it is held strongly for the listener's lifetime.
	 */
	final Appnext appnext;
	
	AnimationFlagListener(Appnext appnext) {
		this.appnext = appnext;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		appnext.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
