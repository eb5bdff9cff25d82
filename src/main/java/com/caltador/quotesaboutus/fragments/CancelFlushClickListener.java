/*
 * Handles the negative button of the flush confirmation dialog by only dismissing it, so the
 * fragment's stored quotes stay untouched.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

class CancelFlushClickListener implements DialogInterface.OnClickListener {

    final FavoritesFragment fragment;

    CancelFlushClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
