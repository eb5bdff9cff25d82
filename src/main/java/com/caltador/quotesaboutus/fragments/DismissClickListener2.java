package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final CategoryFragment fragment;

    DismissClickListener2(CategoryFragment f) {fragment = f;}

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // This only closes the dialog and leaves the favorites unchanged.
        dialog.dismiss();
    }
}
