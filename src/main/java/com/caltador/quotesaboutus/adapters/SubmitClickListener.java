/*
 * Handles the submit icon on list type 2 rows. Unsubmitted quotes open the quote dialog in mode 2
 * and log a UI button-press event; others only show a toast.
 */
package com.caltador.quotesaboutus.adapters;

import android.view.View;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.dialogs.QuoteDialog;
import com.caltador.quotesaboutus.models.QuoteModel;

class SubmitClickListener implements View.OnClickListener {
    final QuoteListAdapter adapter;
    final QuoteModel model;

    SubmitClickListener(QuoteListAdapter adapter, QuoteModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // getView uses this same value to choose the icon: 0 shows action_submit and opens the
        // dialog, any other value shows bi_submit and the posted toast.
        if (model.getQuoteInfoImage() == 0) {
            new QuoteDialog(adapter.context, 2, model).show();
            adapter.tracker.send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(adapter.resources.getString(R.string.EC_UI_EVENTS))
                            .setAction(adapter.resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(adapter.resources.getString(R.string.EL_SUBMIT))
                            .build());
        } else {
            adapter.appData.showToast(adapter.resources.getString(R.string.t_posted));
        }
    }
}
