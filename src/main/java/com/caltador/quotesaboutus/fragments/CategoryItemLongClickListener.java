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
        fragment.tracker.a(new com.google.android.gms.analytics.g().a(fragment.a(R.string.EC_GS_EVENTS)).b(fragment.a(R.string.EA_GS_LONGPRESS)).c("options").a());
        // Returning false leaves the long click unconsumed, so the normal click may also run.
        return false;
    }
}
