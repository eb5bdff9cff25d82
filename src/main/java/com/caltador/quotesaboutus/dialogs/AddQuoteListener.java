/*
 * Handles the add button of a QuoteDialog opened for a new quote. It checks the length of the
 * content, stores the quote locally, and asks the service to run request 201.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;

class AddQuoteListener implements DialogInterface.OnClickListener {

    final QuoteDialog dialog;
    final EditText contentField;
    final EditText sourceField;

    AddQuoteListener(QuoteDialog dialog, EditText contentField, EditText sourceField) {
        this.dialog = dialog;
        this.contentField = contentField;
        this.sourceField = sourceField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Content shorter than five characters, such as "abcd", only shows a failure toast;
        // nothing is stored or sent.
        if (this.contentField.getText().length() < 5) {
            Toast.makeText(this.dialog.context,
                    this.dialog.context.getString(R.string.t_add_quote_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The quote is stored locally before the service is started, so the request runs after
            // the new row is saved.
            this.dialog.store.insertMyQuote(this.contentField.getText().toString(), this.sourceField.getText().toString());
            Toast.makeText(this.dialog.context,
                    this.dialog.context.getString(R.string.t_add_quote_success),
                    Toast.LENGTH_SHORT).show();
            this.dialog.sendRequest(201);
            // This is the clicked dialog passed in as a parameter, which hides the QuoteDialog
            // builder field of the same name.
            dialog.dismiss();
        }
    }
}
