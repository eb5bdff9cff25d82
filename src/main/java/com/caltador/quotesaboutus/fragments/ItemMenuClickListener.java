/*
 * Runs the entry chosen in the menu built by showItemMenu, matching positions to actions. For
 * authors (type 1), position 0 requests the author through requestItem and position 1 is the
 * favorite action; for other types, position 0 is the favorite action. The favorite action is
 * removeFavorite in favorites mode and toggleFavorite otherwise, and the dialog is cancelled after
 * any choice.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.DialogInterface;

class ItemMenuClickListener implements DialogInterface.OnClickListener {

    final CategoryFragment fragment;
    /**
     * The item id and list position are captured when the menu opens; removeFavorite and
     * toggleFavorite use the position to index the fragment's lists.
     */
    final int itemId;
    final int position;

    ItemMenuClickListener(CategoryFragment f, int itemId, int position) {fragment = f; this.itemId = itemId;this.position = position;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(fragment.showingFavorites) {
            switch(fragment.categoryType) {
                case 1:
                    if (which == 0)
                        fragment.requestItem(itemId);
                    else if (which == 1)
                        fragment.removeFavorite(position, itemId);

                    break;
                default:
                    if (which == 0)
                        fragment.removeFavorite(position, itemId);
            }

        } else{
            switch(fragment.categoryType) {
                case 1:
                    if (which == 0)
                        fragment.requestItem(itemId);
                    else if (which == 1)
                        fragment.toggleFavorite(position, itemId);

                    break;
                default:
                    if (which == 0)
                        fragment.toggleFavorite(position, itemId);
            }
        }
        dialog.cancel();
    }
}
