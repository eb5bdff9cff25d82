/*
 * Positive-button handler for the delete confirmation dialog: it removes the quote from the user's
 * own quotes in the database, shows a toast and closes the dialog.
 */
package com.caltador.quotesaboutus.adapters;

import android.content.DialogInterface;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final QuoteListAdapter adapter;
    final QuoteModel model;

    DeleteConfirmListener(QuoteListAdapter adapter, QuoteModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        adapter.database.removeMyQuote(model.getQuoteId());
        Toast.makeText(adapter.context, adapter.context.getString(R.string.t_delete_quote), Toast.LENGTH_SHORT).show();
        // sendRequest starts the service with request type 203 only, carrying no quote id.
        adapter.sendRequest(203);
        dialogInterface.dismiss();
    }
}
