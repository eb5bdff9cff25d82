package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.caltador.quotesaboutus.R;

class PageSpinnerListener implements AdapterView.OnItemSelectedListener {

    final QuotesListFragment fragment;

    PageSpinnerListener(QuotesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Setting the selection programmatically also fires this; the equality check stops that
        // from reloading the same page again.
        if (fragment.currentPage != (position + 1)) {
            fragment.currentPage = position + 1;
            fragment.loadPageAndSync();
            fragment.tracker.a(new com.google.android.gms.analytics.g()
                    .a(fragment.a(R.string.EC_UI_EVENTS))
                    .b(fragment.a(R.string.EA_PAGINATION))
                    .c(fragment.a(R.string.EL_PAGE) + fragment.currentPage)
                    .a());
        }
    }

}
