/*
 * Spinner listener that turns the zero-based selected position into a one-based page number, moves
 * the fragment to that page and logs a pagination event.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.caltador.quotesaboutus.R;
import com.google.android.gms.analytics.HitBuilders;

class PageSelectedListener implements AdapterView.OnItemSelectedListener {
	final QuoteViewFragment fragment;

	PageSelectedListener(QuoteViewFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// For example, position 2 means page 3, and choosing the page already shown neither
		// reloads nor logs.
		if (fragment.mPaginationPageIndex != position + 1) {
			fragment.setPage(position + 1);
			fragment.mTracker.send(new HitBuilders.EventBuilder().setCategory(fragment.getString(R.string.EC_UI_EVENTS)).setAction(fragment.getString(R.string.EA_PAGINATION)).setLabel(fragment.getString(R.string.EL_PAGE) + fragment.mPaginationPageIndex).build());
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
