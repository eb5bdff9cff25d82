/*
 * Closes the dialog whichever button was pressed and does nothing else, the same behavior as
 * DialogDismissListener.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final SettingsFragment settings;
	
	DismissClickListener(SettingsFragment fragment) {
		settings = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
