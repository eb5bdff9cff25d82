/*
 * Toggles a quote's favorite state from its row. The current state is index 0 of the holder's
 * toggles array, which QuoteStateTask fills from the database when the row is bound. Each branch
 * updates the icon, the model's counter, a toast, the flag, storage and analytics, and then the
 * visible count is refreshed.
 */
package com.caltador.quotesaboutus.adapters;

import android.view.View;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class FavoriteClickListener implements View.OnClickListener {
    final QuoteListAdapter adapter;
    final ItemViewHolder holder;
    final QuoteModel model;

    FavoriteClickListener(QuoteListAdapter adapter, ItemViewHolder holder, QuoteModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The toggles array is replaced by QuoteStateTask on each bind, and this listener then
        // flips entry 0 in that same array.
        if (!holder.toggles[0]){
            holder.favoriteIcon.setImageResource(R.drawable.bi_favorite); // Indicates wish to add as favorite
            model.incrementQuoteFavorites();
            adapter.appData.showToast(adapter.resources.getString(R.string.t_fav_add));
            holder.toggles[0] = true;
            // saveQuote adds the favorite to the database and starts the API service with request
            // type 100 and type 2.
            adapter.saveQuote(model); //Add quote as my favorite
            adapter.tracker.send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(adapter.resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(adapter.resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(adapter.resources.getString(R.string.EL_FAV))
                            .setValue(model.getQuoteId())
                            .build());
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.action_fav); // Default Icon
            model.decrementQuoteFavorites();
            adapter.appData.showToast(adapter.resources.getString(R.string.t_fav_remove));
            holder.toggles[0] = false;
            // Removal only deletes the local favorite; no type 100 request is started in this
            // branch.
            adapter.database.removeFavorite(model.getQuoteId());
            adapter.tracker.send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(adapter.resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(adapter.resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(adapter.resources.getString(R.string.EL_UNFAV))
                            .setValue(model.getQuoteId())
                            .build());
            // Only list type 1 sends request 207 after an unfavorite.
            if (adapter.listType == 1) {
                adapter.sendRequest(207);
            }
        }
        // Runs after both branches, so a count of 4 shows 5 after favoriting or 3 after
        // unfavoriting.
        holder.favoriteCountView.setText("" + model.getQuoteFavorite()); // Update favorite counter
    }
}
