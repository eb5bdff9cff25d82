package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.caltador.quotesaboutus.R;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Spinner positions are 0-based, pages 1-based.
 */
class PageSelectedListener implements AdapterView.OnItemSelectedListener {
	final QuoteFragment2 fragment;

	PageSelectedListener(QuoteFragment2 fragment1) {
		fragment = fragment1;
	}

	public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		// Skips reselecting the current page so no duplicate load or event is sent.
		if (fragment.page != i + 1) {
			fragment.setPage(i + 1);
			fragment.tracker.a((new HitBuilders.EventBuilder()).a(fragment.a(R.string.EC_UI_EVENTS)).b(fragment.a(R.string.EA_PAGINATION)).c((new StringBuilder()).append(fragment.a(R.string.EL_PAGE)).append(fragment.page).toString()).a());
		}
	}

	public void onNothingSelected(AdapterView<?> adapterview) {
	}
}
