package com.caltador.quotesaboutus.fragments;

import android.view.View;

import com.caltador.quotesaboutus.R;

class PrevPageClickListener implements View.OnClickListener {

    final QuotesListFragment fragment;

    PrevPageClickListener(QuotesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Relies on the previous button being hidden on page 1 so currentPage never drops below 1.
        fragment.currentPage--;
        fragment.loadPageAndSync();
        fragment.tracker.a(new com.google.android.gms.analytics.g()
                .a(fragment.a(R.string.EC_UI_EVENTS))
                .b(fragment.a(R.string.EA_BUTTON_PRESS))
                .c(fragment.a(R.string.EL_PREV))
                .a());
    }
}
