package com.appnext.appnextsdk;

import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.View;

import java.util.concurrent.Executor;

class SendClickListener
  implements View.OnClickListener
{
  final Appnext owner;
  
  SendClickListener(Appnext paramAppnext)
  {
    owner = paramAppnext;
  }
  
  @Override
  public void onClick(View paramView)
  {
    owner.sendButton.setText(Html.fromHtml("Sending..."));
    owner.sendButton.setEnabled(false);
    owner.sendButton.setTextColor(-7829368);
    if (Build.VERSION.SDK_INT >= 11)
    {
      EmailSubmitTask localEmailSubmitTask2 = new EmailSubmitTask(owner);
      Executor localExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
      AdInfo[] arrayOfAdInfo2 = new AdInfo[1];
      arrayOfAdInfo2[0] = owner.currentAd;
      localEmailSubmitTask2.executeOnExecutor(localExecutor, arrayOfAdInfo2);
      return;
    }
    EmailSubmitTask localEmailSubmitTask1 = new EmailSubmitTask(owner);
    AdInfo[] arrayOfAdInfo1 = new AdInfo[1];
    arrayOfAdInfo1[0] = owner.currentAd;
    localEmailSubmitTask1.execute(arrayOfAdInfo1);
  }
}
