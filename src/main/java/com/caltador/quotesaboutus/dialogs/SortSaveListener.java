/*
 * Saves the picked sort order. The value is always written to the database, and the result differs
 * by whether it changed from the order loaded when the dialog opened. A change cancels the dialog
 * and sends an analytics event. Otherwise the dialog is only dismissed.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

import com.caltador.quotesaboutus.R;

class SortSaveListener implements DialogInterface.OnClickListener {

    final SortDialog dialog;
    final int initialSort;

    SortSaveListener(SortDialog dialog, int initiallySelected) {
        this.dialog = dialog;
        this.initialSort = initiallySelected;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This write happens even when the value is unchanged.
        this.dialog.store.updateSettingInt("sort", this.dialog.selectedSort);

        if (initialSort != this.dialog.selectedSort) {
            // cancel also fires any OnCancelListener on the dialog, so the caller can tell a
            // changed order apart from an unchanged one.
            dialog.cancel();

            // The event's value is the new index; changing from 0 to 2 sends the value 2.
            this.dialog.tracker.send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(this.dialog.resources.getString(R.string.EC_ST_EVENTS))
                            .setAction(this.dialog.resources.getString(R.string.EA_OPTION_SELECT))
                            .setLabel("sort_type")
                            .setValue(this.dialog.selectedSort)
                            .build()
            );

        } else {
            dialog.dismiss();
        }
    }
}
