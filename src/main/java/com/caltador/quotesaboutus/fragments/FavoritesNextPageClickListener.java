/*
 * Moves the fragment one page forward when the next button is clicked, then records the click as
 * an analytics event.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;

import com.caltador.quotesaboutus.R;
import com.google.android.gms.analytics.HitBuilders;

class FavoritesNextPageClickListener implements View.OnClickListener {

    final FavoritesFragment fragment;

    FavoritesNextPageClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // paginate() reads currentPage, so the increment must come first; it then loads that page
        // and updates the buttons and spinner selection.
        ++fragment.currentPage;
        // Update view
        fragment.paginate();

        // Track button click events
        fragment.tracker.send(
                new HitBuilders.EventBuilder()
                        .setCategory(fragment.getString(R.string.EC_UI_EVENTS))
                        .setAction(fragment.getString(R.string.EA_BUTTON_PRESS))
                        .setLabel(fragment.getString(R.string.EL_NEXT))
                        .build()
        );
    }

}
