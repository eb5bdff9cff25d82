/*
 * Dialog button handler that only dismisses the dialog; the stored activity is kept but onClick
 * does not read it.
 */
package com.caltador.quotesaboutus;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
