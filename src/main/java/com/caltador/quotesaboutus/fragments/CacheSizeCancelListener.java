package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

import com.caltador.quotesaboutus.R;

/**
 * On cancel, the shown cache size is restored from the saved setting, so unsaved choices are
 * dropped.
 */
class CacheSizeCancelListener implements DialogInterface.OnCancelListener {
	final SettingsFragment settings;
	
	CacheSizeCancelListener(SettingsFragment fragment) {
		settings = fragment;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		settings.settingValues[4] = settings.appData.getSetting(4);
		settings.cacheSizeText.setText(settings.cacheSizeOptions[settings.settingValues[4]]);
		
		settings.tracker.a(new com.google.android.gms.analytics.g()
			.a(settings.a(R.string.EC_ST_EVENTS))
			.b(settings.a(R.string.EA_OPTION_SELECT))
			.c("cache_size")
			.a(Integer.parseInt(settings.cacheSizeOptions[settings.settingValues[4]].toString().replace(" MB", "")))
			.a()
		);
	}
}
