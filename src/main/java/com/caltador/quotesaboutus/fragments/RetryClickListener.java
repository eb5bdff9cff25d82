/*
 * Click handler for the offline alert's retry button that reruns the list fragment's connection
 * check and page request.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final QuotesListFragment fragment;

    RetryClickListener(QuotesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadCurrentPage();
    }
}
