package com.appnext.appnextsdk;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import java.util.concurrent.Executor;

class ConfirmClickListener
  implements View.OnClickListener
{
  final Appnext owner;
  private final String mode;
  private final AdInfo item;
  private final Dialog dialog;
  
  ConfirmClickListener(Appnext paramAppnext, String paramString, AdInfo paramAdInfo, Dialog paramDialog)
  {
    owner = paramAppnext;
    mode = paramString;
    item = paramAdInfo;
    dialog = paramDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (mode.equals("2")) {
      if (Build.VERSION.SDK_INT >= 11)
      {
        NewsletterTask localNewsletterTask2 = new NewsletterTask(owner, item);
        Executor localExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
        Void[] arrayOfVoid2 = new Void[0];
        localNewsletterTask2.executeOnExecutor(localExecutor, arrayOfVoid2);
      }
      else
      {
        NewsletterTask localNewsletterTask1 = new NewsletterTask(owner, item);
        Void[] arrayOfVoid1 = new Void[0];
        localNewsletterTask1.execute(arrayOfVoid1);
      }
    }
    if (Build.VERSION.SDK_INT >= 11)
    {
      ClickTrackingTask localClickTrackingTask2 = new ClickTrackingTask(owner, item);
      Executor localExecutor2 = AsyncTask.THREAD_POOL_EXECUTOR;
      Void[] arrayOfVoid2 = new Void[0];
      localClickTrackingTask2.executeOnExecutor(localExecutor2, arrayOfVoid2);
    }
    else
    {
      ClickTrackingTask localClickTrackingTask1 = new ClickTrackingTask(owner, item);
      Void[] arrayOfVoid1 = new Void[0];
      localClickTrackingTask1.execute(arrayOfVoid1);
    }
    owner.activeDialog = null;
    dialog.dismiss();
    if (owner.closeListener != null) {
      owner.closeListener.onClose();
    }
  }
}
