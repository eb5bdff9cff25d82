/*
 * Handles the quote dialog's close button by dismissing the dialog, without saving any edits in
 * the fields.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class QuoteDialogCloseListener implements DialogInterface.OnClickListener {

    final QuoteDialog dialog;

    QuoteDialogCloseListener(QuoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
