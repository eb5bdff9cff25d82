/*
 * Fetches one ad configuration in the background and reports the outcome to the controller's
 * callback on the UI thread. fetchConfig builds a POST URL from the embed id, the Android ID,
 * encoded device info and a first-time flag. It parses the first ad of the JSON reply into an
 * AdInfo and rejects the ad when required values are empty, when the package is already installed,
 * or when its APK cannot be handled. Otherwise it starts the thumbnail load and stores the ad on
 * the controller. handleResult maps the returned string to a retry, a failure or a success
 * callback, and shares the ready flag and handler with the controller.
 */
package com.appnext.appnextsdk;

import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask type, so results travel as Object and onPostExecute casts them back to String.
 */
class LoadTask extends AsyncTask {
	
	final AdLoader controller;
	
	LoadTask(AdLoader controller) {
		this.controller = controller;
	}
	
	/**
	 * Returns null on network or parse failure, "json error" for an empty required value, "package
	 * exist" when the ad must be skipped, and "" when an ad was loaded; it runs off the UI thread
	 * but reads and writes controller fields.
	 */
	protected String fetchConfig(Void... voids) {
		
		try {
			HttpParams params = new BasicHttpParams();
			// Each call creates a fresh HTTP/1.1 client, which is shut down after the request.
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			
			HttpClient httpclient = new DefaultHttpClient(params);
			HttpResponse response;
			String responseText = null;
			
			String firstTimeParam = "";
			// Only the first call on a controller sends firsttime=1; the flag is cleared before
			// the request is made, so a failed first request still counts as the first.
			if (controller.firstRequest) {
				controller.firstRequest = false;
				firstTimeParam = "&firsttime=1";
			}else{
				firstTimeParam="&firsttime=0";
			}
			
			HttpPost httppost;
			try {
				// Prepare a request object
				httppost = new HttpPost(
						"https://config.example/configuration.aspx?id="
								+ controller.embedId
								+ "&androidid="
										+ Secure.getString(controller.context.getContentResolver(),Secure.ANDROID_ID)
										+ "&device="
										+ controller.getEncodedDeviceInfo()+firstTimeParam);
			} catch (Exception e1) {
				// Any exception while building the request URL ends the fetch with null before
				// anything is sent.
				Log.e("ad SDK", "problem with the placementID");
				return null;
			}

			// Execute the request
			try {
				// Runs with the controller's HTTP context; the controller's cookie store is then
				// persisted through its cookie storage.
				response = httpclient.execute(httppost, controller.httpContext);
				
				// Keep the cookies received with the response
				controller.cookieStorage.saveCookies(controller.cookieStore);
				
				HttpEntity entity = response.getEntity();

				responseText = EntityUtils.toString(entity);
			} catch (Exception e) {
				// responseText stays null, which is reported below.
			}
			// Reached whether or not the request failed, because the catch above swallows request
			// errors.
			httpclient.getConnectionManager().shutdown();

			// Every null result is reported once, on the UI thread, by handleResult.
			if (responseText == null) {
				// No response, the fixed body with an empty cb value and an empty body are all
				// treated as "no ad".
				return null;
			} else if (responseText.equals("{\"rnd\": {\"cb\":\"\"},}")) {
				return null;
			}else if(responseText.equals("")){
				return null;
			} else {
				try {
					
					AdInfo ai = new AdInfo();
					// Only ads[0] is read; a missing required key throws JSONException, which
					// becomes null below, while optional keys fall back inside their own try
					// blocks.
					JSONObject json = new JSONObject(responseText);
					ai.blurb = (json.getJSONArray("ads").getJSONObject(0)
							.getString("blurb"));
					ai.thumbnailUrl = json.getJSONArray("ads").getJSONObject(0)
							.getString("thumbnail_url");
					if (ai.thumbnailUrl.startsWith("//")) {
						ai.thumbnailUrl = "http:" + ai.thumbnailUrl;
					}
					ai.title = json.getJSONArray("ads").getJSONObject(0)
							.getString("title");
					ai.caption = json.getJSONObject("text").getString("caption");
					ai.play = json.getJSONObject("text").getString("play");
					ai.campaign = json.getJSONArray("ads").getJSONObject(0)
							.getString("campaign");
					ai.id = json.getJSONArray("ads").getJSONObject(0)
							.getString("id");
					ai.packageName = json.getJSONArray("ads").getJSONObject(0)
							.getString("androPck");
					ai.activityName = json.getJSONArray("ads").getJSONObject(0)
							.getString("androAct");
					ai.shouldTerminate = json.getBoolean("shouldTerminate");
					// Both pub-app values are read in one block, so if the first one fails, the
					// second is left unread as well.
					try {
						ai.adPubApp = json.getJSONArray("ads").getJSONObject(0)
								.getString("pubapp");
						ai.pubApp = json.getString("pubapp");
					} catch (Exception e) {
					}
					// A missing affLink, affLink1 or androApk becomes an empty string instead of
					// failing the ad.
					try {
						ai.affLink = json.getJSONArray("ads").getJSONObject(0)
								.getString("affLink");
					} catch (Exception e) {
						ai.affLink = "";
					}
					
					try {
						ai.affLink1 = json.getJSONArray("ads").getJSONObject(0)
								.getString("affLink1");
					} catch (Exception e) {
						ai.affLink1 = "";
					}
					
					try {
						ai.apkUrl = json.getJSONArray("ads").getJSONObject(0)
								.getString("androApk");
					} catch (Exception e) {
						ai.apkUrl = "";
					}
					ai.zoneId = json.getString("zoneid");
					ai.cb = json.getJSONObject("rnd").getString("cb");
					
					// webview defaults to false when it is absent or not a boolean.
					try {
						ai.webview = json.getJSONObject("text").getBoolean("webview");
					}catch (Exception e1) {
						ai.webview = false;
					}

					// The checks stop at the first empty required value and return "json error",
					// which handleResult treats as an unusable ad rather than as a network
					// failure.
					if (ai.blurb.equals("")) {
						return "json error";
					}
					if (ai.thumbnailUrl.equals("")) {
						return "json error";
					}
					if (ai.caption.equals("")) {
						return "json error";
					}
					if (ai.title.equals("")) {
						return "json error";
					}
					if (ai.play.equals("")) {
						return "json error";
					}
					if (ai.campaign.equals("")) {
						return "json error";
					}
					if (ai.id.equals("")) {
						return "json error";
					}
					if (ai.packageName.equals("")) {
						return "json error";
					}
					if (ai.adPubApp.equals("")) {
						return "json error";
					}
					if (ai.pubApp.equals("")) {
						return "json error";
					}
					
					// An ad for an app that is already installed is skipped with the code that
					// handleResult answers with a retry.
					if (controller.isPackageInstalled(ai.packageName)) {
						return "package exist";
					}
					
					boolean unknownSourcesEnabled;
					// Reads the install-from-unknown-sources setting; if the setting is missing,
					// it counts as disabled.
					try {
						unknownSourcesEnabled = Settings.Secure.getInt(controller.context.getContentResolver(), 
								Settings.Secure.INSTALL_NON_MARKET_APPS) == 1;
					} catch (SettingNotFoundException e) {
						unknownSourcesEnabled = false;
					}
					
					// An APK-only ad is skipped when unknown sources are off or the download
					// service is unavailable; for example, apkUrl set, affLink empty and the
					// setting at 0 gives "package exist".
					if (!ai.apkUrl.equals("") && ai.affLink.equals("") && 
							(!unknownSourcesEnabled || !controller.isDownloadServiceAvailable())) {
						return "package exist";
					}

					// The thumbnail load starts before loadedAd is published; on success,
					// handleResult reads loadedAd.thumbnailUrl.
					controller.loadBitmap(ai.thumbnailUrl);
					controller.loadedAd = ai;
					return "";
				} catch (JSONException e) {
					return null;
				}

			}
		} catch (Exception e) {
			// Any other exception during the request or parsing is reported as a failure.
			return null;
		}
	}
	
	/**
	 * Runs on the UI thread. With no handler, a skip result on a ready controller clears ready,
	 * arms a cleanup 3000 ms later and retries. On a controller that is not ready, it sets ready
	 * and reports failure. Once a handler exists, every skip retries at once. Success sets ready
	 * and reports the thumbnail URL, then the load. Null reports failure without changing ready.
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		try {
			if (result != null) {
				if (result.equals("package exist") || result.equals("json error")) {
					if (controller.handler == null) {
						if (controller.ready) {
							controller.ready = false;
							controller.handler = new Handler();
							// The handler is created on the UI thread, so the cleanup runnable
							// runs there after the delay.
							controller.handler.postDelayed(controller.cleanupRunnable, 3000);
							controller.startLoading(controller.embedId);
						} else {
							controller.ready = true;
							if (controller.callback != null)
								controller.callback.onAdFailed();
						}
					} else {
						controller.startLoading(controller.embedId);
					}
				} else {
					controller.ready = true;
					if (controller.callback != null) {
						controller.callback.onThumbnailUrl(controller.loadedAd.thumbnailUrl);
						controller.callback.onAdLoaded();
					}
				}
			} else if (controller.callback != null) {
				controller.callback.onAdFailed();
			}
		} catch (Exception e) { }
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The parameters are ignored; the request is built entirely from controller state.
		return fetchConfig();
	}

	@Override
	protected void onPostExecute(Object result) {

		handleResult((String) result);
	}
}
