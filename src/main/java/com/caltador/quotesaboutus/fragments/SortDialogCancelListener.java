/*
 * Cancel handler for the sort dialog that reloads the list fragment's current page whenever the
 * dialog is cancelled.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

class SortDialogCancelListener implements DialogInterface.OnCancelListener {

    final QuotesListFragment fragment;

    SortDialogCancelListener(QuotesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.loadCurrentPage();
    }
}
