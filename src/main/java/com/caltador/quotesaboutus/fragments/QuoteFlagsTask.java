/*
 * Loads a quote's status flags from QuoteDatabase on a background thread, marking the quote read
 * when viewSettings[3] is 0, then sets the favourite, like, hate and read icons on the UI thread.
 * The returned array is also kept in the fragment's userActions field.
 */
package com.caltador.quotesaboutus.fragments;

import android.os.AsyncTask;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.QuoteModel;

class QuoteFlagsTask extends AsyncTask<QuoteModel, Void, boolean[]> {
	final QuoteFragment fragment;

	QuoteFlagsTask(QuoteFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected void onPostExecute(boolean[] flags) {
		fragment.userActions = flags;

		if (flags[0]) {
			fragment.ivFav.setImageResource(R.drawable.bi_favorite);
		} else {
			fragment.ivFav.setImageResource(R.drawable.action_fav);
		}

		// When index 2 is false, both icons are plain; otherwise index 3 true highlights like and
		// false highlights hate.
		if (!flags[2]) {
			fragment.ivLike.setImageResource(R.drawable.action_like);
			fragment.ivHate.setImageResource(R.drawable.action_hate);
		} else {
			if (flags[3]) {
				fragment.ivLike.setImageResource(R.drawable.bi_like);
				fragment.ivHate.setImageResource(R.drawable.action_hate);
			} else {
				fragment.ivLike.setImageResource(R.drawable.action_like);
				fragment.ivHate.setImageResource(R.drawable.bi_hate);
			}
		}

		// Index 1 picks the read or unread icon, and displaySettings[0] equal to 1 picks its light
		// variant.
		if (flags[1]) {
			if (fragment.displaySettings[0] == 1) {
				fragment.ivRead.setImageResource(R.drawable.action_read_light);
			} else {
				fragment.ivRead.setImageResource(R.drawable.action_read_dark);
			}
		} else {
			if (fragment.displaySettings[0] == 1) {
				fragment.ivRead.setImageResource(R.drawable.action_unread_light);
			} else {
				fragment.ivRead.setImageResource(R.drawable.action_unread_dark);
			}
		}
	}

	@Override
	protected boolean[] doInBackground(QuoteModel... quoteModel) {
		boolean[] qs = QuoteDatabase.getInstance(fragment.context).getQuoteStatus(quoteModel[0].getQuoteId());
		if (fragment.viewSettings[3] == 0 && !qs[1]) {
			fragment.quoteStore.markAsRead(quoteModel[0].getQuoteId());
			// Updating the local copy lets onPostExecute show the read icon without querying the
			// database again.
			qs[1] = true;
		}
		return qs;
	}
}
