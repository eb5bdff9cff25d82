/*
 * Works through MainActivity's shared inputMethodManager, appData and tracker. The search-mode
 * flag in AppData is cleared before closeSearch runs.
 */
package com.caltador.quotesaboutus;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Closes search: hides the keyboard, clears the search-mode flag, leaves search mode and logs
 * the press.
 */
class SearchButtonClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AutoCompleteTextView searchView;

    SearchButtonClickListener(MainActivity activity, AutoCompleteTextView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view) {
        activity.inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        activity.appData.setSearchMode(false);
        activity.closeSearch();
        // The event has the same category, action and label as BackButtonClickListener, so the two
        // presses look identical in analytics.
        activity.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(activity.getString(R.string.EC_AB_EVENTS))
                .setAction(activity.getString(R.string.EA_BUTTON_PRESS))
                .setLabel(activity.getString(R.string.EL_AC_BACK))
                .build()
        );
    }
}
