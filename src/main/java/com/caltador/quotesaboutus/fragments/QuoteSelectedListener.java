package com.caltador.quotesaboutus.fragments;

/**
 * A callback interface that all activities containing this
 * fragment must implement. This mechanism allows activities to be notified
 * when an item is selected.
 */
public interface QuoteSelectedListener {
    /**
     * Callback for when an item has been selected.
     */
    public void onQuoteSelected(int source, int position, int currentPage, int total);

}
