/*
 * Handles the submit button for dialog type 22. If appData reports a connection, the listener
 * checks the content length and asks the service to submit the text. It then marks the local quote
 * with flag 1, shows a toast, asks for request 301, and dismisses the dialog.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class SubmitEditedQuoteListener implements DialogInterface.OnClickListener {

    final QuoteDialog dialog;
    final EditText contentField;
    final EditText sourceField;
    final QuoteModel quote;

    SubmitEditedQuoteListener(QuoteDialog dialog, EditText contentField, EditText sourceField, QuoteModel quoteObject) {
        this.dialog = dialog;
        this.contentField = contentField;
        this.sourceField = sourceField;
        this.quote = quoteObject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When checkConnected(1) is false the handler does nothing here: no toast, no write and no
        // request.
        if (this.dialog.appData.checkConnected(1)) {
            // Content shorter than five characters gives the failure toast and submits nothing.
            if (this.contentField.getText().length() < 5) {
                Toast.makeText(this.dialog.context,
                        this.dialog.context.getString(R.string.t_add_quote_failed),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The submission is queued first, then the local quote is updated with flag 1 and
                // null text, keeping its stored content.
                this.dialog.submitQuote(this.contentField.getText().toString(), this.sourceField.getText().toString());
                this.dialog.store.updateMyQuote(1, this.quote.getQuoteId(), null, null);
                Toast.makeText(this.dialog.context,
                        this.dialog.context.getString(R.string.t_posted_quote),
                        Toast.LENGTH_SHORT).show();
                this.dialog.sendRequest(301);
                dialog.dismiss();
            }
        }
    }
}
