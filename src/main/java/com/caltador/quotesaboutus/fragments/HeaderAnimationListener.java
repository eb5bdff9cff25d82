package com.caltador.quotesaboutus.fragments;

import android.view.animation.Animation;

/**
 * Shows the next quote once the header flip (animation style 1) has ended.
 */
class HeaderAnimationListener implements Animation.AnimationListener {
	final QuoteViewFragment fragment;

	HeaderAnimationListener(QuoteViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.setContentView();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
