/*
 * Dismisses the dialog on any button click; onClick does nothing with the stored SettingsFragment.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final SettingsFragment settings;
	
	DialogDismissListener(SettingsFragment fragment) {
		settings = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
