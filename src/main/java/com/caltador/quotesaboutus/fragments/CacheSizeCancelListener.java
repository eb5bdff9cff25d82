/*
 * When the cache-size dialog is cancelled, restores settingValues[4] to the stored setting, shows
 * its label again and reports that size to analytics.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

import com.caltador.quotesaboutus.R;

class CacheSizeCancelListener implements DialogInterface.OnCancelListener {
	final SettingsFragment settings;
	
	CacheSizeCancelListener(SettingsFragment fragment) {
		settings = fragment;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		settings.settingValues[4] = settings.appData.getSetting(4);
		settings.cacheSizeText.setText(settings.cacheSizeOptions[settings.settingValues[4]]);
		
		// The event value is the label with " MB" removed and parsed, so "50 MB" becomes 50; a
		// label in any other form makes parseInt throw.
		settings.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
			.setCategory(settings.getString(R.string.EC_ST_EVENTS))
			.setAction(settings.getString(R.string.EA_OPTION_SELECT))
			.setLabel("cache_size")
			.setValue(Integer.parseInt(settings.cacheSizeOptions[settings.settingValues[4]].toString().replace(" MB", "")))
			.build()
		);
	}
}
