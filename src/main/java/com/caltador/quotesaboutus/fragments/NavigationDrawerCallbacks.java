/*
 * Implemented by the hosting activity to receive the selected drawer position.
 */
package com.caltador.quotesaboutus.fragments;

public interface NavigationDrawerCallbacks {

	void onNavigationDrawerItemSelected(int position);
}
