/*
 * Click handler for the next-page button: it advances the list fragment's current page by one,
 * asks the fragment to reload and resync, then sends a button-press analytics event.
 */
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
        // The increment must come before loadPageAndSync, which reads currentPage to build the
        // request and select the spinner item.
        fragment.currentPage++;
        fragment.loadPageAndSync();
        fragment.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                .setCategory(fragment.getString(R.string.EC_UI_EVENTS))
                .setAction(fragment.getString(R.string.EA_BUTTON_PRESS))
                .setLabel(fragment.getString(R.string.EL_NEXT))
                .build());
    }
}
