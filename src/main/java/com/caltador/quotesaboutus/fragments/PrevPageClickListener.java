/*
 * Click handler for the previous-page button: it moves the list fragment back one page, asks the
 * fragment to reload and resync, then sends a button-press analytics event.
 */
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
        // Relies on updatePaginationButtons hiding this button on page 1, since currentPage is
        // decremented here without a check.
        fragment.currentPage--;
        fragment.loadPageAndSync();
        fragment.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                .setCategory(fragment.getString(R.string.EC_UI_EVENTS))
                .setAction(fragment.getString(R.string.EA_BUTTON_PRESS))
                .setLabel(fragment.getString(R.string.EL_PREV))
                .build());
    }
}
