/*
 * Retry button of the no-connection alert: calls fetchCategories again, which checks the
 * connection anew.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    CategoryRetryClickListener(CategoryFragment f) {fragment = f;}

    @Override
    public void onClick(View v) {
        fragment.fetchCategories();
    }
}
