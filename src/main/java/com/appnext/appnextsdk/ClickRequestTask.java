package com.appnext.appnextsdk;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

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
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ClickRequestTask
  extends AsyncTask
{
  final Appnext owner;
  private AdInfo item;
  
  public ClickRequestTask(Appnext paramAppnext, AdInfo paramAdInfo)
  {
    owner = paramAppnext;
    item = paramAdInfo;
  }
  
  protected String requestClickUrl(Void... paramVarArgs)
  {
    TelephonyManager localTelephonyManager = (TelephonyManager)owner.context.getSystemService("phone");
    String deviceImei = "";
    try
    {
      deviceImei = localTelephonyManager.getDeviceId();
    }
    catch (Exception localException) {}
    item.clicking = true;
    HttpParams localBasicHttpParams = new BasicHttpParams();
    localBasicHttpParams.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
    HttpClient localDefaultHttpClient = new DefaultHttpClient(localBasicHttpParams);
    HttpPost localHttpPost = new HttpPost("https://admin.appnext.com/AdminService.asmx/SetClickV1");
    ArrayList localArrayList = new ArrayList(2);
    localArrayList.add(new BasicNameValuePair("bId", item.bannerId));
    localArrayList.add(new BasicNameValuePair("zId", item.zoneId));
    localArrayList.add(new BasicNameValuePair("bPa", item.bannerParams));
    localArrayList.add(new BasicNameValuePair("zPa", item.zoneParams));
    localArrayList.add(new BasicNameValuePair("dType", owner.getDevice()));
    localArrayList.add(new BasicNameValuePair("dId", Appnext.deviceId));
    localArrayList.add(new BasicNameValuePair("vId", "14.05.19.android"));
    localArrayList.add(new BasicNameValuePair("mac", owner.getMacAddress("wlan0")));
    localArrayList.add(new BasicNameValuePair("imei", "" + deviceImei));
    try
    {
      localHttpPost.setEntity(new UrlEncodedFormEntity(localArrayList));
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException) {}
    HttpResponse localHttpResponse = null;
    try
    {
      localHttpResponse = localDefaultHttpClient.execute(localHttpPost);
    }
    catch (Exception localException) {}
    String result;
    try
    {
      result = EntityUtils.toString(localHttpResponse.getEntity());
      try
      {
        new JSONObject(result).getJSONObject("appnext").getString("url");
      }
      catch (JSONException localJSONException)
      {
        // The response carried no click URL: send the request once more
        localJSONException.printStackTrace();
        HttpClient retryClient = new DefaultHttpClient(localBasicHttpParams);
        HttpPost retryPost = new HttpPost("https://admin.appnext.com/AdminService.asmx/SetClickV1");
        try
        {
          retryPost.setEntity(new UrlEncodedFormEntity(localArrayList));
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException) {}
        try
        {
          localHttpResponse = retryClient.execute(retryPost);
        }
        catch (Exception localException) {}
        result = EntityUtils.toString(localHttpResponse.getEntity());
      }
    }
    catch (Exception localException)
    {
      result = "";
    }
    return result;
  }
  
  protected void handleClickResponse(String paramString)
  {
    int unknownSources = 1;
    super.onPostExecute(paramString);
    try
    {
      item.clicking = false;
      owner.handler.removeCallbacks(owner.clickTimeoutRunnable);
      if (paramString.equals(""))
      {
        owner.closeAd();
      }
      else
      {
        new ClickTrackingTask(owner, item).execute(new Void[0]);
        String guid;
        try
        {
          guid = new JSONObject(paramString).getJSONObject("appnext").getString("guid");
        }
        catch (JSONException localJSONException)
        {
          owner.closeAd();
          return;
        }
        // Direct APK installs need installs from unknown sources to be allowed
        try
        {
          if (Settings.Secure.getInt(owner.context.getContentResolver(), "install_non_market_apps") != 1) {
            unknownSources = 0;
          }
        }
        catch (Settings.SettingNotFoundException localSettingNotFoundException)
        {
          unknownSources = 0;
        }
        if ((!owner.currentAd.apkUrl.equals("")) && (unknownSources != 0) && (owner.canDownloadApk()))
        {
          try
          {
            owner.currentAd.resolvedUrl = new JSONObject(paramString).getJSONObject("appnext").getString("url");
          }
          catch (JSONException localJSONException)
          {
            owner.closeAd();
            return;
          }
          owner.downloadProgress.setVisibility(0);
          Intent localIntent = new Intent(owner.context, DownloadService.class);
          localIntent.putExtra("url", owner.currentAd.apkUrl);
          localIntent.putExtra("location", owner.context.getFilesDir().getAbsolutePath() + "/" + owner.currentAd.packageName + ".apk");
          localIntent.putExtra("package", owner.currentAd.packageName);
          localIntent.putExtra("guid", guid);
          localIntent.putExtra("isApk", "1");
          if (owner.downloadReceiver == null) {
            owner.downloadReceiver = owner.new DownloadReceiver(new Handler());
          }
          localIntent.putExtra("receiver", owner.downloadReceiver);
          owner.context.bindService(localIntent, owner.downloadConnection, 1);
          owner.context.startService(localIntent);
        }
        else
        {
          Intent localIntent = new Intent(owner.context, DownloadService.class);
          localIntent.putExtra("package", owner.currentAd.packageName);
          localIntent.putExtra("guid", guid);
          localIntent.putExtra("isApk", "0");
          if (owner.downloadReceiver == null) {
            owner.downloadReceiver = owner.new DownloadReceiver(new Handler());
          }
          localIntent.putExtra("receiver", owner.downloadReceiver);
          localIntent.putExtra("added_info", 8348);
          owner.context.bindService(localIntent, owner.downloadConnection, 1);
          owner.context.startService(localIntent);
          if (item.redirectUrl.equals(""))
          {
            Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + item.packageName + "&referrer=utm_source%3Dappnext%26utm_campaign%3Dappnext%26utm_content%3D" + guid));
            marketIntent.addFlags(268435456);
            owner.context.startActivity(marketIntent);
          }
          else
          {
            String clickUrl;
            try
            {
              clickUrl = new JSONObject(paramString).getJSONObject("appnext").getString("url");
            }
            catch (JSONException localJSONException)
            {
              owner.closeAd();
              return;
            }
            if (clickUrl.equals(""))
            {
              owner.closeAd();
              return;
            }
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
                  if ((unknownSources != 0) && (owner.canDownloadApk()))
                  {
                    owner.onDownloadStarting();
                    owner.downloadProgress.setVisibility(0);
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
                    owner.context.bindService(apkIntent, owner.downloadConnection, 1);
                    owner.context.startService(apkIntent);
                  }
                  else
                  {
                    owner.closeAd();
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(clickUrl));
                    browserIntent.addFlags(268435456);
                    owner.context.startActivity(browserIntent);
                  }
                  owner.webContainer.setVisibility(8);
                  return;
                }
                owner.webContainer.setVisibility(0);
                owner.webContainer.bringToFront();
                owner.webContainer.getParent().requestLayout();
                owner.webView.loadUrl(clickUrl);
              }
            }
            else
            {
              Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(clickUrl));
              browserIntent.addFlags(268435456);
              owner.context.startActivity(browserIntent);
            }
          }
          owner.closeAd();
        }
      }
    }
    catch (Exception localException) {}
  }
  
  @Override
  protected Object doInBackground(Object... paramArrayOfObject)
  {
    return requestClickUrl();
  }
  
  @Override
  protected void onPostExecute(Object paramObject)
  {
    handleClickResponse((String)paramObject);
  }
}
