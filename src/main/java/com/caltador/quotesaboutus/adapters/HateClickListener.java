/*
 * Records a one-time hate vote for a quote. Index 2 of the holder's toggles marks that a vote
 * exists and index 3 whether it was a like, so a hate sets them to true and false. Any later tap
 * only shows the already-rated toast.
 */
package com.caltador.quotesaboutus.adapters;

import android.view.View;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class HateClickListener implements View.OnClickListener {
    final QuoteListAdapter adapter;
    final ItemViewHolder holder;
    final QuoteModel model;

    HateClickListener(QuoteListAdapter adapter, ItemViewHolder holder, QuoteModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // LikeClickListener checks the same index 2, so after either vote both buttons stop
        // voting.
        if (!holder.toggles[2]) {
            holder.hateIcon.setImageResource(R.drawable.bi_hate); // Indicates user hated the quote content
            model.incrementQuoteHates();
            holder.hateCountView.setText("" + model.getQuoteHates()); // Update hate counter
            // voteQuote with type 0 shows a thank-you toast, stores the feedback locally and
            // starts service request 100 with the quote id and type.
            adapter.voteQuote(model.getQuoteId(), 0); // Vote hate (type: 0)
            holder.toggles[2] = true;
            holder.toggles[3] = false;
            adapter.tracker.send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(adapter.resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(adapter.resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(adapter.resources.getString(R.string.EL_HATE))
                            .setValue(model.getQuoteId())
                            .build());
        } else {
            adapter.appData.showToast(adapter.resources.getString(R.string.t_rated));
        }
    }
}
