/*
 * A long press opens the item's context menu through showItemMenu and logs an analytics event.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.caltador.quotesaboutus.R;

class CategoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CategoryFragment fragment;

    CategoryItemLongClickListener(CategoryFragment f) {fragment = f;}

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int p, long id) {
        fragment.showItemMenu(p);

        // Event Tracker
        fragment.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(fragment.getString(R.string.EC_GS_EVENTS)).setAction(fragment.getString(R.string.EA_GS_LONGPRESS)).setLabel("options").build());
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
