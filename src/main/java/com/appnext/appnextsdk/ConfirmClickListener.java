/*
 * Click handler for a dialog's confirm button. In mode 2 it also starts a NewsletterTask. It
 * always starts a ClickTrackingTask, then clears the owner's active dialog, dismisses the dialog
 * and calls the owner's close listener if one is set.
 */
package com.appnext.appnextsdk;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

class ConfirmClickListener
  implements View.OnClickListener
{
  final Appnext owner;
  private final String mode;
  private final AdInfo item;
  private final Dialog dialog;
  
  ConfirmClickListener(Appnext appnext, String mode, AdInfo ad, Dialog dialog)
  {
    owner = appnext;
    this.mode = mode;
    item = ad;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    if (mode.equals("2")) {
      // From Honeycomb on, tasks go to the thread pool so they run in parallel instead of queuing
      // on the default serial executor.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      {
        new NewsletterTask(owner, item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      }
      else
      {
        new NewsletterTask(owner, item).execute(new Void[0]);
      }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      new ClickTrackingTask(owner, item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
    else
    {
      new ClickTrackingTask(owner, item).execute(new Void[0]);
    }
    owner.activeDialog = null;
    dialog.dismiss();
    if (owner.closeListener != null) {
      owner.closeListener.onClose();
    }
  }
}
