/*
 * Negative button of the flush confirmation dialog: it only dismisses the dialog and leaves
 * favorites untouched.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

class CategoryDismissClickListener implements DialogInterface.OnClickListener {
    final CategoryFragment fragment;

    CategoryDismissClickListener(CategoryFragment f) {fragment = f;}

    @Override
    public void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
    }
}
