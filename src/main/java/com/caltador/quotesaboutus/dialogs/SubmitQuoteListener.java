/*
 * Handles the submit button for dialog type 2. If appData reports a connection and the content has
 * at least five characters, it asks the service to submit the text. It then marks the local quote
 * with flag 1, shows a toast, and asks for request 202.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class SubmitQuoteListener implements DialogInterface.OnClickListener {

    final QuoteDialog dialog;
    final EditText contentField;
    final EditText sourceField;
    final QuoteModel quote;

    SubmitQuoteListener(QuoteDialog dialog, EditText contentField, EditText sourceField, QuoteModel quoteObject) {
        this.dialog = dialog;
        this.contentField = contentField;
        this.sourceField = sourceField;
        this.quote = quoteObject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When checkConnected(1) is false the handler does nothing here.
        if (this.dialog.appData.checkConnected(1)) {
            if (this.contentField.getText().length() < 5) {
                Toast.makeText(this.dialog.context,
                        this.dialog.context.getString(R.string.t_add_quote_failed),
                        Toast.LENGTH_SHORT).show();
            } else {
                this.dialog.submitQuote(this.contentField.getText().toString(), this.sourceField.getText().toString());
                // Null text with flag 1 changes the quote's flag, while the content was already
                // sent with the submit request.
                this.dialog.store.updateMyQuote(1, this.quote.getQuoteId(), null, null);
                Toast.makeText(this.dialog.context,
                        this.dialog.context.getString(R.string.t_posted_quote),
                        Toast.LENGTH_SHORT).show();
                this.dialog.sendRequest(202);
            }
        }
    }

}
