/*
 * Callback that receives the current page number when the position changes.
 */
package com.caltador.quotesaboutus.fragments;

public interface OnPositionChangedListener {
	public void onPositionChanged(int currentPage);
}
