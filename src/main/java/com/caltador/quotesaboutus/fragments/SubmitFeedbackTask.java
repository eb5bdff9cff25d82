package com.caltador.quotesaboutus.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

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
		(new ApiClient()).execute2("https://api.feedback-service.example/v1/suggestions", "POST", feedbackFragment.buildParams(), false);
		// This always reports success, so the rest of the flow never sees the ApiClient result.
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

		// On a new date the count restarts at "1", counting this send.
		if (!feedbackFragment.abuseRecord[0].contentEquals(feedbackFragment.deviceId)) {
			feedbackFragment.abuseRecord[0] = feedbackFragment.deviceId;
			feedbackFragment.abuseRecord[1] = "1";
		} else {
			feedbackFragment.abuseRecord[1] = "" + (Integer.parseInt(feedbackFragment.abuseRecord[1]) + 1);
		}
		// The record is saved even when the send may have failed, because doInBackground always
		// returns true.
		feedbackFragment.prefs.updateEmailInfo(feedbackFragment.abuseRecord);
		Toast.makeText(feedbackFragment.context, feedbackFragment.context.getString(R.string.t_submit_fb), Toast.LENGTH_SHORT).show();
		feedbackFragment.clearForm();

		if (null != progressDialog) {
			progressDialog.setCancelable(true);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}
}
