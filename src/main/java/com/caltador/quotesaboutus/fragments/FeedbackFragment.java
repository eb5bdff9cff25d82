/*
 * Collects a feedback form, checks each field, and caps sends per date using a stored
 * date-and-count record. A valid click starts SubmitFeedbackTask, which calls buildParams on a
 * background thread. On success, that task updates abuseRecord and stores it through prefs, then
 * calls clearForm. The task reads context, prefs, currentDate and abuseRecord straight from this
 * fragment. onCreate must run before onCreateView and onClick, because it sets themeMode, context,
 * the date and the record they use.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.data.InputValidator;
import com.caltador.quotesaboutus.data.QuoteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackFragment extends Fragment implements OnClickListener {

	ScrollView scrollView;
	TextView nameLabel, emailLabel, subjectLabel, messageLabel, errorLabel;
	EditText nameInput, emailInput, subjectInput, messageInput;
	Button submitButton, clearButton;
	Resources resources;
	// stored record: a date and the number of submissions made on that date
	String[] abuseRecord = {"00-00-0000", "0"};
	String currentDate;
	private AppData appData;
	QuoteDatabase prefs;
	Context context;
	/**
	 * Only element 0 is read here; it selects the theme in applyTheme.
	 */
	private int[] themeMode;
	/**
	 * Captured from the inputs on a valid submit click, then read later by buildParams while the
	 * send runs in the background.
	 */
	private String submittedName, submittedEmail, submittedSubject, submittedMessage;
	private com.google.android.gms.analytics.Tracker tracker;

	/**
	 * The arguments bundle is empty. Retaining the instance keeps these fields, including
	 * abuseRecord and the captured form values, across a configuration change of the host
	 * activity.
	 */
	public static FeedbackFragment newInstance() {
		FeedbackFragment feedbackFragment = new FeedbackFragment();
		feedbackFragment.setArguments(new Bundle());
		feedbackFragment.setHasOptionsMenu(false);
		feedbackFragment.setRetainInstance(true);

		return feedbackFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

		scrollView 		= (ScrollView) rootView.findViewById(R.id.sv_root);

		nameLabel 		= (TextView) rootView.findViewById(R.id.tv_name);
		emailLabel 		= (TextView) rootView.findViewById(R.id.tv_email);
		subjectLabel	= (TextView) rootView.findViewById(R.id.tv_subject);
		messageLabel 	= (TextView) rootView.findViewById(R.id.tv_msg);
		errorLabel 		= (TextView) rootView.findViewById(R.id.tv_error);

		nameInput 		= (EditText) rootView.findViewById(R.id.et_name);
		emailInput 		= (EditText) rootView.findViewById(R.id.et_email);
		subjectInput 	= (EditText) rootView.findViewById(R.id.et_subject);
		messageInput 	= (EditText) rootView.findViewById(R.id.et_msg);

		submitButton 	= (Button) rootView.findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		clearButton 	= (Button) rootView.findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(this);

		// Theme settings come from onCreate, which runs before this view callback, so themeMode is
		// already set here; mode 1 is light and every other value is dark.
		applyTheme(themeMode[0]);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host activity serves as the context for the database, the analytics instance, the
		// keyboard service and the task's dialog and toasts.
		context = this.getActivity();
		prefs = QuoteDatabase.getInstance(context);
		resources = this.getResources();
		appData = ((AppData) context.getApplicationContext());
		themeMode = appData.getSettings();
		tracker = appData.getTracker(TrackerName.APP_TRACKER);
		// Compared with the stored record's date to decide whether today's count applies.
		currentDate = prefs.getCurrentDate();
		// Replaces the default with the stored pair: element 0 is a date string and element 1 is
		// the count as a decimal string.
		abuseRecord = prefs.getEmailInfo();

		this.getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onStart() {
		super.onStart();

		// A screen-view hit is sent each time the fragment starts, so returning to this screen
		// counts again.
		tracker.setScreenName(getString(R.string.S_FEEDBACK));
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sends any analytics hits queued on the device, such as the screen view from onStart.
		com.google.android.gms.analytics.GoogleAnalytics.getInstance(context).dispatchLocalHits();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// The keyboard is hidden with each input's window token so it does not stay open after the
		// fragment leaves the screen.
		InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(subjectInput.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				submittedName    = nameInput.getText().toString();
				submittedEmail   = emailInput.getText().toString();
				submittedSubject = subjectInput.getText().toString();
				submittedMessage = messageInput.getText().toString();

				// Checks run in a fixed order, and only the first failure shows a toast. For
				// example, the name "Al" has length 2, so the t_v_name toast appears and email,
				// subject and message are not checked. Subject needs at least 3 characters and
				// message at least 10.
				if (submittedName.length() < 3) {
					appData.showToast(resources.getString(R.string.t_v_name));
				}
				else if (!InputValidator.isValidName(submittedName)) {
					appData.showToast(resources.getString(R.string.t_v_name_alpha));
				}
				else if (!InputValidator.isValidEmail(submittedEmail)) {
					appData.showToast(resources.getString(R.string.t_v_email));
				}
				else if (submittedSubject.length() < 3) {
					appData.showToast(resources.getString(R.string.t_v_subject));
				}
				else if (submittedMessage.length() < 10) {
					appData.showToast(resources.getString(R.string.t_v_message));
				}
				else {
					// A send is blocked only when the stored date equals today and the count is at
					// least 3. With {today, "3"} the abuse toast appears. With {yesterday, "5"}
					// the send goes ahead and the task restarts the count. A count that is not
					// numeric makes parseInt throw.
					if (currentDate.contentEquals(abuseRecord[0]) && Integer.parseInt(abuseRecord[1]) >= 3) {
						appData.showToast(resources.getString(R.string.t_v_abuse));
					} else {
						submitFeedback();
					}
				}
				break;
			case R.id.btn_clear:
				clearForm();
				break;
			default:
				break;
		}
	}

	private void submitFeedback() {
		// Each accepted click creates and runs a new task instance.
		new SubmitFeedbackTask(this).execute();
	}

	/**
	 * Package-private so SubmitFeedbackTask can call it after a successful send. The "cleared"
	 * toast shows on that path as well as on the clear button.
	 */
	final void clearForm() {
		nameInput.setText("");
		emailInput.setText("");
		subjectInput.setText("");
		messageInput.setText("");
		Toast.makeText(context, resources.getString(R.string.t_cleared), Toast.LENGTH_SHORT).show();
	}

	/**
	 * This returns "Rooted" on the first positive check in this order: test-keys build tags, a
	 * Superuser.apk file, then a "which su" command that finds su. Otherwise it returns "Normal".
	 */
	private String detectRoot() {
		// The returned string is sent as the value of parameter "l" in buildParams.
		String rooted = "Normal";
		String buildTags = Build.TAGS;

		if (buildTags != null && buildTags.contains("test-keys")) {
			//Device seems to be rooted
			rooted = "Rooted";
		} else {
			try {
				// If checking the file throws, the result stays "Normal" and the command checks
				// below still run.
				File file = new File("/system/app/Superuser.apk");
				if (file.exists()) {
					rooted = "Rooted";
				}
			} catch (Exception e) {
				rooted = "Normal";
			}

			if (rooted.contentEquals("Normal")) {
				// try to run "which su" from several locations; one that finds su counts as Rooted
				boolean rootDetected = runCommand("/system/xbin/which su");

				if (!rootDetected) {
					rootDetected = runCommand("/system/bin/which su");
				}

				if (!rootDetected) {
					rootDetected = runCommand("which su");
				}

				rooted = rootDetected ? "Rooted" : "Normal";
			}
		}

		return rooted;
	}

	/**
	 * This returns true only when the command starts and exits with status 0; the process is
	 * waited on and then destroyed, which closes its streams.
	 */
	private boolean runCommand(String command) {
		// The initial true is always overwritten: by the exit-status test when exec and waitFor
		// succeed, or by false in the catch.
		boolean ret = true;
		try {
			Process process = Runtime.getRuntime().exec(command);
			// waitFor blocks until the command exits. This is acceptable here because the call
			// chain starts in the task's doInBackground, not on the main thread.
			ret = process.waitFor() == 0;
			process.destroy();
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Any mode other than 1 falls to the dark branch, so an unexpected value still gets a full set
	 * of colours.
	 */
	private void applyTheme(int mode) {
		if (mode == 1)
		{
			/**
			 * Apply the light theme
			 */
			scrollView.setBackgroundColor(resources.getColor(R.color.bg_light_content));

			nameLabel.setTextColor(resources.getColor(R.color.tc_light_primary));
			emailLabel.setTextColor(resources.getColor(R.color.tc_light_primary));
			subjectLabel.setTextColor(resources.getColor(R.color.tc_light_primary));
			messageLabel.setTextColor(resources.getColor(R.color.tc_light_primary));
			errorLabel.setTextColor(resources.getColor(R.color.tc_light_secondary));

			nameInput.setBackgroundResource(R.drawable.bg_et_light);
			emailInput.setBackgroundResource(R.drawable.bg_et_light);
			subjectInput.setBackgroundResource(R.drawable.bg_et_light);
			messageInput.setBackgroundResource(R.drawable.bg_et_light);

			// Input text uses the secondary colour in the light theme but the tertiary colour in
			// the dark theme.
			nameInput.setTextColor(resources.getColor(R.color.tc_light_secondary));
			emailInput.setTextColor(resources.getColor(R.color.tc_light_secondary));
			subjectInput.setTextColor(resources.getColor(R.color.tc_light_secondary));
			messageInput.setTextColor(resources.getColor(R.color.tc_light_secondary));
		}
		else
		{
			/**
			 * Apply the dark theme
			 */
			scrollView.setBackgroundColor(resources.getColor(R.color.bg_dark_content));

			nameLabel.setTextColor(resources.getColor(R.color.tc_dark_primary));
			emailLabel.setTextColor(resources.getColor(R.color.tc_dark_primary));
			subjectLabel.setTextColor(resources.getColor(R.color.tc_dark_primary));
			messageLabel.setTextColor(resources.getColor(R.color.tc_dark_primary));
			errorLabel.setTextColor(resources.getColor(R.color.tc_dark_secondary));

			nameInput.setBackgroundResource(R.drawable.bg_et_dark);
			emailInput.setBackgroundResource(R.drawable.bg_et_dark);
			subjectInput.setBackgroundResource(R.drawable.bg_et_dark);
			messageInput.setBackgroundResource(R.drawable.bg_et_dark);

			nameInput.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
			emailInput.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
			subjectInput.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
			messageInput.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
		}
	}

	/**
	 * The four form values are always added first, under keys "a" to "d". The device details
	 * follow inside one try block, so any exception stops the list at that point but keeps the
	 * pairs already added. For example, if getPackageInfo throws, "e" to "i" are present and "j"
	 * to "m" are absent. This method runs on the task's background thread.
	 */
	public List<NameValuePair> buildParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("a", submittedName));
		params.add(new BasicNameValuePair("b", submittedEmail));
		params.add(new BasicNameValuePair("c", submittedSubject));
		params.add(new BasicNameValuePair("d", submittedMessage));

		try {
			DisplayMetrics metrics = new DisplayMetrics();
			// If the fragment is detached, getActivity returns null here. The exception is caught
			// below, and only the form values are sent.
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);

			params.add(new BasicNameValuePair("e", Build.DEVICE));
			params.add(new BasicNameValuePair("f", Build.MODEL + " (" + Build.PRODUCT + ")"));
			// Sent as width then height in pixels, such as "1080 x 1920".
			params.add(new BasicNameValuePair("g", metrics.widthPixels + " x " + metrics.heightPixels));
			params.add(new BasicNameValuePair("h", System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")"));
			params.add(new BasicNameValuePair("i", Build.VERSION.SDK_INT + ""));
			params.add(new BasicNameValuePair("j", getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName));
			// Sends this integer resource as a string; its value depends on which resource set the
			// system loaded.
			params.add(new BasicNameValuePair("k", getResources().getInteger(R.integer.loaded_layout) + ""));
			params.add(new BasicNameValuePair("l", detectRoot()));
			params.add(new BasicNameValuePair("m", getStorageLocation()));
		} catch (Exception e) {
		}

		return params;
	}

	public String getStorageLocation() {
		// Reports "External" whenever getExternalCacheDir returns a directory, and "Internal" when
		// it returns null.
		String location = "Internal";

		if (getActivity().getExternalCacheDir() != null) {
			location = "External";
		}

		return location;
	}
}
