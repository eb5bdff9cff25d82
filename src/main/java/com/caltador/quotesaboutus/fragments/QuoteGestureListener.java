/*
 * Turns gestures on a quote into actions: a double tap copies the quote through AppData.copyQuote
 * and marks it read, and a right-to-left fling fetches another quote and logs an analytics event.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caltador.quotesaboutus.R;
import com.google.android.gms.analytics.HitBuilders;

class QuoteGestureListener extends GestureDetector.SimpleOnGestureListener {
	final QuoteFragment fragment;

	QuoteGestureListener(QuoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {

		fragment.appData.copyQuote(fragment.context, fragment.quote, fragment.viewSettings[5], 0, fragment.getString(R.string.t_copied));
		fragment.autoMarkRead();

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		final float fromX = e1.getX(), fromY = e1.getY(), toX = e2.getX(), toY = e2.getY();
		// A fling with more than 250 px of vertical travel is rejected, and any other fling is
		// reported as handled even if nothing is fetched. For example, a swipe from x=500 to x=300
		// (a 200 px move, over the 120 threshold) at 400 px/s fetches a quote when
		// checkConnected(1) passes.
		if (Math.abs((fromY - toY)) > 250) {
			return false;
		} else {
			try {
				if ((fromX - toX) > 120 && Math.abs(velocityX) > 200 && fragment.appData.checkConnected(1)) {
					fragment.fetchQuote(1);
					fragment.tracker.send(new HitBuilders.EventBuilder().setCategory(fragment.resources.getString(R.string.EC_GS_EVENTS)).setAction(fragment.resources.getString(R.string.EA_GS_SWIPE)).setLabel("random_quote").build());
				}
			} catch (final Exception e) {
			}
			return true;
		}
	}
}
