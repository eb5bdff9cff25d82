/*
 * AsyncTask that reports an ad click to the ad server and then acts on the reply on the UI thread.
 * The background step posts a form containing the ad's ids and parameters, the device type and id,
 * an SDK version string, the wlan0 MAC address and the IMEI, and returns the response body, or an
 * empty string when sending or reading fails. The result handler stops the owner's click timeout,
 * starts a ClickTrackingTask and reads a guid. It then starts DownloadService either to fetch an
 * APK or, with isApk 0, while sending the user to the store, a browser or the owner's web view. It
 * shares the ad's clicking flag and the owner's currentAd, downloadReceiver and
 * downloadConnection.
 */
package com.appnext.appnextsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ClickRequestTask
  extends AsyncTask
{
  final Appnext owner;
  /**
   * The clicked ad. Its clicking flag is set during the request and cleared when the reply is
   * handled.
   */
  private AdInfo item;
  
  public ClickRequestTask(Appnext appnext, AdInfo ad)
  {
    owner = appnext;
    item = ad;
  }
  
  /**
   * Runs on the background thread through doInBackground; its return value is the String passed to
   * handleClickResponse.
   */
  protected String requestClickUrl(Void... unused)
  {
    TelephonyManager telephonyManager = (TelephonyManager)owner.context.getSystemService(Context.TELEPHONY_SERVICE);
    String deviceImei = "";
    // getDeviceId can throw, for example without the phone-state permission; the IMEI is then sent
    // as an empty string.
    try
    {
      deviceImei = telephonyManager.getDeviceId();
    }
    catch (Exception e) {}
    // Marks the click in progress; handleClickResponse and DelayedUpdateRunnable set it back to
    // false.
    item.clicking = true;
    HttpParams params = new BasicHttpParams();
    params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
    HttpClient client = new DefaultHttpClient(params);
    HttpPost post = new HttpPost("https://admin.appnext.com/AdminService.asmx/SetClickV1");
    // The list grows past its initial capacity of 2 to hold all nine form fields.
    ArrayList form = new ArrayList(2);
    form.add(new BasicNameValuePair("bId", item.bannerId));
    form.add(new BasicNameValuePair("zId", item.zoneId));
    form.add(new BasicNameValuePair("bPa", item.bannerParams));
    form.add(new BasicNameValuePair("zPa", item.zoneParams));
    form.add(new BasicNameValuePair("dType", owner.getDevice()));
    form.add(new BasicNameValuePair("dId", Appnext.deviceId));
    form.add(new BasicNameValuePair("vId", "14.05.19.android"));
    form.add(new BasicNameValuePair("mac", owner.getMacAddress("wlan0")));
    // If getDeviceId returned null, the concatenation sends the text null instead of an empty
    // value.
    form.add(new BasicNameValuePair("imei", "" + deviceImei));
    try
    {
      post.setEntity(new UrlEncodedFormEntity(form));
    }
    catch (UnsupportedEncodingException e) {}
    HttpResponse response = null;
    try
    {
      // If sending fails, response stays null; reading it below then throws, and the outer catch
      // returns an empty string.
      response = client.execute(post);
    }
    catch (Exception e) {}
    String result;
    try
    {
      result = EntityUtils.toString(response.getEntity());
      try
      {
        // The parsed value is discarded; this only tests whether the reply contains the nested url
        // field.
        new JSONObject(result).getJSONObject("appnext").getString("url");
      }
      catch (JSONException noUrl)
      {
        // The response carried no click URL: send the request once more
        noUrl.printStackTrace();
        HttpClient retryClient = new DefaultHttpClient(params);
        HttpPost retryPost = new HttpPost("https://admin.appnext.com/AdminService.asmx/SetClickV1");
        try
        {
          retryPost.setEntity(new UrlEncodedFormEntity(form));
        }
        catch (UnsupportedEncodingException e) {}
        try
        {
          response = retryClient.execute(retryPost);
        }
        catch (Exception e) {}
        // The second reply is returned without the url check; the handler parses it again.
        result = EntityUtils.toString(response.getEntity());
      }
    }
    catch (Exception e)
    {
      // An empty string is the failure signal; handleClickResponse closes the ad when it sees it.
      result = "";
    }
    return result;
  }
  
  /**
   * Runs on the UI thread with the background result. A catch-all around the body ends handling on
   * any exception, leaving any state changed up to that point as it is.
   */
  protected void handleClickResponse(String response)
  {
    // Starts as allowed (1) and is cleared to 0 when the unknown-sources setting is off or
    // missing; both APK download paths require it.
    int unknownSources = 1;
    super.onPostExecute(response);
    try
    {
      item.clicking = false;
      // Removes the owner's pending click timeout callback now that a reply has arrived.
      owner.handler.removeCallbacks(owner.clickTimeoutRunnable);
      if (response.equals(""))
      {
        owner.closeAd();
      }
      else
      {
        // Click tracking is sent for any non-empty reply, before the guid is checked.
        new ClickTrackingTask(owner, item).execute(new Void[0]);
        String guid;
        try
        {
          // Every later path needs the guid; a reply without one closes the ad.
          guid = new JSONObject(response).getJSONObject("appnext").getString("guid");
        }
        catch (JSONException e)
        {
          owner.closeAd();
          return;
        }
        // Direct APK installs need installs from unknown sources to be allowed
        try
        {
          if (Settings.Secure.getInt(owner.context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) != 1) {
            unknownSources = 0;
          }
        }
        catch (Settings.SettingNotFoundException e)
        {
          unknownSources = 0;
        }
        // The APK path needs three things: a non-empty apkUrl on the current ad, unknown sources
        // allowed, and canDownloadApk. For example, an empty apkUrl sends the flow to the
        // store-or-URL branch even when installs are allowed.
        if ((!owner.currentAd.apkUrl.equals("")) && (unknownSources != 0) && (owner.canDownloadApk()))
        {
          try
          {
            // The reply's url is stored on the current ad, but the download below still fetches
            // apkUrl.
            owner.currentAd.resolvedUrl = new JSONObject(response).getJSONObject("appnext").getString("url");
          }
          catch (JSONException e)
          {
            owner.closeAd();
            return;
          }
          owner.downloadProgress.setVisibility(View.VISIBLE);
          Intent intent = new Intent(owner.context, DownloadService.class);
          intent.putExtra("url", owner.currentAd.apkUrl);
          // Target file is <package>.apk in the app's private files directory.
          intent.putExtra("location", owner.context.getFilesDir().getAbsolutePath() + "/" + owner.currentAd.packageName + ".apk");
          intent.putExtra("package", owner.currentAd.packageName);
          intent.putExtra("guid", guid);
          intent.putExtra("isApk", "1");
          // One receiver is created lazily and reused across clicks; new Handler() binds it to the
          // calling thread's looper, which here is the UI thread.
          if (owner.downloadReceiver == null) {
            owner.downloadReceiver = owner.new DownloadReceiver(new Handler());
          }
          intent.putExtra("receiver", owner.downloadReceiver);
          // Binding links downloadConnection to the service; starting it keeps the service running
          // independently of that binding.
          owner.context.bindService(intent, owner.downloadConnection, Context.BIND_AUTO_CREATE);
          owner.context.startService(intent);
        }
        else
        {
          // This branch also starts DownloadService, with isApk 0 and no url or location, while
          // the user is sent on to the target.
          Intent intent = new Intent(owner.context, DownloadService.class);
          intent.putExtra("package", owner.currentAd.packageName);
          intent.putExtra("guid", guid);
          intent.putExtra("isApk", "0");
          if (owner.downloadReceiver == null) {
            owner.downloadReceiver = owner.new DownloadReceiver(new Handler());
          }
          intent.putExtra("receiver", owner.downloadReceiver);
          intent.putExtra("added_info", 8348);
          owner.context.bindService(intent, owner.downloadConnection, Context.BIND_AUTO_CREATE);
          owner.context.startService(intent);
          // With no redirect URL, the store page opens with the guid carried in the referrer's
          // utm_content.
          if (item.redirectUrl.equals(""))
          {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName + "&referrer=utm_source%3Dappnext%26utm_campaign%3Dappnext%26utm_content%3D" + guid));
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(marketIntent);
          }
          else
          {
            String clickUrl;
            try
            {
              clickUrl = new JSONObject(response).getJSONObject("appnext").getString("url");
            }
            catch (JSONException e)
            {
              owner.closeAd();
              return;
            }
            if (clickUrl.equals(""))
            {
              owner.closeAd();
              return;
            }
            // openInternally keeps the flow inside the owner's UI: store links go to openMarket,
            // links ending in .apk are downloaded or handed to a browser, and any other link loads
            // in the web view.
            if (item.openInternally)
            {
              if (clickUrl.startsWith("market://"))
              {
                owner.openMarket(clickUrl);
              }
              else
              {
                if (clickUrl.endsWith(".apk"))
                {
                  // The download runs only when unknown sources are allowed and canDownloadApk
                  // agrees; otherwise the ad closes and the link opens externally.
                  if ((unknownSources != 0) && (owner.canDownloadApk()))
                  {
                    owner.onDownloadStarting();
                    owner.downloadProgress.setVisibility(View.VISIBLE);
                    Intent apkIntent = new Intent(owner.context, DownloadService.class);
                    apkIntent.putExtra("url", clickUrl);
                    apkIntent.putExtra("location", owner.context.getFilesDir().getAbsolutePath() + "/" + owner.currentAd.packageName + ".apk");
                    apkIntent.putExtra("package", owner.currentAd.packageName);
                    apkIntent.putExtra("isApk", "1");
                    if (owner.downloadReceiver == null) {
                      owner.downloadReceiver = owner.new DownloadReceiver(new Handler());
                    }
                    apkIntent.putExtra("receiver", owner.downloadReceiver);
                    apkIntent.putExtra("added_info", 8349);
                    owner.context.bindService(apkIntent, owner.downloadConnection, Context.BIND_AUTO_CREATE);
                    owner.context.startService(apkIntent);
                  }
                  else
                  {
                    owner.closeAd();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.context.startActivity(browserIntent);
                  }
                  // An .apk link returns here, so the closeAd below is skipped on that path; the
                  // web container is hidden either way.
                  owner.webContainer.setVisibility(View.GONE);
                  return;
                }
                // Shows the web container above its siblings and asks its parent to lay out again
                // before the URL loads.
                owner.webContainer.setVisibility(View.VISIBLE);
                owner.webContainer.bringToFront();
                owner.webContainer.getParent().requestLayout();
                owner.webView.loadUrl(clickUrl);
              }
            }
            else
            {
              Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
              browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              owner.context.startActivity(browserIntent);
            }
          }
          // Reached on every path of this branch except the .apk link, including right after a URL
          // is loaded into the web view.
          owner.closeAd();
        }
      }
    }
    catch (Exception e) {}
  }
  
  @Override
  protected Object doInBackground(Object... params)
  {
    // The raw AsyncTask type forces Object here; onPostExecute casts the result back to String.
    return requestClickUrl();
  }
  
  @Override
  protected void onPostExecute(Object result)
  {
    handleClickResponse((String)result);
  }
}
