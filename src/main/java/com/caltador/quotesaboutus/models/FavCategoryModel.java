/*
 * Bundles two lists for favourite categories, each with a getter and setter. Nothing ties the two
 * lists' lengths or order together.
 */
package com.caltador.quotesaboutus.models;

import java.util.ArrayList;

public class FavCategoryModel {
    ArrayList<CategoryModel> fav_cat_list;
    ArrayList<FavCategoryExtras> fav_cat_extras_list;

    public ArrayList<CategoryModel> getCategoryList() {
        return fav_cat_list;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show here. The list
     * is null until set.
     */
    public void setCategoryList(ArrayList<CategoryModel> categoryList) {
        this.fav_cat_list = categoryList;
    }

    public ArrayList<FavCategoryExtras> getFavCategoryExtras() {
        return fav_cat_extras_list;
    }

    public void setFavCategoryExtras(ArrayList<FavCategoryExtras> favCategoryExtras) {
        this.fav_cat_extras_list = favCategoryExtras;
    }
}
