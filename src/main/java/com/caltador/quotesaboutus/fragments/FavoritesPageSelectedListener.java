/*
 * Reacts to a choice in the pagination spinner by switching the fragment to the chosen page and
 * logging the selection with its page number.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.caltador.quotesaboutus.R;
import com.google.android.gms.analytics.HitBuilders;

class FavoritesPageSelectedListener implements AdapterView.OnItemSelectedListener {

    final FavoritesFragment fragment;

    FavoritesPageSelectedListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner positions are zero-based and pages one-based, so position 2 means page 3. The
        // check skips a reload when the selection already matches the current page, as happens
        // when paginate() itself sets the spinner position.
        if (fragment.currentPage != (position + 1)) {
            fragment.currentPage = position + 1;
            fragment.paginate();

            // Track page selection events
            fragment.tracker.send(
                    new HitBuilders.EventBuilder()
                            .setCategory(fragment.getString(R.string.EC_UI_EVENTS))
                            .setAction(fragment.getString(R.string.EA_PAGINATION))
                            .setLabel(fragment.getString(R.string.EL_PAGE) + fragment.currentPage)
                            .build()
            );
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
