/*
 * Shares the row's quote through AppData and logs a share analytics event with the quote id.
 * Outside list type 2 it also reports the share to the server. When feature flag 3 is 1 it marks
 * an unread quote as read.
 */
package com.caltador.quotesaboutus.adapters;

import android.view.View;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class ShareClickListener implements View.OnClickListener {
    final QuoteListAdapter adapter;
    final QuoteModel model;
    final ItemViewHolder holder;

    ShareClickListener(QuoteListAdapter adapter, QuoteModel model, ItemViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.appData.showToast(adapter.resources.getString(R.string.t_loading));
        // featureFlags[5] and the list type are passed through to AppData unchanged, as in
        // CopyClickListener.
        adapter.appData.shareQuote(adapter.context, model, adapter.featureFlags[5], adapter.listType);
        if (adapter.listType != 2) {
            // Type 3 skips voteQuote's thank-you toast and local feedback insert but still starts
            // service request 100.
            adapter.voteQuote(model.getQuoteId(), 3);
            // Same auto-read rule as copying: only when flag 3 is 1 and the quote is not already
            // read.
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
                        .setLabel(adapter.resources.getString(R.string.EL_SHARE))
                        .setValue(model.getQuoteId())
                        .build());
    }
}
