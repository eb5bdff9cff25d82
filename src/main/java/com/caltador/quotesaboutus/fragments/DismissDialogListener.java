/*
 * Dialog button handler whose only action is to close the dialog it belongs to, whichever button
 * fired.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final QuoteViewFragment fragment;

    DismissDialogListener(QuoteViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
