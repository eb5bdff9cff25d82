package com.caltador.quotesaboutus.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches to the fragment's gesture detector.
 */
class PagerTouchListener implements View.OnTouchListener {
	final QuoteFragment fragment;

	PagerTouchListener(QuoteFragment fragment1) {
		fragment = fragment1;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		fragment.gestureDetector.onTouchEvent(motionevent);
		// Returning false lets the pager still handle scrolling.
		return false;
	}
}
