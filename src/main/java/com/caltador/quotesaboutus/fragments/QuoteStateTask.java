package com.caltador.quotesaboutus.fragments;

import android.os.AsyncTask;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

/**
 * Same role as QuoteFlagsTask for QuoteFragment2: loads status flags and sets icons.
 */
class QuoteStateTask extends AsyncTask<QuoteModel, Void, boolean[]> {
	final QuoteFragment2 fragment;

	QuoteStateTask(QuoteFragment2 fragment1) {
		super();
		fragment = fragment1;
	}

	@Override
	protected void onPostExecute(boolean[] flags) {
		// Flags: 0 favorite, 1 read, 2 voted, 3 like when voted.
		fragment.userFlags = flags;

		if (flags[0]) {
			fragment.ivFav.setImageResource(R.drawable.bi_favorite);
		} else {
			fragment.ivFav.setImageResource(R.drawable.action_fav);
		}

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

		if (flags[1]) {
			// theme[0] of 1 picks the light read icons, any other value dark.
			if (fragment.theme[0] == 1) {
				fragment.ivRead.setImageResource(R.drawable.action_read_light);
			} else {
				fragment.ivRead.setImageResource(R.drawable.action_read_dark);
			}
		} else {
			if (fragment.theme[0] == 1) {
				fragment.ivRead.setImageResource(R.drawable.action_unread_light);
			} else {
				fragment.ivRead.setImageResource(R.drawable.action_unread_dark);
			}
		}
	}

	@Override
	protected boolean[] doInBackground(QuoteModel... quoteModel) {
		boolean[] qs = fragment.quoteDb.getQuoteStatus(quoteModel[0].getQuoteId());
		// With settings[3] equal to 0 the quote is marked read when first loaded.
		if (fragment.settings[3] == 0 && !qs[1]) {
			fragment.quoteDb.markAsRead(quoteModel[0].getQuoteId());
			qs[1] = true;
		}

		return qs;
	}
}
