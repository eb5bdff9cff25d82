/*
 * Records each tap in the sort list in the dialog's selectedSort, so the save listener compares
 * and stores the most recent choice.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class SortSelectListener implements DialogInterface.OnClickListener {

    final SortDialog dialog;

    SortSelectListener(SortDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.selectedSort = which;
    }
}
