package com.appnext.appnextsdk;

import android.os.AsyncTask;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

class ClickTrackingTask
  extends AsyncTask
{
  final Appnext owner;
  private AdInfo item;
  
  public ClickTrackingTask(Appnext paramAppnext, AdInfo paramAdInfo)
  {
    owner = paramAppnext;
    item = paramAdInfo;
  }
  
  protected Void sendClickTracking(Void... paramVarArgs)
  {
    HttpParams localBasicHttpParams = new BasicHttpParams();
    localBasicHttpParams.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
    HttpClient localDefaultHttpClient = new DefaultHttpClient(localBasicHttpParams);
    HttpPost localHttpPost = new HttpPost(owner.baseUrl + "ck.php?zoneid=" + item.zoneId + "&bannerid=" + item.bannerId + "&dId=" + Appnext.deviceId + "&cb=" + item.cacheBuster);
    try
    {
      localDefaultHttpClient.execute(localHttpPost);
    }
    catch (Exception localException) {}
    localDefaultHttpClient.getConnectionManager().shutdown();
    return null;
  }
  
  @Override
  protected Object doInBackground(Object... paramArrayOfObject)
  {
    return sendClickTracking();
  }
}
