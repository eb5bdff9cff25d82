/*
 * Passes every touch on the list to the fragment's gesture detector and returns false, leaving the
 * event unconsumed so the list still scrolls and handles clicks.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
	final QuoteViewFragment fragment;

	ListTouchListener(QuoteViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		fragment.mGestureScanner.onTouchEvent(event);
		return false;
	}
}
