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
        // The row position p indexes categories directly; in favorites mode it also indexes
        // favCategoryExtras in parallel.
        final CategoryModel categoryModel= fragment.categories.get(p);

        // Access quotes for select category.
        if(fragment.showingFavorites)
            fragment.categoryListener.onCategorySelected(1, categoryModel.getItemTitle(),
                    categoryModel.getItemId(), categoryModel.getItemCount(), fragment.appData.getSectionName(fragment.favCategoryExtras.get(p).getFavCategoryType()));
        else
            fragment.categoryListener.onCategorySelected(1, categoryModel.getItemTitle(),
                    categoryModel.getItemId(), categoryModel.getItemCount(), null);

        // Event Tracker
        fragment.tracker.a(new com.google.android.gms.analytics.g().a(fragment.a(R.string.EC_IT_EVENTS)).b(fragment.a(R.string.EA_ITEM_SELECT)).c(categoryModel.getItemTitle()).a());
    }
}
