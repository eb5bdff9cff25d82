/*
 * Previous-page button: moves currentPage back by one, reloads through refresh and logs the press.
 * No lower bound is checked here; updatePageButtons hides the button on page 1.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;

import com.caltador.quotesaboutus.R;

class CategoryPrevPageClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    CategoryPrevPageClickListener(CategoryFragment f) {fragment = f;}

    @Override
    public void onClick(View v) {
        fragment.currentPage--;
        fragment.refresh();

        // Event Tracker
        fragment.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(fragment.getString(R.string.EC_UI_EVENTS)).setAction(fragment.getString(R.string.EA_BUTTON_PRESS)).setLabel(fragment.getString(R.string.EL_PREV)).build());
    }
}
