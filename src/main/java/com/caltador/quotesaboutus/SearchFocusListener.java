/*
 * Hides the soft keyboard when the search field loses focus; gaining focus does nothing.
 */
package com.caltador.quotesaboutus;

import android.view.View;
import android.widget.AutoCompleteTextView;

class SearchFocusListener implements View.OnFocusChangeListener {

    final MainActivity activity;
    final AutoCompleteTextView searchView;

    SearchFocusListener(MainActivity activity, AutoCompleteTextView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus == false) {
            // The hide is skipped when MainActivity's inputMethodManager is null, unlike the other
            // search listeners, which call it directly.
            if (activity.inputMethodManager != null) {
                activity.inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
        }
    }
}
