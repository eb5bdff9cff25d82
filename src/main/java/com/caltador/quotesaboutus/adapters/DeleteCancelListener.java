/*
 * Negative-button handler for the delete confirmation dialog; it only dismisses the dialog, so
 * nothing is removed.
 */
package com.caltador.quotesaboutus.adapters;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final QuoteListAdapter adapter;

    DeleteCancelListener(QuoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
