/*
 * Selection handler for the page spinner: it turns the chosen zero-based spinner position into a
 * one-based page, reloads the list for that page through the fragment, and sends a pagination
 * analytics event naming the page.
 */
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
        // Position 2 means page 3; a selection that already matches currentPage, such as the one
        // loadPageAndSync makes itself, reloads nothing and sends no event.
        if (fragment.currentPage != (position + 1)) {
            fragment.currentPage = position + 1;
            fragment.loadPageAndSync();
            fragment.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory(fragment.getString(R.string.EC_UI_EVENTS))
                    .setAction(fragment.getString(R.string.EA_PAGINATION))
                    .setLabel(fragment.getString(R.string.EL_PAGE) + fragment.currentPage)
                    .build());
        }
    }

}
