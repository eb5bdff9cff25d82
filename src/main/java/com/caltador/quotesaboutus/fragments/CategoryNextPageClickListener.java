/*
 * Next-page button: moves currentPage forward by one, reloads through refresh, then logs the
 * press. No upper bound is checked here; updatePageButtons hides the button on the last page.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;

import com.caltador.quotesaboutus.R;

class CategoryNextPageClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    CategoryNextPageClickListener(CategoryFragment f) {fragment = f;}

    @Override
    public void onClick(View v) {
        fragment.currentPage++;
        fragment.refresh();

        // Event Tracker
        fragment.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(fragment.getString(R.string.EC_UI_EVENTS)).setAction(fragment.getString(R.string.EA_BUTTON_PRESS)).setLabel(fragment.getString(R.string.EL_NEXT)).build());
    }
}
