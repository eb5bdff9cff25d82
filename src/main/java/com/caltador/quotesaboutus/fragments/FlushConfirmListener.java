/*
 * Positive button of the flush dialog. It deletes favorites for the app's current tab index, shows
 * a toast naming the section, reloads the current view from the database and closes the dialog. In
 * favorites mode it reads the same page again with per-item types and the favorite count;
 * otherwise it reads all categories, the favorite id map for categoryType and the total count
 * again. Only the adapter data is replaced here.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.caltador.quotesaboutus.models.FavCategoryModel;

class FlushConfirmListener implements DialogInterface.OnClickListener {
    final CategoryFragment fragment;

    FlushConfirmListener(CategoryFragment f) {fragment = f;}

    @Override
    public void onClick(DialogInterface dialog, int button) {
        fragment.categoryDatabase.removeFavCategories(fragment.appData.getTabIndex());

        Toast.makeText(fragment.context, "All favorite " + fragment.appData.getSectionName(fragment.categoryType) + " removed", Toast.LENGTH_SHORT).show();

        // Reload the current list
        if(fragment.showingFavorites){
            // Reads page currentPage of the favorites of categoryType and their count again; as in
            // showFavorites, the adapter gets the per-item types and no id map.
            FavCategoryModel favCategoryModel= fragment.categoryDatabase.getFavCategories(fragment.categoryType, fragment.currentPage);
            fragment.categories= favCategoryModel.getCategoryList();
            fragment.favCategoryExtras= favCategoryModel.getFavCategoryExtras();
            fragment.totalItems= fragment.categoryDatabase.countFavCategories(fragment.categoryType);
            fragment.categoryAdapter.updateData(fragment.categories, fragment.favCategoryExtras, null, fragment.categoryType, fragment.showingFavorites);

        } else {
            fragment.categories = fragment.categoryDatabase.getCategories();
            fragment.favoriteIds = fragment.categoryDatabase.getFavCategoryMap(fragment.categoryType);
            fragment.totalItems = fragment.categoryDatabase.getCategoryCount();

            fragment.categoryAdapter.updateData(fragment.categories, null, fragment.favoriteIds, fragment.categoryType, fragment.showingFavorites);
        }
        dialog.cancel();
    }
}
