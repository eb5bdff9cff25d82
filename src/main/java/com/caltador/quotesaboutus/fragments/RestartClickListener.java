/*
 * Resets the app on confirmation. It clears the image caches, closes the database, clears the app
 * cache and relaunches MainActivity with a RESET extra. It then dismisses the dialog even if one
 * of those steps threw.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltador.quotesaboutus.MainActivity;
import com.caltador.quotesaboutus.R;

class RestartClickListener implements DialogInterface.OnClickListener {
	final SettingsFragment settings;
	
	RestartClickListener(SettingsFragment fragment) {
		settings = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Guarded because the ImageLoader cache calls need the loader to have been configured
			// first.
			if (ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().clearDiskCache();
				ImageLoader.getInstance().clearMemoryCache();
			}
			Toast.makeText(settings.context, settings.context.getString(R.string.t_restart), Toast.LENGTH_SHORT).show();
			
			settings.prefs.closeDatabase();
			settings.appData.clearCache(0);
			
			Intent relaunchMainActivity = new Intent(settings.context, MainActivity.class);
			// CLEAR_TOP removes any activities above an existing MainActivity in the task, so the
			// relaunched MainActivity ends up with nothing on top of it.
			relaunchMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			relaunchMainActivity.putExtra("RESET", true);
			settings.context.startActivity(relaunchMainActivity);
		} catch (Exception e) {}
		
		// Reached whether or not the block above threw, because any exception there is discarded.
		dialog.dismiss();
	}
}
