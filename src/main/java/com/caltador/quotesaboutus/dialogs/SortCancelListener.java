/*
 * Handles the sort dialog's close button by dismissing the dialog, without writing the sort order.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class SortCancelListener implements DialogInterface.OnClickListener {

    final SortDialog dialog;

    SortCancelListener(SortDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
