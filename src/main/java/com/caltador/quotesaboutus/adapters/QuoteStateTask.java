/*
 * Loads one quote's stored state off the main thread and applies it to a row's holder.
 * doInBackground asks the database for a boolean array by quote id. onPostExecute stores it as the
 * holder's toggles and sets the icons from it. Index 0 is favorite, 1 read, 2 voted and 3 whether
 * the vote was a like.
 */
package com.caltador.quotesaboutus.adapters;

import android.os.AsyncTask;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.QuoteModel;

class QuoteStateTask extends AsyncTask<QuoteModel, Void, boolean[]> {
    final QuoteListAdapter adapter;
    final ItemViewHolder holder;

    QuoteStateTask(QuoteListAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void onPostExecute(boolean[] states) {
        // The click listeners read and flip entries in this same array after it is set here.
        holder.toggles = states;
        if (states[0]) {
            holder.favoriteIcon.setImageResource(R.drawable.bi_favorite);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.action_fav);
        }
        // Index 3 matters only when index 2 is true: {.., .., true, false} shows bi_hate with the
        // plain like icon, while index 2 false shows both plain icons.
        if (!states[2]) {
            holder.likeIcon.setImageResource(R.drawable.action_like);
            holder.hateIcon.setImageResource(R.drawable.action_hate);
        } else {
            if (states[3]) {
                holder.likeIcon.setImageResource(R.drawable.bi_like);
                holder.hateIcon.setImageResource(R.drawable.action_hate);
            } else {
                holder.likeIcon.setImageResource(R.drawable.action_like);
                holder.hateIcon.setImageResource(R.drawable.bi_hate);
            }
        }
        // displaySettings[0] equal to 1 picks the light icons, any other value the dark ones.
        if (states[1]) {
            if (adapter.displaySettings[0] == 1) {
                holder.readIcon.setImageResource(R.drawable.action_read_light);
            } else {
                holder.readIcon.setImageResource(R.drawable.action_read_dark);
            }
        } else {
            if (adapter.displaySettings[0] == 1) {
                holder.readIcon.setImageResource(R.drawable.action_unread_light);
            } else {
                holder.readIcon.setImageResource(R.drawable.action_unread_dark);
            }
        }
    }

    @Override
    protected boolean[] doInBackground(QuoteModel... quotes) {
        // Only the first quote passed to execute is read; getView always passes exactly one.
        return QuoteDatabase.getInstance(adapter.context).getQuoteStatus(quotes[0].getQuoteId());
    }
}
