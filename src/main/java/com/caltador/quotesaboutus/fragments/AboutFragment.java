/*
 * Shows a themed about screen with the app version, three HTML text sections read from an asset,
 * and six social icons that open external links. onCreate reads shared application state once:
 * theme flags, the analytics tracker and the section texts. Because the instance is retained,
 * onCreateView can run again for each new view and reuses those fields. The lifecycle callbacks
 * report a screen view on start and flush queued analytics hits on resume.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.TrackerName;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AboutFragment extends Fragment implements View.OnClickListener {
	/* Activity Components & Attributes */
	private Context context;
	private Resources resources;

	/* Main Components */
	private ScrollView scrollView;
	private TextView tvAppName1, tvAppName2, lblAbout, lblDisclaimer, lblLicense, tvAbout, tvDisclaimer, tvLicense, tvVersion;
	private ImageView ivFacebook, ivTwitter, ivGooglePlus, ivTumblr, ivPinterest, ivInstagram;

	private AppData appData;
	/**
	 * Only index 0 is read here: 1 selects the light palette, and any other value selects the dark
	 * one.
	 */
	private int[] themeFlags;
	/**
	 * onCreateView reads indices 0 to 2, so about.txt must contain at least three sections
	 * separated by the marker.
	 */
	private String[] aboutSections;
	private Tracker tracker;

	public AboutFragment() {
	}

	public static AboutFragment newInstance() {
		AboutFragment fragment = new AboutFragment();
		fragment.setArguments(new Bundle());
		fragment.setHasOptionsMenu(false);
		// A retained instance is not recreated on configuration changes, so the fields set in
		// onCreate stay valid while onCreateView builds a new view hierarchy.
		fragment.setRetainInstance(true);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity, used later to start link intents and to get the analytics
		// instance.
		context = getActivity();
		resources = getResources();
		appData = (AppData) context.getApplicationContext();
		themeFlags = appData.getSettings();
		tracker = appData.getTracker(TrackerName.APP_TRACKER);
		// The host rebuilds its options menu, because this fragment adds no items of its own
		// (setHasOptionsMenu(false)).
		getActivity().supportInvalidateOptionsMenu();

		// The marker has no regex metacharacters, so it splits literally; "A<split>B<split>C"
		// becomes ["A", "B", "C"].
		aboutSections = appData.readAssetText(context, "about.txt").split("<split>");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_about, container, false);

		scrollView = (ScrollView) rootView.findViewById(R.id.sv_root);

		ivFacebook = (ImageView) rootView.findViewById(R.id.iv_facebook);
		ivFacebook.setOnClickListener(this);
		ivTwitter = (ImageView) rootView.findViewById(R.id.iv_twitter);
		ivTwitter.setOnClickListener(this);
		ivGooglePlus = (ImageView) rootView.findViewById(R.id.iv_google_plus);
		ivGooglePlus.setOnClickListener(this);
		ivTumblr = (ImageView) rootView.findViewById(R.id.iv_tumblr);
		ivTumblr.setOnClickListener(this);
		ivPinterest = (ImageView) rootView.findViewById(R.id.iv_pinterest);
		ivPinterest.setOnClickListener(this);
		ivInstagram = (ImageView) rootView.findViewById(R.id.iv_instagram);
		ivInstagram.setOnClickListener(this);

		tvAppName1 = (TextView) rootView.findViewById(R.id.tv_app_name_1);
		tvAppName2 = (TextView) rootView.findViewById(R.id.tv_app_name_2);
		lblAbout = (TextView) rootView.findViewById(R.id.tv_lbl_about);
		lblDisclaimer = (TextView) rootView.findViewById(R.id.tv_lbl_disclaimer);
		lblLicense = (TextView) rootView.findViewById(R.id.tv_lbl_license);
		tvAbout = (TextView) rootView.findViewById(R.id.tv_about);
		tvDisclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);
		tvLicense = (TextView) rootView.findViewById(R.id.tv_license);
		tvVersion = (TextView) rootView.findViewById(R.id.tv_version);

		// Any failure while reading package info, such as NameNotFoundException, hides the version
		// line rather than stopping the view from being built.
		try {
			String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			tvVersion.setText("version " + version);
		} catch (Exception e) {
			tvVersion.setVisibility(View.GONE);
		}

		// Every text view and the scroll background get their colour from the same flag, and the
		// app name uses white on the dark theme.
		if (themeFlags[0] == 1) {
			scrollView.setBackgroundColor(resources.getColor(R.color.bg_light_content));
			lblAbout.setTextColor(resources.getColor(R.color.tc_light_primary));
			lblDisclaimer.setTextColor(resources.getColor(R.color.tc_light_primary));
			lblLicense.setTextColor(resources.getColor(R.color.tc_light_primary));
			tvAbout.setTextColor(resources.getColor(R.color.tc_light_secondary));
			tvDisclaimer.setTextColor(resources.getColor(R.color.tc_light_secondary));
			tvLicense.setTextColor(resources.getColor(R.color.tc_light_secondary));
			tvVersion.setTextColor(resources.getColor(R.color.tc_light_primary));
			tvAppName1.setTextColor(resources.getColor(R.color.tc_light_secondary));
			tvAppName2.setTextColor(resources.getColor(R.color.tc_light_secondary));
		} else {
			scrollView.setBackgroundColor(resources.getColor(R.color.bg_dark_content));
			lblAbout.setTextColor(resources.getColor(R.color.tc_dark_primary));
			lblDisclaimer.setTextColor(resources.getColor(R.color.tc_dark_primary));
			lblLicense.setTextColor(resources.getColor(R.color.tc_dark_primary));
			tvAbout.setTextColor(resources.getColor(R.color.tc_dark_secondary));
			tvDisclaimer.setTextColor(resources.getColor(R.color.tc_dark_secondary));
			tvLicense.setTextColor(resources.getColor(R.color.tc_dark_secondary));
			tvVersion.setTextColor(resources.getColor(R.color.tc_dark_primary));
			tvAppName1.setTextColor(resources.getColor(R.color.white));
			tvAppName2.setTextColor(resources.getColor(R.color.white));
		}

		// Html.fromHtml renders markup in each section, such as bold text or links, instead of
		// showing the tags as text.
		tvAbout.setText(Html.fromHtml(aboutSections[0]));
		tvDisclaimer.setText(Html.fromHtml(aboutSections[1]));
		tvLicense.setText(Html.fromHtml(aboutSections[2]));

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, so returning to this screen sends another screen view hit under the
		// S_SETTINGS name.
		tracker.setScreenName(getString(R.string.S_SETTINGS));
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onResume() {

		super.onResume();

		// Sends analytics hits queued on the device now instead of waiting for the next scheduled
		// dispatch.
		GoogleAnalytics.getInstance(context).dispatchLocalHits();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// System.gc() only requests a collection from the VM, and nothing here depends on it
		// running.
		System.gc();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Each icon opens the URL from its string resource with ACTION_VIEW, which lets the user's
		// chosen app handle it, and other view ids are ignored.
		switch (v.getId()) {
		case R.id.iv_facebook:
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.URL_FACEBOOK))));
			break;

		case R.id.iv_twitter:
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.URL_TWITTER))));
			break;

		case R.id.iv_google_plus:
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.URL_GOOGLE_PLUS))));
			break;

		case R.id.iv_tumblr:
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.URL_TUMBLR))));
			break;

		case R.id.iv_pinterest:
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.URL_PINTEREST))));
			break;

		case R.id.iv_instagram:
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.URL_INSTAGRAM))));
			break;
		}
	}
}
