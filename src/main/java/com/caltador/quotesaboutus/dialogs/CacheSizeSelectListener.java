/*
 * Records each tap in the cache size list in the dialog's selectedSize, so the save listener
 * persists the most recent choice.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class CacheSizeSelectListener implements DialogInterface.OnClickListener {

    final CacheSizeDialog dialog;

    CacheSizeSelectListener(CacheSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.selectedSize = which;
    }
}
