package com.caltador.quotesaboutus.fragments;

import android.view.View;

import com.caltador.quotesaboutus.R;

class NextPageClickListener2 implements View.OnClickListener {
    final CategoryFragment fragment;

    NextPageClickListener2(CategoryFragment f) {fragment = f;}

    @Override
    public void onClick(View v) {
        // No bound check is made here; updatePageButtons hides Next on the last page.
        fragment.currentPage++;
        fragment.refresh();

        // Event Tracker
        fragment.tracker.a(new com.google.android.gms.analytics.g().a(fragment.a(R.string.EC_UI_EVENTS)).b(fragment.a(R.string.EA_BUTTON_PRESS)).c(fragment.a(R.string.EL_NEXT)).a());
    }
}
