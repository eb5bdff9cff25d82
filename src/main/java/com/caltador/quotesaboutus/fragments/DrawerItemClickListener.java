/*
 * Forwards each tap on a drawer row to the owning fragment's selectItem(), passing the zero-based
 * row position.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final NavigationDrawerFragment fragment;

	DrawerItemClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectItem(position);
	}
}
