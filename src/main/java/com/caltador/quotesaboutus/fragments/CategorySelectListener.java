/*
 * Callback the host activity implements; CategoryFragment passes menu 1 with a category's details,
 * and menu 2 for favorites.
 */
package com.caltador.quotesaboutus.fragments;

/**
 * Category selection interface.
 */

public interface CategorySelectListener {
    void onCategorySelected(int menu, String title, int id, int quotesCount, String proverbType);
}
