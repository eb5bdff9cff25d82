/*
 * Maps the page spinner to currentPage: spinner position p is page p + 1, so position 2 loads page
 * 3 through refresh and logs that page number.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.caltador.quotesaboutus.R;

class CategoryPageSelectedListener implements AdapterView.OnItemSelectedListener {
    final CategoryFragment fragment;

    CategoryPageSelectedListener(CategoryFragment f) {fragment = f;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {
        // Update page according to selection
        if(fragment.currentPage != p+1) {
            // The page is stored before refresh, so the reload and the event label both use the
            // new page.
            fragment.currentPage = p+1;
            fragment.refresh();

            // Event Tracker
            fragment.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(fragment.getString(R.string.EC_UI_EVENTS)).setAction(fragment.getString(R.string.EA_PAGINATION)).setLabel(fragment.getString(R.string.EL_PAGE) + fragment.currentPage).build());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
