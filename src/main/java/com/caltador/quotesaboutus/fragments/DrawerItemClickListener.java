package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Routes list taps to selectItem with the tapped position.
 */
class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final NavigationDrawerFragment fragment;

	DrawerItemClickListener(NavigationDrawerFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The position matches the menu order built in onCreateView.
		fragment.selectItem(i);
	}
}
