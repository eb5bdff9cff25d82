/*
 * Cancel handler that reloads the quote view by calling getQuotesByPagination on the owning
 * fragment whenever the dialog is cancelled.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

class ReloadOnCancelListener implements DialogInterface.OnCancelListener {

    final QuoteViewFragment fragment;

    ReloadOnCancelListener(QuoteViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.getQuotesByPagination();
    }
}
