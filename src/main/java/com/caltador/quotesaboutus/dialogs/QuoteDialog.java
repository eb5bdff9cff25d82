/*
 * Builds the dialog used to add, edit, delete or submit the user's own quotes. The type code
 * chooses the title, whether the fields start filled from the quote, and which listeners are
 * attached to the buttons. The listeners use this builder's store, context and appData fields.
 * They call sendRequest or submitQuote to start APIService with a request code.
 */
package com.caltador.quotesaboutus.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.services.APIService;

public class QuoteDialog extends AlertDialog.Builder {

    /**
     * These fields are package-private so the button listeners in this package can reach the
     * database, the context and the app object through the builder.
     */
    QuoteDatabase store;
    Context context;
    AppData appData;

    private Intent intent;

    /**
     * Dialog to Add/Edit/Delete user saved quotes
     */
    public QuoteDialog(Context context, int type, QuoteModel quoteObject) {
        super(context);
        this.context = context;
        store = QuoteDatabase.getInstance(this.context);
        appData = (AppData) this.context.getApplicationContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogTitle = inflater.inflate(R.layout.custom_dialog_title, null);

        TextView titleView = (TextView) dialogTitle.findViewById(R.id.title);
        // Type codes: 0 is new, 1 and 11 are edit, 2 and 22 are submit; any other value leaves the
        // title text as the layout sets it.
        if (type == 0) {
            titleView.setText(this.context.getString(R.string.d_new_quote));
        } else if (type == 1 || type == 11) {
            titleView.setText(this.context.getString(R.string.d_edit_quote));
        } else if (type == 2 || type == 22) {
            titleView.setText(this.context.getString(R.string.d_submit_quote));
        }

        this.setCustomTitle(dialogTitle);

        // Below API level 11 the builder forces the inverse background.
        if (Build.VERSION.SDK_INT < 11) {
            this.setInverseBackgroundForced(true);
        }

        String btnSave = this.context.getString(R.string.btn_save);
        String btnDelete = this.context.getString(R.string.btn_delete);
        String btnAdd = this.context.getString(R.string.btn_add);
        String btnSubmit = this.context.getString(R.string.btn_submit);
        String btnClose = this.context.getString(R.string.btn_close);

        View dialogView = inflater.inflate(R.layout.dialog_addquote, null);

        final EditText contentField = (EditText) dialogView.findViewById(R.id.et_content);
        final EditText sourceField = (EditText) dialogView.findViewById(R.id.et_source);

        // Every type except 0 reads quoteObject here, so those types need a non-null quote; type 0
        // never touches it.
        if (type == 1 || type == 2 || type == 11 || type == 22) {
            contentField.setText(quoteObject.getQuoteContent());
            sourceField.setText(quoteObject.getQuoteInfoName());
        }

        this.setView(dialogView);

        // Types 1 and 11 get both save and delete buttons; types 0, 2 and 22 get one positive
        // button; an unknown type gets only the close button.
        if (type == 0) {
            this.setPositiveButton(btnAdd,
                    new AddQuoteListener(this, contentField, sourceField));
        }

        else if (type == 1) {
            this.setPositiveButton(btnSave,
                    new EditQuoteListener(this, contentField, quoteObject, sourceField));
            this.setNeutralButton(btnDelete,
                    new DeleteQuoteListener(this, quoteObject));
        }

        else if (type == 11) {
            this.setPositiveButton(btnSave,
                    new EditSubmittedQuoteListener(this, contentField, quoteObject, sourceField));
            this.setNeutralButton(btnDelete,
                    new DeleteSubmittedQuoteListener(this, quoteObject));
        }

        else if (type == 2) {
            this.setPositiveButton(btnSubmit,
                    new SubmitQuoteListener(this, contentField, sourceField, quoteObject));
        }

        else if (type == 22) {
            this.setPositiveButton(btnSubmit,
                    new SubmitEditedQuoteListener(this, contentField, sourceField, quoteObject));
        }

        // Every type, known or not, gets the close button.
        this.setNegativeButton(btnClose, new QuoteDialogCloseListener(this));
    }


    /**
     * to send service a request after modification of user saved quotes
     */
    final void sendRequest(int requestType) {
        // The request code goes in the "request_type" extra; the listeners use 201 for add, 202
        // and 301 for saves and submits, and 203 and 300 for deletes.
        intent = new Intent(context, APIService.class);
        intent.putExtra("request_type", requestType);
        context.startService(intent);
    }


    /**
     * asks the service to submit a quote
     */
    final void submitQuote(String content, String source) {
        // Request 102 carries the text in "content" and the source field's text under the "type"
        // key.
        intent = new Intent(context, APIService.class);
        intent.putExtra("request_type", 102);
        intent.putExtra("content", content);
        intent.putExtra("type", source);
        context.startService(intent);
    }

}
