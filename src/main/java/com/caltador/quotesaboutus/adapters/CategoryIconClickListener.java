/*
 * Handles a tap on a category row's icon. For category type 1 with a connection, it shows a
 * progress dialog, starts APIService with request type 3 and the item's id, and logs an analytics
 * event.
 */
package com.caltador.quotesaboutus.adapters;

import android.content.Intent;
import android.view.View;

import com.caltador.quotesaboutus.MainActivity;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.CategoryModel;
import com.caltador.quotesaboutus.services.APIService;

class CategoryIconClickListener implements android.view.View.OnClickListener {

    final CategoryListAdapter adapter;
    final CategoryModel category;

    CategoryIconClickListener(CategoryListAdapter adapter, CategoryModel category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {

        // checkConnected is called with 1. When it returns false nothing happens, and taps for
        // other category types are ignored as well.
        if (adapter.appData.checkConnected(1)) {
            if (adapter.categoryType == 1) {
                MainActivity.showProgressDialog(adapter.context);
                // Start Service
                adapter.intent = new Intent(adapter.context, APIService.class);
                // The intent is stored on the adapter, so each tap replaces the adapter's previous
                // intent.
                adapter.intent.putExtra("request_type", 3);
                adapter.intent.putExtra("id", category.getItemId());
                adapter.context.startService(adapter.intent);
                adapter.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(adapter.resources.getString(R.string.EC_AI_EVENTS))
                        .setAction(adapter.resources.getString(R.string.EA_BUTTON_PRESS))
                        .setLabel("About : " + category.getItemTitle())
                        .build()
                );
            }
        }
    }
}
