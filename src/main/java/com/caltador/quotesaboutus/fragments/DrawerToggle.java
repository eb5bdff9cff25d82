/*
 * Drawer toggle that, after the base class has updated the action bar indicator, records the open
 * or closed state in the shared AppData and asks the activity to rebuild its options menu. On the
 * drawer's first opening it also stores in preferences that the user has learned the drawer, and
 * NavigationDrawerFragment then stops auto-opening it.
 */
package com.caltador.quotesaboutus.fragments;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
	final NavigationDrawerFragment fragment;

	DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.fragment = fragment;
	}

	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		// isAdded() guards against acting when the fragment is not attached.
		if (!fragment.isAdded())
			return;
		fragment.appData.setDrawerOpen(false);
		fragment.getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerOpened(View view) {
		super.onDrawerOpened(view);
		if (!fragment.isAdded())
			return;
		// The in-memory flag ensures the preference is written only once, and commit() writes it
		// synchronously before continuing.
		if (!fragment.userLearnedDrawer) {
			fragment.userLearnedDrawer = true;
			PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).commit();
		}
		// setDrawerOpen(true) while open, false when closed, then the options menu is rebuilt.
		fragment.appData.setDrawerOpen(true);
		fragment.getActivity().supportInvalidateOptionsMenu();
	}
}
