/*
 * Contract the host activity implements to receive quote selections from the list.
 */
package com.caltador.quotesaboutus.fragments;

public interface QuoteSelectionCallback {

    void onQuoteSelected(int categoryId, int quoteCount, int position, int pageNumber, String apiType);
}
