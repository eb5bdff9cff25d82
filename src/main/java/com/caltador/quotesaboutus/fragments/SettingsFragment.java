/*
 * Shows the app's settings screen and keeps each on-screen switch, the stored settings and the
 * notification schedule in step. onCreate reads the integer settings array from AppData and the
 * notification strings from QuoteDatabase. onCreateView looks up the views, paints them from that
 * state and sends every click to onClick. onClick flips the value in memory, redraws the switch,
 * writes the change back through AppData and the database and sends an analytics event. Because
 * onCreateView and onClick read the fields that onCreate fills, onCreate has to run first, and the
 * host activity must supply ResultCallback before the feedback or about rows are used.
 */
package com.caltador.quotesaboutus.fragments;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.dialogs.CacheSizeDialog;
import com.caltador.quotesaboutus.dialogs.SettingsDialog;
import com.caltador.quotesaboutus.dialogs.TitleDialog;
import com.caltador.quotesaboutus.models.TrackerName;

/**
 * The one onClick handles every click on the screen, keyed by view id. Each switch case reads
 * settingValues or notifyValues before it flips them, so the image drawn always matches the value
 * after the click.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
	 * attached. The feedback and about clicks call deliver on it without a null check.
	 */
	public ResultCallback listener;

	private TextView title1;
	private TextView title2;
	private TextView title3;
	private TextView title4;
	private TextView title5;
	private TextView title6;
	private TextView title7;
	private TextView title8;
	private TextView title9;
	private TextView title10;
	private RelativeLayout optionShare;
	private RelativeLayout optionReset;
	private RelativeLayout optionFeedback;
	private RelativeLayout optionAbout;
	private FrameLayout separator1;
	private FrameLayout separator2;
	private FrameLayout separator3;
	private FrameLayout separator4;
	private FrameLayout separator5;
	private FrameLayout separator6;
	private FrameLayout separator7;
	private FrameLayout separator8;
	private FrameLayout separator9;
	private ImageView themeButton;
	private ImageView imageButton;
	private ImageView fullscreenButton;
	private ImageView notifyButton;
	private ImageView autoclearButton;
	
	/**
	 * Shared database handle from QuoteDatabase.getInstance; every switch change except the
	 * image-only redraw is written through it.
	 */
	QuoteDatabase prefs;
	/**
	 * Settings indexed by position. Index 0 is the theme (1 light, anything else dark), 1 is image
	 * loading, 3 is cache autoclear, 4 is an index into cacheSizeOptions and 5 is immersive mode.
	 * Index 2 is never read here.
	 */
	int[] settingValues;
	/**
	 * Notification settings held as strings. Index 0 is the time as "hour-minute", for example
	 * "7-30", and index 1 is the flag "1" for on or "0" for off. Both are parsed with
	 * Integer.parseInt, so a value that is not numeric throws NumberFormatException.
	 */
	String[] notifyValues;
	Context context;
	AppData appData;
	Resources resources;

	private static final int DIALOG_PREFERENCES = 2;

	private TextView title11;
	private TextView title12;
	private TextView title13;
	private TextView title14;
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label4;
	private TextView label5;
	private TextView desc1;
	private TextView desc2;
	private TextView desc3;
	private TextView desc4;
	private TextView desc5;
	TextView notifyTimeText;
	TextView cacheSizeText;
	private RelativeLayout optionTheme;
	private RelativeLayout optionImage;
	private RelativeLayout optionFullscreen;
	private RelativeLayout optionPreferences;
	private RelativeLayout optionNotify;
	private RelativeLayout optionNotifyTime;
	private RelativeLayout optionCacheSize;
	private RelativeLayout optionCacheClear;
	private RelativeLayout optionCacheAutoclear;
	private RelativeLayout optionRate;
	/**
	 * Filled once in onCreateView by splitting notifyValues[0] on "-". The time picker reuses it,
	 * so a time in a form other than "hour-minute" fails there with an index or number error.
	 */
	String[] notifyTimeParts;
	com.google.android.gms.analytics.Tracker tracker;

	/**
	 * Twelve labels, index 0 to 11. settingValues[4] picks the label shown, so 2 shows "20 MB". A
	 * stored index outside 0 to 11 makes onCreateView throw ArrayIndexOutOfBoundsException. The
	 * same array is handed to CacheSizeDialog.
	 */
	CharSequence[] cacheSizeOptions = { "10 MB", "15 MB", "20 MB",
			"25 MB", "30 MB", "40 MB", "50 MB", "60 MB", "70 MB", "80 MB",
			"90 MB", "100 MB" };

	/**
	 * The arguments bundle is empty, so the fragment takes all of its state from AppData and the
	 * database. setRetainInstance(true) keeps this instance and its fields across configuration
	 * changes, while onCreateView still runs again to rebuild the views.
	 */
	public static SettingsFragment newInstance() {
		SettingsFragment f = new SettingsFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		f.setHasOptionsMenu(false);
		f.setRetainInstance(true);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement ResultCallback; feedback and about clicks
			// go to it through deliver(). A host that does not implement it fails here, when the
			// fragment is attached.
			listener = (ResultCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Loads the shared state once per fragment instance. With the instance retained, these values
	 * are not read again when the activity is recreated.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		prefs = QuoteDatabase.getInstance(context);
		resources = getResources();
		// The cast needs the application object to be an AppData, which supplies both the settings
		// array and the analytics tracker.
		appData = ((AppData) context.getApplicationContext());
		settingValues = appData.getSettings();
		notifyValues = prefs.getNotificationSettings();
		tracker = appData.getTracker(TrackerName.APP_TRACKER);
	}

	/**
	 * Runs each time the screen becomes visible, so a screen-view hit is sent on every return to
	 * this fragment and not only on first creation.
	 */
	@Override
	public void onStart() {
		super.onStart();
		tracker.setScreenName(getString(R.string.S_SETTINGS));
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_settings, container,
				false);

		// Get references to all views.
		label1 = (TextView) view.findViewById(R.id.lbl_1);
		label2 = (TextView) view.findViewById(R.id.lbl_2);
		label3 = (TextView) view.findViewById(R.id.lbl_3);
		label4 = (TextView) view.findViewById(R.id.lbl_4);
		label5 = (TextView) view.findViewById(R.id.lbl_5);
		title1 = (TextView) view.findViewById(R.id.title_1);
		title2 = (TextView) view.findViewById(R.id.title_2);
		title3 = (TextView) view.findViewById(R.id.title_3);
		title4 = (TextView) view.findViewById(R.id.title_4);
		title5 = (TextView) view.findViewById(R.id.title_5);
		title6 = (TextView) view.findViewById(R.id.title_6);
		title7 = (TextView) view.findViewById(R.id.title_7);
		title8 = (TextView) view.findViewById(R.id.title_8);
		title9 = (TextView) view.findViewById(R.id.title_9);
		title10 = (TextView) view.findViewById(R.id.title_10);
		title11 = (TextView) view.findViewById(R.id.title_11);
		title12 = (TextView) view.findViewById(R.id.title_12);
		title13 = (TextView) view.findViewById(R.id.title_13);
		title14 = (TextView) view.findViewById(R.id.title_14);
		desc1 = (TextView) view.findViewById(R.id.desc_1);
		desc2 = (TextView) view.findViewById(R.id.desc_2);
		desc3 = (TextView) view.findViewById(R.id.desc_3);
		desc4 = (TextView) view.findViewById(R.id.desc_4);
		desc5 = (TextView) view.findViewById(R.id.desc_5);
		separator1 = (FrameLayout) view.findViewById(R.id.separator_1);
		separator2 = (FrameLayout) view.findViewById(R.id.separator_2);
		separator3 = (FrameLayout) view.findViewById(R.id.separator_3);
		separator4 = (FrameLayout) view.findViewById(R.id.separator_4);
		separator5 = (FrameLayout) view.findViewById(R.id.separator_5);
		separator6 = (FrameLayout) view.findViewById(R.id.separator_6);
		separator7 = (FrameLayout) view.findViewById(R.id.separator_7);
		separator8 = (FrameLayout) view.findViewById(R.id.separator_8);
		separator9 = (FrameLayout) view.findViewById(R.id.separator_9);

		// The theme, image, fullscreen, notify and autoclear rows are looked up only so
		// applyColorScheme can give them a background. No listener is set on them; their switch
		// images take the clicks instead.
		optionTheme = (RelativeLayout) view.findViewById(R.id.option_theme);
		optionImage = (RelativeLayout) view.findViewById(R.id.option_image);
		optionFullscreen = (RelativeLayout) view
				.findViewById(R.id.option_fullscreen);
		optionPreferences = (RelativeLayout) view
				.findViewById(R.id.option_preferences);
		optionNotify = (RelativeLayout) view.findViewById(R.id.option_notify);
		optionNotifyTime = (RelativeLayout) view
				.findViewById(R.id.option_notify_time);
		optionCacheSize = (RelativeLayout) view
				.findViewById(R.id.option_cache_size);
		optionCacheClear = (RelativeLayout) view
				.findViewById(R.id.option_cache_clear);
		optionCacheAutoclear = (RelativeLayout) view
				.findViewById(R.id.option_cache_autoclear);
		optionRate = (RelativeLayout) view.findViewById(R.id.option_rate);
		optionShare = (RelativeLayout) view.findViewById(R.id.option_share);
		optionReset = (RelativeLayout) view.findViewById(R.id.option_reset);
		optionFeedback = (RelativeLayout) view
				.findViewById(R.id.option_feedback);
		optionAbout = (RelativeLayout) view.findViewById(R.id.option_about);

		themeButton = (ImageView) view.findViewById(R.id.btn_theme);
		imageButton = (ImageView) view.findViewById(R.id.btn_image);
		fullscreenButton = (ImageView) view.findViewById(R.id.btn_fullscreen);
		notifyButton = (ImageView) view.findViewById(R.id.btn_notify);
		autoclearButton = (ImageView) view.findViewById(R.id.btn_autoclear);

		// Add all listeners.
		themeButton.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		fullscreenButton.setOnClickListener(this);
		notifyButton.setOnClickListener(this);
		autoclearButton.setOnClickListener(this);
		optionPreferences.setOnClickListener(this);
		optionNotifyTime.setOnClickListener(this);
		optionCacheSize.setOnClickListener(this);
		optionCacheClear.setOnClickListener(this);
		optionRate.setOnClickListener(this);
		optionShare.setOnClickListener(this);
		optionReset.setOnClickListener(this);
		optionFeedback.setOnClickListener(this);
		optionAbout.setOnClickListener(this);

		notifyTimeText = (TextView) view.findViewById(R.id.notify_time);
		cacheSizeText = (TextView) view.findViewById(R.id.cache_size);

		// Apply the color scheme to the fragment.
		applyColorScheme(settingValues[0]);

		// Set the button state as per the settings values.
		if (settingValues[0] == 1) {
			themeButton.setImageResource(R.drawable.switch_off);
		} else {
			themeButton.setImageResource(R.drawable.switch_on);
		}
		if (settingValues[1] == 1) {
			imageButton.setImageResource(R.drawable.switch_on);
		} else {
			imageButton.setImageResource(R.drawable.switch_off);
		}
		if (settingValues[5] == 1) {
			fullscreenButton.setImageResource(R.drawable.switch_on);
		} else {
			fullscreenButton.setImageResource(R.drawable.switch_off);
		}
		if (settingValues[3] == 1) {
			autoclearButton.setImageResource(R.drawable.switch_on);
		} else {
			autoclearButton.setImageResource(R.drawable.switch_off);
		}
		// The notification flag is a string. "1" draws the switch on and any other number draws it
		// off.
		if (Integer.parseInt(notifyValues[1]) == 1) {
			notifyButton.setImageResource(R.drawable.switch_on);
		} else {
			notifyButton.setImageResource(R.drawable.switch_off);
		}
		notifyTimeParts = notifyValues[0].split("-");
		// For "7-30", formatTime gets hour 7 and minute 30. The text it returns is shown without
		// further change.
		notifyTimeText.setText(appData.formatTime(
				Integer.parseInt(notifyTimeParts[0]),
				Integer.parseInt(notifyTimeParts[1])));
		cacheSizeText.setText(cacheSizeOptions[settingValues[4]]);

		return view;

	}

	@Override
	public void onClick(View v) {
		// Holds the analytics label for the event sent at the end of most cases. Cases that send
		// no event, or that use a literal label, leave it unset.
		String category;
		switch (v.getId()) {

		// Flips between light (1) and dark (0), keeping the switch drawn inverted. The new value
		// goes to AppData and the "theme" column, then applyColorScheme repaints at once so no
		// restart is needed. The event value is the theme code after the flip.
		case R.id.btn_theme:
			category = "app_theme";
			if (settingValues[0] == 1) {
				themeButton.setImageResource(R.drawable.switch_on);
				settingValues[0] = 0;
				appData.setSetting(0, settingValues[0]);
				prefs.updateSettingInt("theme", settingValues[0]);
				applyColorScheme(settingValues[0]);
			} else {
				themeButton.setImageResource(R.drawable.switch_off);
				settingValues[0] = 1;
				appData.setSetting(0, settingValues[0]);
				prefs.updateSettingInt("theme", settingValues[0]);
				applyColorScheme(settingValues[0]);
			}
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_ST_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(category)
					.setValue(settingValues[0]).build());
			break;

		// Flips image loading and stores it both in AppData index 1 and the "loadImages" column.
		// The analytics value is the new state, 0 or 1.
		case R.id.btn_image:
			category = "load_image";
			if (settingValues[1] == 1) {
				imageButton.setImageResource(R.drawable.switch_off);
				settingValues[1] = 0;
				appData.setSetting(1, settingValues[1]);
				prefs.updateSettingInt("loadImages",
						settingValues[1]);
			} else {
				imageButton.setImageResource(R.drawable.switch_on);
				settingValues[1] = 1;
				appData.setSetting(1, settingValues[1]);
				prefs.updateSettingInt("loadImages",
						settingValues[1]);
			}
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_ST_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(category)
					.setValue(settingValues[1]).build());
			break;

		// Flips immersive mode at index 5 and the "immersiveMode" column. A long toast tells the
		// user the new state, and nothing else on screen changes here.
		case R.id.btn_fullscreen:
			category = "full_screen";
			if (settingValues[5] == 1) {
				fullscreenButton.setImageResource(R.drawable.switch_off);
				settingValues[5] = 0;
				appData.setSetting(5, settingValues[5]);
				prefs.updateSettingInt("immersiveMode",
						settingValues[5]);
				Toast.makeText(context,
						resources.getString(R.string.t_fullscreen_disabled), Toast.LENGTH_LONG)
						.show();
			} else {
				fullscreenButton.setImageResource(R.drawable.switch_on);
				settingValues[5] = 1;
				appData.setSetting(5, settingValues[5]);
				prefs.updateSettingInt("immersiveMode",
						settingValues[5]);
				Toast.makeText(context,
						resources.getString(R.string.t_fullscreen_enabled), Toast.LENGTH_LONG)
						.show();
			}
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_ST_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(category)
					.setValue(settingValues[5]).build());
			break;

		// Turning notifications off stores "0", cancels the daily alarm through AppData and calls
		// setBootReceiverEnabled(2). Turning them on stores "1" and schedules the alarm from the
		// whole notifyValues array, so the saved time and flag go together. The event value is
		// parsed from the flag after the change.
		case R.id.btn_notify:
			category = "notification_status";
			if (Integer.parseInt(notifyValues[1]) == 1) {
				notifyButton.setImageResource(R.drawable.switch_off);
				notifyValues[1] = "0";
				prefs.updateNotificationSettings(notifyValues);
				appData.cancelDailyAlarm();
				appData.setBootReceiverEnabled(2);
				Toast.makeText(context,
						resources.getString(R.string.t_notify_disabled),
						Toast.LENGTH_SHORT).show();
			} else {
				notifyButton.setImageResource(R.drawable.switch_on);
				notifyValues[1] = "1";
				prefs.updateNotificationSettings(notifyValues);
				appData.scheduleDailyAlarm(notifyValues);
				Toast.makeText(context,
						resources.getString(R.string.t_notify_enabled),
						Toast.LENGTH_SHORT).show();
			}
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_ST_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(category)
					.setValue(Integer.parseInt(notifyValues[1])).build());
			break;

		// Flips autoclear at index 3 and writes it to the "clearCache" column. This case makes no
		// AppData setSetting call.
		case R.id.btn_autoclear:
			category = "cache_autoclear";
			if (settingValues[3] == 1) {
				autoclearButton.setImageResource(R.drawable.switch_off);
				settingValues[3] = 0;
				prefs.updateSettingInt("clearCache",
						settingValues[3]);
			} else {
				autoclearButton.setImageResource(R.drawable.switch_on);
				settingValues[3] = 1;
				prefs.updateSettingInt("clearCache",
						settingValues[3]);
			}
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_ST_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(category)
					.setValue(settingValues[3]).build());
			break;

		case R.id.option_preferences:
			// Opens SettingsDialog with DIALOG_PREFERENCES and 0 and sends a UI item-select event
			// labelled "preferences".
			new SettingsDialog(context, DIALOG_PREFERENCES, 0).show();
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_UI_EVENTS))
					.setAction(getString(R.string.EA_ITEM_SELECT)).setLabel("preferences").build());
			break;

		case R.id.option_notify_time:
			// The picker starts at the hour and minute parsed in onCreateView. The last argument
			// false asks for a 12-hour clock. TimeSetListener is given this fragment, and no
			// analytics event is sent here.
			new TimePickerDialog(context, new TimeSetListener(this),
					Integer.parseInt(notifyTimeParts[0]),
					Integer.parseInt(notifyTimeParts[1]), false).show();
			break;

		case R.id.option_cache_size:
			// The dialog gets the same labels used for cacheSizeText. Its cancel listener is given
			// this fragment.
			CacheSizeDialog cacheDialog = new CacheSizeDialog(context,
					cacheSizeOptions);
			cacheDialog.setOnCancelListener(new CacheSizeCancelListener(this));
			cacheDialog.show();
			break;

		case R.id.option_cache_clear:
			// Nothing is cleared yet; the confirmation dialog decides, and its own method sends
			// the event.
			showClearCacheConfirm();
			break;

		case R.id.option_rate:
			category = "app_rate";
			// The application context is passed instead of the activity.
			appData.rateApp(context.getApplicationContext());
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_UI_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(category).build());
			break;

		case R.id.option_share:
			category = "app_share";
			// ACTION_SEND with text/plain goes through a chooser titled "Share via". Any
			// RuntimeException from startActivity, such as ActivityNotFoundException, becomes a
			// short failure toast. The analytics event is sent whether or not the share started.
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT,
						resources.getString(R.string.txt_share_msg));
				this.context
						.startActivity(Intent.createChooser(intent, "Share via"));
			} catch (RuntimeException e) {
				Toast.makeText(context,
						resources.getString(R.string.t_action_failed),
						Toast.LENGTH_SHORT).show();
			}
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_UI_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(category).build());
			break;

		case R.id.option_reset:
			showResetConfirm();
			break;

		case R.id.option_feedback:
			category = "app_feedback";
			// Navigation is left to the host activity, which receives the string "FEEDBACK". The
			// about case sends "ABOUT" the same way.
			listener.deliver("FEEDBACK");
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_UI_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(category).build());
			break;

		case R.id.option_about:
			category = "app_about";
			listener.deliver("ABOUT");
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_UI_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(category).build());
			break;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pushes any analytics hits held in the local queue, including the screen view sent from
		// onStart.
		com.google.android.gms.analytics.GoogleAnalytics.getInstance(context).dispatchLocalHits();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// System.gc only asks the runtime to collect; it does not wait for or force a collection.
		System.gc();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared here because the retained instance outlives its activity, and keeping the
		// reference would hold on to the detached activity.
		listener = null;
	}

	/**
	 * Apply a color scheme to the fragment.
	 * 
	 * @param code
	 *            Theme code
	 */
	private void applyColorScheme(int code) {
		if (code == 1) {
			// Light Theme
			label1.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			label2.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			label3.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			label4.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			label5.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			label1.setTextColor(resources.getColor(R.color.tc_light_secondary));
			label2.setTextColor(resources.getColor(R.color.tc_light_secondary));
			label3.setTextColor(resources.getColor(R.color.tc_light_secondary));
			label4.setTextColor(resources.getColor(R.color.tc_light_secondary));
			label5.setTextColor(resources.getColor(R.color.tc_light_secondary));
			title1.setTextColor(resources.getColor(R.color.tc_light_primary));
			title2.setTextColor(resources.getColor(R.color.tc_light_primary));
			title3.setTextColor(resources.getColor(R.color.tc_light_primary));
			title4.setTextColor(resources.getColor(R.color.tc_light_primary));
			title5.setTextColor(resources.getColor(R.color.tc_light_primary));
			title6.setTextColor(resources.getColor(R.color.tc_light_primary));
			title7.setTextColor(resources.getColor(R.color.tc_light_primary));
			title8.setTextColor(resources.getColor(R.color.tc_light_primary));
			title9.setTextColor(resources.getColor(R.color.tc_light_primary));
			title10.setTextColor(resources.getColor(R.color.tc_light_primary));
			title11.setTextColor(resources.getColor(R.color.tc_light_primary));
			title12.setTextColor(resources.getColor(R.color.tc_light_primary));
			title13.setTextColor(resources.getColor(R.color.tc_light_primary));
			title14.setTextColor(resources.getColor(R.color.tc_light_primary));
			desc1.setTextColor(resources
					.getColor(R.color.tc_light_secondary));
			desc2.setTextColor(resources
					.getColor(R.color.tc_light_secondary));
			desc3.setTextColor(resources
					.getColor(R.color.tc_light_secondary));
			desc4.setTextColor(resources
					.getColor(R.color.tc_light_secondary));
			desc5.setTextColor(resources
					.getColor(R.color.tc_light_secondary));
			separator1.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			separator2.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			separator3.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			separator4.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			separator5.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			separator6.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			separator7.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			separator8.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			separator9.setBackgroundColor(resources
					.getColor(R.color.bg_light_bottom_2));
			optionTheme
					.setBackgroundResource(R.drawable.selector_category_light);
			optionImage
					.setBackgroundResource(R.drawable.selector_category_light);
			optionFullscreen
					.setBackgroundResource(R.drawable.selector_category_light);
			optionPreferences
					.setBackgroundResource(R.drawable.selector_category_light);
			optionNotify
					.setBackgroundResource(R.drawable.selector_category_light);
			optionNotifyTime
					.setBackgroundResource(R.drawable.selector_category_light);
			optionCacheSize
					.setBackgroundResource(R.drawable.selector_category_light);
			optionCacheClear
					.setBackgroundResource(R.drawable.selector_category_light);
			optionCacheAutoclear
					.setBackgroundResource(R.drawable.selector_category_light);
			optionRate
					.setBackgroundResource(R.drawable.selector_category_light);
			optionShare
					.setBackgroundResource(R.drawable.selector_category_light);
			optionReset
					.setBackgroundResource(R.drawable.selector_category_light);
			optionFeedback
					.setBackgroundResource(R.drawable.selector_category_light);
			optionAbout
					.setBackgroundResource(R.drawable.selector_category_light);
			notifyTimeText.setTextColor(resources
					.getColor(R.color.tc_light_secondary));
			cacheSizeText.setTextColor(resources
					.getColor(R.color.tc_light_secondary));
		} else {
			// Dark Theme
			label1.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			label2.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			label3.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			label4.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			label5.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			label1.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
			label2.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
			label3.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
			label4.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
			label5.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
			title1.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title2.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title3.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title4.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title5.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title6.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title7.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title8.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title9.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title10.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title11.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title12.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title13.setTextColor(resources.getColor(R.color.tc_dark_primary));
			title14.setTextColor(resources.getColor(R.color.tc_dark_primary));
			desc1.setTextColor(resources
					.getColor(R.color.tc_dark_secondary));
			desc2.setTextColor(resources
					.getColor(R.color.tc_dark_secondary));
			desc3.setTextColor(resources
					.getColor(R.color.tc_dark_secondary));
			desc4.setTextColor(resources
					.getColor(R.color.tc_dark_secondary));
			desc5.setTextColor(resources
					.getColor(R.color.tc_dark_secondary));
			separator1.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			separator2.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			separator3.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			separator4.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			separator5.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			separator6.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			separator7.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			separator8.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			separator9.setBackgroundColor(resources
					.getColor(R.color.bg_dark_bottom_2));
			optionTheme
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionImage
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionFullscreen
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionPreferences
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionNotify
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionNotifyTime
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionCacheSize
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionCacheClear
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionCacheAutoclear
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionRate
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionShare
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionReset
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionFeedback
					.setBackgroundResource(R.drawable.selector_category_dark);
			optionAbout
					.setBackgroundResource(R.drawable.selector_category_dark);
			notifyTimeText.setTextColor(resources
					.getColor(R.color.tc_dark_tertiary));
			cacheSizeText.setTextColor(resources
					.getColor(R.color.tc_dark_tertiary));
		}
	}

	/**
	 * Show the Clear Cache confirmation dialog.
	 */
	private void showClearCacheConfirm() {
		// The cache_clear event is sent when the dialog opens, so it counts requests and not
		// confirmed clears. Yes goes to CacheClearClickListener and No to DismissClickListener,
		// both given this fragment.
		final TitleDialog dialog = new TitleDialog(context);
		dialog.showTitle(getString(R.string.d_are_u_sure));
		dialog.setPositiveButton(context.getString(R.string.btn_yes),
				new CacheClearClickListener(this));
		dialog.setNegativeButton(context.getString(R.string.btn_no),
				new DismissClickListener(this));
		dialog.show();
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
				.setCategory(getString(R.string.EC_UI_EVENTS))
				.setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel("cache_clear").build());
	}

	/**
	 * Show the Reset confirmation dialog.
	 */
	private void showResetConfirm() {
		// The dialog adds the reset message under the warning title. Yes goes to
		// RestartClickListener and No to DialogDismissListener, and unlike the cache dialog no
		// analytics event is sent.
		final TitleDialog dialog = new TitleDialog(context);
		dialog.showTitle(getString(R.string.d_reset_warn));
		dialog.setMessage(getString(R.string.txt_reset_msg));
		dialog.setPositiveButton(context.getString(R.string.btn_yes),
				new RestartClickListener(this));
		dialog.setNegativeButton(context.getString(R.string.btn_no),
				new DialogDismissListener(this));
		dialog.show();
	}
}
