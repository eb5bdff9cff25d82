/*
 * Copies the row's quote through AppData and logs an analytics button-press event carrying the
 * quote id. Outside list type 2, copying can also mark the quote as read when feature flag 3 is 1,
 * updating the database and the row's icon.
 */
package com.caltador.quotesaboutus.adapters;

import android.view.View;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class CopyClickListener implements View.OnClickListener {
    final QuoteListAdapter adapter;
    final QuoteModel model;
    final ItemViewHolder holder;

    CopyClickListener(QuoteListAdapter adapter, QuoteModel model, ItemViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.appData.copyQuote(adapter.context, model, adapter.featureFlags[5], adapter.listType, adapter.resources.getString(R.string.t_copied));
        // getView hides the read icon for list type 2, so read tracking is skipped there.
        if (adapter.listType != 2) {
            // The isRead check avoids marking a quote that is already read; displaySettings[0]
            // equal to 1 picks the light icon, any other value the dark one.
            if (adapter.featureFlags[3] == 1 && !adapter.database.isRead(model.getQuoteId())) {
                adapter.database.markAsRead(model.getQuoteId());
                if (adapter.displaySettings[0] == 1) {
                    holder.readIcon.setImageResource(R.drawable.action_read_light);
                } else {
                    holder.readIcon.setImageResource(R.drawable.action_read_dark);
                }
            }
        }
        adapter.tracker.send(
                new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(adapter.resources.getString(R.string.EC_FB_EVENTS))
                        .setAction(adapter.resources.getString(R.string.EA_BUTTON_PRESS))
                        .setLabel(adapter.resources.getString(R.string.EL_COPY))
                        .setValue(model.getQuoteId())
                        .build());
    }
}
