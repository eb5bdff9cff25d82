/*
 * Handles the delete button for a quote of dialog type 11. It removes the local row by id and asks
 * the service to run request 300 before the toast and the dismiss.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class DeleteSubmittedQuoteListener implements DialogInterface.OnClickListener {

    final QuoteDialog dialog;
    final QuoteModel quote;

    DeleteSubmittedQuoteListener(QuoteDialog dialog, QuoteModel quoteObject) {
        this.dialog = dialog;
        this.quote = quoteObject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.store.removeMyQuote(this.quote.getQuoteId());
        this.dialog.sendRequest(300);
        Toast.makeText(this.dialog.context,
                this.dialog.context.getString(R.string.t_delete_quote),
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
