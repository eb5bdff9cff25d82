package com.caltador.quotesaboutus.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds touches to the fragment's gesture detector.
 */
class ListTouchListener implements View.OnTouchListener {
	final QuoteViewFragment fragment;

	ListTouchListener(QuoteViewFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		fragment.mGestureScanner.onTouchEvent(motionevent);
		// False leaves the list free to scroll.
		return false;
	}
}
