package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.caltador.quotesaboutus.R;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Jumps to the page chosen in the spinner; spinner position 0 is page 1.
 */
class PageSelectedListener3 implements AdapterView.OnItemSelectedListener {

    final QuoteListFragment fragment;

    PageSelectedListener3(QuoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // paginate() and updatePaginationControls() call setSelection themselves, so this test
        // stops a repeated load and a duplicate analytics event when the page is already current.
        if (fragment.currentPage != (position + 1)) {
            fragment.currentPage = position + 1;
            fragment.paginate();

            // Track page selection events
            fragment.tracker.a(
                    new HitBuilders.EventBuilder()
                            .a(fragment.a(R.string.EC_UI_EVENTS))
                            .b(fragment.a(R.string.EA_PAGINATION))
                            .c(fragment.a(R.string.EL_PAGE) + fragment.currentPage)
                            .a()
            );
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
