/*
 * Handles the positive button of the flush confirmation dialog: it clears the fragment's current
 * source in the quote database, shows a toast, then has the fragment reset its list and
 * pagination.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;

class ConfirmFlushClickListener implements DialogInterface.OnClickListener {

    final FavoritesFragment fragment;

    ConfirmFlushClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Source 1 gets the t_remove_favorites message and action 206, which reloads source 1; any
        // other source gets action 205, which reloads source 2.
        if (fragment.source == 1) {
            fragment.quoteDatabase.clearQuotes(fragment.source);
            // Display confirmation message
            Toast.makeText(fragment.context, fragment.context.getString(R.string.t_remove_favorites),
                    Toast.LENGTH_SHORT).show();
            // Update quotes data
            fragment.handleQuoteAction(206);
        } else {
            fragment.quoteDatabase.clearQuotes(fragment.source);
            // Display confirmation message
            Toast.makeText(fragment.context, fragment.context.getString(R.string.t_delete_quotes),
                    Toast.LENGTH_SHORT).show();
            // Update quotes data
            fragment.handleQuoteAction(205);
        }

        dialog.dismiss();
    }

}
