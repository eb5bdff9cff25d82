/*
 * Builds the settings menu dialog and keeps the state that the listener classes share through
 * package-private fields. The constructor loads the cached setting values, the preference store
 * and the analytics tracker from the application, sets a custom title, and picks six or seven menu
 * entries depending on mode. Choosing an entry starts OptionClickListener. A choice listener then
 * writes selectedValue, and SaveClickListener reads it and may call startRequest.
 */
package com.caltador.quotesaboutus.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.APIService;
import com.google.android.gms.analytics.Tracker;

public class SettingsDialog extends AlertDialog.Builder {
	Context context;
	QuoteDatabase prefs;

	Resources resources;

	AppData appData;
	/**
	 * One slot per menu position 0 to 5, in menu order from animation to share; each holds the
	 * chosen row index for that setting.
	 */
	int[] settingValues;

	Intent intent;
	EditText reportInput;

	/**
	 * Scratch value shared by one open option dialog: seeded from settingValues, overwritten by
	 * row taps, read on save.
	 */
	int selectedValue = 0;
	/**
	 * Button text for the current option dialog; OptionClickListener sets it before building each
	 * dialog.
	 */
	String positiveLabel;
	Tracker tracker;

	/**
	 * Default six-entry menu used for any mode other than 0 and 1; its order fixes the indices
	 * used by every listener.
	 */
	CharSequence[] menuItems = { "Animation", "Font Size", "Font Style",
			"Auto Mark Read", "Navigation Bar", "Share Content" };
	CharSequence[] animationOptions = { "No Animation", "Flip Card",
			"Elastic Swipe", "Fade In", "Zoom In" };
	/**
	 * Labels must stay integer strings, because SaveClickListener parses the chosen one for
	 * analytics.
	 */
	CharSequence[] fontSizeOptions = { "12", "14", "16", "18", "20", "22",
			"24", "26", "28", "30", "32", "34", "36" };
	CharSequence[] fontStyleOptions = { "Roboto Light", "Roboto Medium",
			"Roboto Bold", "Merriweather", "Great Vibes", "Playball",
			"Pompiere", "Yesteryear" };
	CharSequence[] autoReadOptions = { "Mark Read Quotes",
			"Mark Shared/Copied Quotes", "Disable" };
	CharSequence[] shareOptions = { "Quote", "Quote + Author", "Quote + Link",
			"Quote + Author + Link", "Quote + Meaning(P)",
			"Quote + Meaning(P) + Author", "Quote + Meaning(P) + Link",
			"Quote + Meaning(P) + Author + Link" };
	/**
	 * Row 0 shows the bar and row 1 hides it; the chosen index is what gets saved.
	 */
	CharSequence[] paginationOptions = { "Show", "Hide" };

	public SettingsDialog(Context context, final int mode, final int quoteId) {
		super(context);

		this.context = context;
		prefs = QuoteDatabase.getInstance(this.context);
		resources = this.context.getResources();
		appData = (AppData) this.context.getApplicationContext();
		settingValues = appData.getPreviousSettings();
		tracker = appData.getTracker(TrackerName.APP_TRACKER);

		// Custom TItle
		LayoutInflater titleInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titleView = titleInflater.inflate(R.layout.custom_dialog_title,
				null);
		TextView titleTxt = (TextView) titleView.findViewById(R.id.title);
		titleTxt.setText(this.context.getString(R.string.d_preferences));
		setCustomTitle(titleView);

		// Modes 0 and 1 also offer reporting the current quote
		if (mode == 0 || mode == 1)
			menuItems = new CharSequence[] { "Animation", "Font Size",
					"Font Style", "Auto Mark Read", "Navigation Bar",
					"Share Content", "Report Quote" };
		// quoteId is passed through for a report; mode decides whether saves are also
		// sent to the service.
		setItems(menuItems, new OptionClickListener(this, quoteId, mode));
	}

	/**
	 * Starts APIService with a request type and two int parameters; the intent is also kept in the
	 * shared intent field.
	 */
	final void startRequest(int requestType, int param1, int param2) {
		intent = new Intent(context, APIService.class);
		intent.putExtra("request_type", requestType);
		intent.putExtra("PARAM1", param1);
		intent.putExtra("PARAM2", param2);
		context.startService(intent);
	}
}
