/*
 * Background task that posts a click-tracking request to the owner's base URL, with the ad's zone
 * and banner ids, the device id and the ad's cache buster as query parameters. The response and
 * any failure are ignored.
 */
package com.appnext.appnextsdk;

import android.os.AsyncTask;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

class ClickTrackingTask
  extends AsyncTask
{
  final Appnext owner;
  private AdInfo item;
  
  public ClickTrackingTask(Appnext appnext, AdInfo ad)
  {
    owner = appnext;
    item = ad;
  }
  
  protected Void sendClickTracking(Void... unused)
  {
    HttpParams params = new BasicHttpParams();
    params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
    HttpClient client = new DefaultHttpClient(params);
    HttpPost post = new HttpPost(owner.baseUrl + "ck.php?zoneid=" + item.zoneId + "&bannerid=" + item.bannerId + "&dId=" + Appnext.deviceId + "&cb=" + item.cacheBuster);
    try
    {
      client.execute(post);
    }
    catch (Exception e) {}
    // Each run creates its own client, so its connection manager is shut down once the request has
    // finished or failed.
    client.getConnectionManager().shutdown();
    return null;
  }
  
  @Override
  protected Object doInBackground(Object... params)
  {
    return sendClickTracking();
  }
}
