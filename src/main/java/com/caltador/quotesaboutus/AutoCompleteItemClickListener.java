/*
 * Turns a tap on a search suggestion into a category selection. It hides the keyboard, opens the
 * chosen suggestion on MainActivity through onCategorySelected, and logs the pick to analytics.
 */
package com.caltador.quotesaboutus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.caltador.quotesaboutus.adapters.SearchAdapter;

class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    final AutoCompleteTextView searchView;
    final SearchAdapter suggestions;

    AutoCompleteItemClickListener(MainActivity activity, AutoCompleteTextView searchView, SearchAdapter suggestions) {
        this.activity = activity;
        this.searchView = searchView;
        this.suggestions = suggestions;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        activity.inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        // The leading 1 and the trailing null are fixed arguments. The content, id and result
        // count all come from the suggestion at the tapped position.
        activity.onCategorySelected(1, suggestions.getContent(pos), suggestions.getId(pos), suggestions.getResultCount(pos), null);
        activity.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(activity.getString(R.string.EC_SE_EVENTS))
                .setAction(activity.getString(R.string.EA_LIST_SELECT))
                .setLabel(suggestions.getContent(pos))
                .build()
        );
    }
}
