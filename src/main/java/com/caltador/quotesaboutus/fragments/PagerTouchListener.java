/*
 * Feeds each touch to the quote fragment's gesture detector without consuming it, so the view's
 * normal handling continues.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
	final QuoteFragment fragment;

	PagerTouchListener(QuoteFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onTouch(View view, MotionEvent event) {
		fragment.gestureDetector.onTouchEvent(event);
		return false;
	}
}
