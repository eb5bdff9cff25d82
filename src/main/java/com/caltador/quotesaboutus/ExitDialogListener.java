/*
 * Dialog button handler that finishes MainActivity and then ends the whole process through
 * System.exit(0), not just the activity.
 */
package com.caltador.quotesaboutus;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
