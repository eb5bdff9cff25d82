/*
 * Handles the cache size dialog's close button: it only dismisses the dialog, so neither the
 * stored size nor the app setting changes.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class CacheSizeCancelListener implements DialogInterface.OnClickListener {

    final CacheSizeDialog dialog;

    CacheSizeCancelListener(CacheSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
