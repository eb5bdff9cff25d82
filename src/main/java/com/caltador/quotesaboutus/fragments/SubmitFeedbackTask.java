package com.caltador.quotesaboutus.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.ApiClient;

/**
 * This runs in the background and reads the fragment's fields directly, so the fragment's context,
 * prefs and abuseRecord must still be set when it finishes.
 */
class SubmitFeedbackTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * @var ProgressDialog instance to show progress dialog while the feedback is being sent
	 */
	ProgressDialog progressDialog;
	final FeedbackFragment feedbackFragment;

	SubmitFeedbackTask(FeedbackFragment feedbackFragment) {
		super();
		this.feedbackFragment = feedbackFragment;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		InputStream response = new ApiClient().execute("https://api.feedback-service.example/v1/suggestions", "POST", feedbackFragment.buildParams(), true);
		// ApiClient gives no stream when the request failed, which reports the send as failed.
		if (response == null) return false;
		try {
			response.close();
		} catch (IOException e) {
		}
		return true;
	}

	@Override
	protected void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(feedbackFragment.context, "", feedbackFragment.context.getResources().getString(R.string.dialog_progress_fb));
			// The dialog cannot be dismissed by the user until onPostExecute runs, which blocks a
			// second submit while this one is sending.
			progressDialog.setCancelable(false);
		} else {
			progressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(Boolean response) {

		// A failed send is not counted and keeps the form, so it can be sent again.
		if (response) {
			// On a new date the count restarts at "1", counting this send.
			if (!feedbackFragment.abuseRecord[0].contentEquals(feedbackFragment.currentDate)) {
				feedbackFragment.abuseRecord[0] = feedbackFragment.currentDate;
				feedbackFragment.abuseRecord[1] = "1";
			} else {
				feedbackFragment.abuseRecord[1] = "" + (Integer.parseInt(feedbackFragment.abuseRecord[1]) + 1);
			}
			feedbackFragment.prefs.updateEmailInfo(feedbackFragment.abuseRecord);
			Toast.makeText(feedbackFragment.context, feedbackFragment.context.getString(R.string.t_submit_fb), Toast.LENGTH_SHORT).show();
			feedbackFragment.clearForm();
		} else {
			Toast.makeText(feedbackFragment.context, feedbackFragment.context.getString(R.string.t_failed), Toast.LENGTH_SHORT).show();
		}

		if (null != progressDialog) {
			progressDialog.setCancelable(true);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}
}
