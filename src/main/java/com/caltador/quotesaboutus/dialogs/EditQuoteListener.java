/*
 * Handles the save button for a locally saved quote (dialog type 1). Content shorter than five
 * characters is rejected with a toast. Otherwise it updates the quote's content and source in the
 * database and asks the service to run request 202.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class EditQuoteListener implements DialogInterface.OnClickListener {

    final QuoteDialog dialog;
    final EditText contentField;
    final QuoteModel quote;
    final EditText sourceField;

    EditQuoteListener(QuoteDialog dialog, EditText contentField, QuoteModel quoteObject, EditText sourceField) {
        this.dialog = dialog;
        this.contentField = contentField;
        this.quote = quoteObject;
        this.sourceField = sourceField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A length of 4, for example, only shows the failure toast and leaves the stored quote
        // unchanged.
        if (this.contentField.getText().length() < 5) {
            Toast.makeText(this.dialog.context,
                    this.dialog.context.getString(R.string.t_add_quote_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            // This passes 0 along with the new text, whereas the submit listeners pass 1 with null
            // text for the same id.
            this.dialog.store.updateMyQuote(0, this.quote.getQuoteId(),
                    this.contentField.getText().toString(), this.sourceField.getText().toString());
            Toast.makeText(this.dialog.context,
                    this.dialog.context.getString(R.string.t_quote_saved),
                    Toast.LENGTH_SHORT).show();
            this.dialog.sendRequest(202);
            dialog.dismiss();
        }
    }
}
