package com.caltador.quotesaboutus.fragments;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
	final NavigationDrawerFragment fragment;

	DrawerToggle(NavigationDrawerFragment navigationdrawerfragment, Activity activity, DrawerLayout drawerlayout, int i, int j, int k) {
		super(activity, drawerlayout, i, j, k);
		fragment = navigationdrawerfragment;
	}

	@Override
	public void b(View view) {
		super.b(view);
		// e() guards against acting when the fragment is not attached.
		if (!fragment.e())
			return;
		fragment.appData.setRated(false);
		fragment.c().d();
	}

	@Override
	public void a(View view) {
		super.a(view);
		if (!fragment.e())
			return;
		// Saved once so the drawer stops opening on its own at launch.
		if (!fragment.userLearnedDrawer) {
			fragment.userLearnedDrawer = true;
			PreferenceManager.getDefaultSharedPreferences(fragment.c()).edit().putBoolean("navigation_drawer_learned", true).commit();
		}
		// setRated(true) while open, false when closed, then the options menu is rebuilt.
		fragment.appData.setRated(true);
		fragment.c().d();
	}
}
