/*
 * Opens the quotes of a tapped category by calling the host activity with menu 1 and the item's
 * title, id and quote count, then sends an analytics event labelled with the title. In favorites
 * mode it also passes the section name of the item's own stored favorite type, read from
 * favCategoryExtras at the same position; otherwise that argument is null.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.CategoryModel;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment f) {fragment = f;}

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int p, long id) {
        final CategoryModel categoryModel= fragment.categories.get(p);

        // Access quotes for select category.
        if(fragment.showingFavorites)
            fragment.categoryListener.onCategorySelected(1, categoryModel.getItemTitle(),
                    categoryModel.getItemId(), categoryModel.getItemCount(), fragment.appData.getSectionName(fragment.favCategoryExtras.get(p).getFavCategoryType()));
        else
            fragment.categoryListener.onCategorySelected(1, categoryModel.getItemTitle(),
                    categoryModel.getItemId(), categoryModel.getItemCount(), null);

        // Event Tracker
        fragment.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(fragment.getString(R.string.EC_IT_EVENTS)).setAction(fragment.getString(R.string.EA_ITEM_SELECT)).setLabel(categoryModel.getItemTitle()).build());
    }
}
