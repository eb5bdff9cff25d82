package com.caltador.quotesaboutus.fragments;

import android.view.View;

import com.caltador.quotesaboutus.R;

class NextPageClickListener implements View.OnClickListener {

    final QuotesListFragment fragment;

    NextPageClickListener(QuotesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Page bounds are not checked here; the next button is hidden on the last page by
        // updatePaginationButtons.
        fragment.currentPage++;
        fragment.loadPageAndSync();
        fragment.tracker.a(new com.google.android.gms.analytics.g()
                .a(fragment.a(R.string.EC_UI_EVENTS))
                .b(fragment.a(R.string.EA_BUTTON_PRESS))
                .c(fragment.a(R.string.EL_NEXT))
                .a());
    }
}
