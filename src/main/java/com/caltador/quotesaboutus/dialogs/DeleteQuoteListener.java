/*
 * Handles the delete button for a locally saved quote. It removes the quote by id, shows a toast,
 * asks the service to run request 203, and dismisses the dialog.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class DeleteQuoteListener implements DialogInterface.OnClickListener {

    final QuoteDialog dialog;
    final QuoteModel quote;

    DeleteQuoteListener(QuoteDialog dialog, QuoteModel quoteObject) {
        this.dialog = dialog;
        this.quote = quoteObject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.store.removeMyQuote(this.quote.getQuoteId());
        Toast.makeText(this.dialog.context,
                this.dialog.context.getString(R.string.t_delete_quote),
                Toast.LENGTH_SHORT).show();
        // The service is started only after the local row has been removed.
        this.dialog.sendRequest(203);
        dialog.dismiss();
    }
}
