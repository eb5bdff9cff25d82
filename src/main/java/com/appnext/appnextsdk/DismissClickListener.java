package com.appnext.appnextsdk;

import android.app.Dialog;
import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final Appnext owner;
  private final Dialog dialog;
  
  DismissClickListener(Appnext paramAppnext, Dialog paramDialog)
  {
    owner = paramAppnext;
    dialog = paramDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    owner.activeDialog = null;
    dialog.dismiss();
    if (owner.closeListener != null) {
      owner.closeListener.onClose();
    }
  }
}
