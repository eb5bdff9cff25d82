/*
 * Shows a short toast with the progress-cancel message whenever the attached dialog is cancelled,
 * using the context given at construction.
 */
package com.caltador.quotesaboutus;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class CancelToastListener implements DialogInterface.OnCancelListener{

    final Context context;

    CancelToastListener(Context context){
        this.context = context;
    }

    public void onCancel(DialogInterface dialog){
        Toast.makeText(context, context.getResources().getString(R.string.dialog_progress_cancel), Toast.LENGTH_SHORT).show();
    }
}
