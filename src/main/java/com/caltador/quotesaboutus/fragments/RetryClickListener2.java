package com.caltador.quotesaboutus.fragments;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final CategoryFragment fragment;

    RetryClickListener2(CategoryFragment f) {fragment = f;}

    @Override
    public void onClick(View v) {
        // This retries the server request with the current type, source key and page.
        fragment.fetchCategories();
    }
}
