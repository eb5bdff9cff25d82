/*
 * Prepares popup resources, then creates the ad object for a popup activity. In the background it
 * downloads an images archive into the app's private dex directory, only if the archive is not
 * already there, after deleting an older copy from the files directory. It then unzips the archive
 * into the files directory on every run. On the UI thread, a null result finishes the activity.
 * Otherwise it builds the ad object, copies the activity's static callbacks onto it, sets the app
 * id from the intent extras and starts loading the ad.
 */
package com.appnext.appnextsdk;

import android.content.Context;
import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

class ResourceDownloadTask extends AsyncTask {
	
	final PopupActivity activity;
	
	ResourceDownloadTask(PopupActivity activity) {
		this.activity = activity;
	}

	protected String downloadAndExtract(Void... unused) {
		// The archive's existence is the only download marker; once the file is present it is
		// reused without checking its content.
		File destination = new File(activity.getDir("dex", Context.MODE_PRIVATE), "images.zip");
		
		if (!destination.exists()){
	    	try {
	    		File oldDestination = new File(activity.getFilesDir(), "images.zip");
	    		oldDestination.delete();
	      		URL url = new URL("https://cdn.example/ver/images.zip");
	      		URLConnection ucon = url.openConnection();
	      		// The length comes from one connection and the bytes from a second openStream
	      		// call; a reported length of -1 makes the buffer allocation throw, which the last
	      		// catch turns into null.
	      		int contentLength = ucon.getContentLength();
	      		DataInputStream stream = new DataInputStream(
	      				url.openStream());
	       			byte[] buffer = new byte[contentLength];
	       			// readFully throws EOFException, an IOException, if the stream ends before the
	       			// buffer is full.
	       			stream.readFully(buffer);
	       			stream.close();
	       			
	       			DataOutputStream fos = new DataOutputStream(		
	       					new FileOutputStream(destination));
	          			fos.write(buffer);
	          			fos.flush();
	          			fos.close();
	    	} catch (FileNotFoundException e1) {
	    		e1.printStackTrace();
	    		return null;
	    	} catch (IOException e1) {
	    		e1.printStackTrace();
	    		// A partly written archive is not kept, so the next run downloads it again.
	    		destination.delete();
	    		return null;
	    	} catch (Exception e) {
	    		return null;
	    	}
	    }
	    try {
	   	 	// Unzipping runs even when the archive was already present; the target path gets a
	   	 	// trailing slash.
	   	 	activity.unzip(destination.getAbsolutePath(), activity.getFilesDir().getAbsolutePath()+"/");
		} catch (IOException e) {
			e.printStackTrace();
			// A failed unzip deletes the archive, so the next run downloads it again.
			destination.delete();
			return null;
		}
	    // An empty string signals success; null signals any failure.
	    return "";
	}
	
	protected void setupAppnext(String result){
		
		super.onPostExecute(result);
		if(result==null){
			activity.finish();
			return;
		}
		// getExtras() must not be null here; the unity extra selects the two-argument constructor.
		if(activity.getIntent().getExtras().getBoolean("unity")){
			activity.appnext = new Appnext(activity, "unity");
		}else{
			activity.appnext = new Appnext(activity);
		}
		activity.appnext.setNoAdsInterface(PopupActivity.noAdsInterface);
		activity.appnext.setPopupClickedCallback(PopupActivity.popupClickedCallback);
		activity.appnext.setAdLoadInterface(PopupActivity.adLoadInterface);
		activity.appnext.setPopupOpenedInterface(PopupActivity.popupOpenedInterface);
		activity.appnext.setAppID(activity.getIntent().getExtras().getString("guid"));
		activity.appnext.loadAd();
		// Set after loadAd has started; the close listener finishes this activity.
		activity.appnext.setPopupClosedCallback(new PopupCloseListener(this));
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return downloadAndExtract();
	}

	@Override
	protected void onPostExecute(Object result) {

		setupAppnext((String) result);
	}
}
