/*
 * Dialog button handler that deletes the bound quote by its id through the fragment's data helper,
 * shows a short confirmation toast, passes 300 to the fragment's handleTask, and then closes the
 * dialog.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class DeleteQuoteListener implements DialogInterface.OnClickListener {

    final QuoteViewFragment fragment;
    final QuoteModel quote;

    DeleteQuoteListener(QuoteViewFragment fragment, QuoteModel quote) {
        this.fragment = fragment;
        this.quote = quote;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.mDataHelper.removeMyQuote(quote.getQuoteId());

        Toast.makeText(fragment.mCtx, fragment.mCtx.getString(R.string.t_delete_quote),
                Toast.LENGTH_SHORT).show();

        fragment.handleTask(300);

        // Dismissal comes last, after the removal, toast and fragment update have all run.
        dialog.dismiss();
    }
}
