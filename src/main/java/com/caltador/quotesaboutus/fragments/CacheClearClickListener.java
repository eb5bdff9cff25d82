/*
 * Starts a CacheClearTask on any button of the cache dialog and passes the dialog along, so the
 * task can dismiss it once clearing is done.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

class CacheClearClickListener implements DialogInterface.OnClickListener {
	final SettingsFragment settings;
	
	CacheClearClickListener(SettingsFragment fragment) {
		settings = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new CacheClearTask(this, dialog).execute();
	}
}
