/*
 * Send-button handler: shows Sending..., then disables and greys the button so a second tap is not
 * delivered. It then starts an EmailSubmitTask for the current ad, on the thread pool from
 * Honeycomb on.
 */
package com.appnext.appnextsdk;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.View;

class SendClickListener
  implements View.OnClickListener
{
  final Appnext owner;
  
  SendClickListener(Appnext appnext)
  {
    owner = appnext;
  }
  
  @Override
  public void onClick(View view)
  {
    owner.sendButton.setText(Html.fromHtml("Sending..."));
    owner.sendButton.setEnabled(false);
    owner.sendButton.setTextColor(Color.GRAY);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      new EmailSubmitTask(owner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, owner.currentAd);
      return;
    }
    new EmailSubmitTask(owner).execute(owner.currentAd);
  }
}
