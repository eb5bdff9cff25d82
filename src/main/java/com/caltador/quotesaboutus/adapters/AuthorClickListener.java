/*
 * Handles a tap on a quote's author image: when the app reports a connection, it shows a progress
 * dialog and starts the API service with request type 3. The intent is stored in the adapter's
 * shared serviceIntent field, which other adapter requests also overwrite.
 */
package com.caltador.quotesaboutus.adapters;

import android.content.Intent;
import android.view.View;

import com.caltador.quotesaboutus.MainActivity;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.services.APIService;

class AuthorClickListener implements View.OnClickListener {
    final QuoteListAdapter adapter;
    final QuoteModel model;

    AuthorClickListener(QuoteListAdapter adapter, QuoteModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (adapter.appData.checkConnected(1)) {
            MainActivity.showProgressDialog(adapter.context); //Shows progress bar while loading
            adapter.serviceIntent = new Intent(adapter.context, APIService.class); // Request author information from server.
            adapter.serviceIntent.putExtra("request_type", 3);
            // Sends the quote's info id rather than its quote id, so the request is keyed by
            // author.
            adapter.serviceIntent.putExtra("id", model.getQuoteInfoId());
            adapter.context.startService(adapter.serviceIntent);
        }
    }
}
