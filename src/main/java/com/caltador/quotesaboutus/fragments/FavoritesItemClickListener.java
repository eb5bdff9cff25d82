/*
 * Forwards a tap on a list row to the fragment's host activity with the fragment's source, the
 * row's position within the current page, the page number and the total quote count.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

class FavoritesItemClickListener implements AdapterView.OnItemClickListener {

    final FavoritesFragment fragment;

    FavoritesItemClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.listener.onQuoteSelected(fragment.source, position,
                fragment.currentPage, fragment.quoteCount);
    }

}
