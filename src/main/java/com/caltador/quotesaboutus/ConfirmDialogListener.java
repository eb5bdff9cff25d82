/*
 * Dialog button handler that asks the shared AppData to run its rate-app action for the activity,
 * then dismisses the dialog.
 */
package com.caltador.quotesaboutus;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.appData.rateApp(activity);
        dialog.dismiss();
    }
}
