/*
 * Records a one-time like vote for a quote. Index 2 of the holder's toggles marks that a vote
 * exists and index 3 whether it was a like, so a like sets both to true. Any later tap only shows
 * the already-rated toast.
 */
package com.caltador.quotesaboutus.adapters;

import android.view.View;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class LikeClickListener implements View.OnClickListener {
    final QuoteListAdapter adapter;
    final ItemViewHolder holder;
    final QuoteModel model;

    LikeClickListener(QuoteListAdapter adapter, ItemViewHolder holder, QuoteModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // HateClickListener checks this same index, so either vote blocks both buttons.
        if (!holder.toggles[2]) {
            holder.likeIcon.setImageResource(R.drawable.bi_like); // Indicating user liked the quote
            model.incrementQuoteLikes();
            holder.likeCountView.setText("" + model.getQuoteLikes()); // Update like counter
            adapter.voteQuote(model.getQuoteId(), 1); // Vote Like (type: 1)
            holder.toggles[2] = true;
            // QuoteStateTask reads index 3 as true to show bi_like rather than bi_hate when the
            // row is bound again.
            holder.toggles[3] = true;
            adapter.tracker.send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(adapter.resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(adapter.resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(adapter.resources.getString(R.string.EL_LIKE))
                            .setValue(model.getQuoteId())
                            .build());
        } else {
            adapter.appData.showToast(adapter.resources.getString(R.string.t_rated));
        }
    }
}
