/*
 * Clears the ImageLoader disk and memory caches and the app cache on a background thread. A
 * non-cancelable progress dialog covers the work from onPreExecute until onPostExecute.
 * onPostExecute also shows a toast and dismisses the dialog that started the task.
 */
package com.caltador.quotesaboutus.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltador.quotesaboutus.R;

class CacheClearTask extends AsyncTask<Void, Void, Boolean> {
	final CacheClearClickListener clearListener;
	final DialogInterface dialog;
	
	ProgressDialog progressDialog;

	CacheClearTask(CacheClearClickListener listener, DialogInterface d) {
		clearListener = listener;
		dialog = d;
	}

	@Override
	protected Boolean doInBackground(Void... nothing) {
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
		// Reaches AppData through the click listener's SettingsFragment; the task then returns
		// true unconditionally, so onPostExecute does not branch on the result.
		clearListener.settings.appData.clearCache(0);
		
		return true;
	}

	@Override
	protected void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(
				clearListener.settings.context, 
				"", 
				clearListener.settings.context.getResources().getString(R.string.dialog_progress_cache)
			);
			// Not cancelable, so the user cannot back out while the caches are being cleared.
			progressDialog.setCancelable(false);
		} else {
			progressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (progressDialog != null) {
			progressDialog.setCancelable(true);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		Toast.makeText(clearListener.settings.context, 
			clearListener.settings.context.getString(R.string.t_cache_clear), 
			Toast.LENGTH_SHORT
		).show();
		
		dialog.dismiss();
	}
}
