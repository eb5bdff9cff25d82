/*
 * Handles the delete icon on list type 2 rows by passing the row's quote to confirmDelete, which
 * asks before anything is removed.
 */
package com.caltador.quotesaboutus.adapters;

import android.view.View;

import com.caltador.quotesaboutus.models.QuoteModel;

class DeleteClickListener implements View.OnClickListener {
    final QuoteListAdapter adapter;
    final QuoteModel model;

    DeleteClickListener(QuoteListAdapter adapter, QuoteModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        adapter.confirmDelete(model);
    }
}
