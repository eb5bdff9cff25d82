/*
 * Toggles a quote between read and unread from its row. The state is index 1 of the holder's
 * toggles, filled by QuoteStateTask. Each tap swaps the themed icon, shows a toast, updates the
 * database, flips the flag and logs a read or unread analytics event with the quote id.
 */
package com.caltador.quotesaboutus.adapters;

import android.view.View;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

class ReadClickListener implements View.OnClickListener {
    final QuoteListAdapter adapter;
    final ItemViewHolder holder;
    final QuoteModel model;

    ReadClickListener(QuoteListAdapter adapter, ItemViewHolder holder, QuoteModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (!holder.toggles[1]) {
            //Updates the selected icon and marks the quote as read
            if (adapter.displaySettings[0] == 1) {
                // displaySettings[0] equal to 1 selects the light icon; any other value selects
                // the dark one, matching getView's theme choice.
                holder.readIcon.setImageResource(R.drawable.action_read_light);
            } else {
                holder.readIcon.setImageResource(R.drawable.action_read_dark);
            }
            adapter.appData.showToast(adapter.resources.getString(R.string.t_marked_read));
            // Marks the quote read in the database so QuoteStateTask reports it as read on later
            // binds.
            adapter.database.markAsRead(model.getQuoteId());
            // Flipping the flag makes the next tap take the unread branch.
            holder.toggles[1] = true;
            adapter.tracker.send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(adapter.resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(adapter.resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(adapter.resources.getString(R.string.EL_READ))
                            .setValue(model.getQuoteId())
                            .build());
        } else {
            //Updates the selected icon and unmarks the quote from read list
            if (adapter.displaySettings[0] == 1) {
                // Same theme rule as above, using the unread icons.
                holder.readIcon.setImageResource(R.drawable.action_unread_light);
            } else {
                holder.readIcon.setImageResource(R.drawable.action_unread_dark);
            }
            adapter.appData.showToast(adapter.resources.getString(R.string.t_marked_unread));
            // Removes the read mark, so later binds show the unread icon.
            adapter.database.removeRead(model.getQuoteId());
            // Resetting the flag makes the next tap mark the quote read again.
            holder.toggles[1] = false;
            adapter.tracker.send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(adapter.resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(adapter.resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(adapter.resources.getString(R.string.EL_UNREAD))
                            .setValue(model.getQuoteId())
                            .build());
        }
    }
}
