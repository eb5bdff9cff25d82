/*
 * Row click handler for the quotes list that forwards the tapped row's position, together with the
 * fragment's item id, total count, current page and API type, to the host activity's selection
 * callback.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

class QuoteItemClickListener implements AdapterView.OnItemClickListener {

    final QuotesListFragment fragment;

    QuoteItemClickListener(QuotesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        fragment.callbacks.onQuoteSelected(fragment.itemId, fragment.quoteCount, position, fragment.currentPage,
                fragment.apiType);
    }
}
