/*
 * Handles the help dialog's close button by dismissing the dialog.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class HelpCloseListener implements DialogInterface.OnClickListener  {

    final HelpDialog dialog;

    HelpCloseListener(HelpDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
