/*
 * Opens the quote dialog for the row's quote when the edit icon on a list type 2 row is tapped,
 * then logs a UI button-press event without a value.
 */
package com.caltador.quotesaboutus.adapters;

import android.view.View;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.dialogs.QuoteDialog;
import com.caltador.quotesaboutus.models.QuoteModel;

class EditClickListener implements View.OnClickListener {
    final QuoteListAdapter adapter;
    final QuoteModel model;

    EditClickListener(QuoteListAdapter adapter, QuoteModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // SubmitClickListener opens the same dialog with mode 2; the mode number is the only
        // difference between the two calls.
        new QuoteDialog(adapter.context, 1, model).show();
        adapter.tracker.send(
                new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(adapter.resources.getString(R.string.EC_UI_EVENTS))
                        .setAction(adapter.resources.getString(R.string.EA_BUTTON_PRESS))
                        .setLabel(adapter.resources.getString(R.string.EL_EDIT))
                        .build());
    }
}
