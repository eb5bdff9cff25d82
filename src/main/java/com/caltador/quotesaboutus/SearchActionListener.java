/*
 * Handles the keyboard's search action for the autocomplete search box. On IME_ACTION_SEARCH it
 * filters the adapter with the box's current text and returns true to consume the action. Every
 * other action id returns false, so the default editor handling continues.
 */
package com.caltador.quotesaboutus;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.caltador.quotesaboutus.adapters.SearchAdapter;

class SearchActionListener implements TextView.OnEditorActionListener {
    final MainActivity activity;
    final SearchAdapter adapter;
    final AutoCompleteTextView searchView;

    SearchActionListener(MainActivity activity, SearchAdapter searchAdapter, AutoCompleteTextView searchView) {
        this.activity = activity;
        this.adapter = searchAdapter;
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Filter.filter runs on a worker thread, and the adapter receives its results later
            // rather than before this method returns.
            adapter.getFilter().filter(searchView.getText());

            return true;
        }

        return false;
    }

}
