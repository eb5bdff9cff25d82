/*
 * Dialog button handler: clears the owner's active dialog reference, dismisses the dialog and
 * calls the owner's close listener when one is set.
 */
package com.appnext.appnextsdk;

import android.app.Dialog;
import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final Appnext owner;
  private final Dialog dialog;
  
  DismissClickListener(Appnext appnext, Dialog dialog)
  {
    owner = appnext;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    owner.activeDialog = null;
    dialog.dismiss();
    if (owner.closeListener != null) {
      owner.closeListener.onClose();
    }
  }
}
