package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

/**
 * Handles the save button for a quote of dialog type 11. The checks and the database update are
 * the same as in EditQuoteListener, but it asks the service to run request 301.
 */
class EditSubmittedQuoteListener implements DialogInterface.OnClickListener {

    final QuoteDialog dialog;
    final EditText contentField;
    final QuoteModel quote;
    final EditText sourceField;

    EditSubmittedQuoteListener(QuoteDialog dialog, EditText contentField, QuoteModel quoteObject, EditText sourceField) {
        this.dialog = dialog;
        this.contentField = contentField;
        this.quote = quoteObject;
        this.sourceField = sourceField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Content shorter than five characters gives only the failure toast; nothing is written or
        // sent.
        if (this.contentField.getText().length() < 5) {
            Toast.makeText(this.dialog.context,
                    this.dialog.context.getString(R.string.t_add_quote_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The quote is updated with flag 0 and the edited text before the service is started.
            this.dialog.store.updateMyQuote(0, this.quote.getQuoteId(),
                    this.contentField.getText().toString(), this.sourceField.getText().toString());
            Toast.makeText(this.dialog.context,
                    this.dialog.context.getString(R.string.t_quote_saved),
                    Toast.LENGTH_SHORT).show();
            this.dialog.sendRequest(301);
            dialog.dismiss();
        }
    }
}
