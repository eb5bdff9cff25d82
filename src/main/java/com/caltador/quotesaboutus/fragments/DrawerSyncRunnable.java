/*
 * Calls syncState() on the fragment's drawer toggle so the action bar indicator matches the
 * drawer's current state.
 */
package com.caltador.quotesaboutus.fragments;

class DrawerSyncRunnable implements Runnable {
	final NavigationDrawerFragment fragment;

	DrawerSyncRunnable(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.drawerToggle.syncState();
	}
}
