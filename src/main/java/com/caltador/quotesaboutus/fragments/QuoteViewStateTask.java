/*
 * Reads a quote's status flags through the fragment's mDataHelper on a background thread, marking
 * the quote read when mPrefDisplayData[3] is 0. On the UI thread it then stores the flags in
 * mAppliedStates and sets the favourite, like, hate and read icons to match them.
 */
package com.caltador.quotesaboutus.fragments;

import android.os.AsyncTask;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.QuoteModel;

/**
 * Same role as QuoteFlagsTask for QuoteViewFragment: loads status flags and sets icons.
 */
class QuoteViewStateTask extends AsyncTask<QuoteModel, Void, boolean[]> {
	final QuoteViewFragment fragment;

	QuoteViewStateTask(QuoteViewFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected void onPostExecute(boolean[] flags) {
		// The array is stored unchanged: index 0 is the favourite flag, index 1 read, index 2
		// whether a like or hate is set, and index 3 which of the two it is.
		fragment.mAppliedStates = flags;

		if (flags[0]) {
			fragment.mFavoriteImageView.setImageResource(R.drawable.bi_favorite);
		} else {
			fragment.mFavoriteImageView.setImageResource(R.drawable.action_fav);
		}

		// For example, with index 2 true and index 3 false, hate is highlighted and like stays
		// plain; with index 2 false, both stay plain whatever index 3 holds.
		if (!flags[2]) {
			fragment.mLikeImageView.setImageResource(R.drawable.action_like);
			fragment.mHateImageView.setImageResource(R.drawable.action_hate);
		} else {
			if (flags[3]) {
				fragment.mLikeImageView.setImageResource(R.drawable.bi_like);
				fragment.mHateImageView.setImageResource(R.drawable.action_hate);
			} else {
				fragment.mLikeImageView.setImageResource(R.drawable.action_like);
				fragment.mHateImageView.setImageResource(R.drawable.bi_hate);
			}
		}

		// The read icon follows index 1, and mPrefGeneralData[0] equal to 1 chooses the light
		// variant over the dark one.
		if (flags[1]) {
			if (fragment.mPrefGeneralData[0] == 1) {
				fragment.mReadImageView.setImageResource(R.drawable.action_read_light);
			} else {
				fragment.mReadImageView.setImageResource(R.drawable.action_read_dark);
			}
		} else {
			if (fragment.mPrefGeneralData[0] == 1) {
				fragment.mReadImageView.setImageResource(R.drawable.action_unread_light);
			} else {
				fragment.mReadImageView.setImageResource(R.drawable.action_unread_dark);
			}
		}
	}

	@Override
	protected boolean[] doInBackground(QuoteModel... quoteModel) {
		boolean[] qs = fragment.mDataHelper.getQuoteStatus(quoteModel[0].getQuoteId());
		if (fragment.mPrefDisplayData[3] == 0 && !qs[1]) {
			fragment.mDataHelper.markAsRead(quoteModel[0].getQuoteId());
			// Setting the local flag after markAsRead lets onPostExecute show the read icon
			// without a second status query.
			qs[1] = true;
		}

		return qs;
	}
}
