/*
 * Runs the app's one screen, which shows the home, category, quote list, favorites, quote view and
 * author info fragments in a single container. Each fragment has a field here, and its back-stack
 * entry is named after its section string, which is also stored through appData.setSection. Drawer
 * picks, list-navigation spinner picks and fragment callbacks push or pop those entries.
 * updateActionBar then rebuilds the action bar from the stored section, and handleBackNavigation
 * clears the fields above the entry it returns to. onCreate copies the database if it is missing
 * and reads the settings, then setupBannerAds schedules banner, entry and timed interstitial ads
 * and a settings refresh through handler-posted tasks that onDestroy cancels. ResponseReceiver is
 * registered in onResume and unregistered in onPause, and sends service results back into these
 * fields.
 */
package com.caltador.quotesaboutus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBar.OnNavigationListener;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.appnextsdk.Appnext;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.crashlytics.android.Crashlytics;
import com.caltador.quotesaboutus.adapters.SearchAdapter;
import com.caltador.quotesaboutus.data.InputValidator;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.dialogs.HelpDialog;
import com.caltador.quotesaboutus.dialogs.TitleDialog;
import com.caltador.quotesaboutus.fragments.AdFragment;
import com.caltador.quotesaboutus.fragments.AuthorInfoFragment;
import com.caltador.quotesaboutus.fragments.CategoryFragment;
import com.caltador.quotesaboutus.fragments.CategorySelectListener;
import com.caltador.quotesaboutus.fragments.NavigationDrawerCallbacks;
import com.caltador.quotesaboutus.fragments.NavigationDrawerFragment;
import com.caltador.quotesaboutus.fragments.OnPositionChangedListener;
import com.caltador.quotesaboutus.fragments.QuoteFragment;
import com.caltador.quotesaboutus.fragments.QuoteViewFragment;
import com.caltador.quotesaboutus.fragments.FavoritesFragment;
import com.caltador.quotesaboutus.fragments.QuoteSelectedListener;
import com.caltador.quotesaboutus.fragments.QuoteSelectionCallback;
import com.caltador.quotesaboutus.fragments.QuotesListFragment;
import com.caltador.quotesaboutus.models.AppNotifyModel;
import com.caltador.quotesaboutus.models.AppSettingsModel;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.APIService;
import com.caltador.quotesaboutus.services.ConnectivityListener;
import com.caltador.quotesaboutus.services.ConnectivityReceiver;

import java.io.File;
import java.io.IOException;

public class MainActivity extends ActionBarActivity implements OnNavigationListener, 
	OnPositionChangedListener, NavigationDrawerCallbacks, QuoteSelectionCallback, CategorySelectListener, QuoteSelectedListener, ConnectivityListener {
	
	/**
	 * Request codes that onActivityResult switches on; RESULT_SETTINGS is passed when
	 * onPositionChanged opens the settings screen for a result.
	 */
	protected static final int RESULT_SETTINGS = 2;
	protected static final int RESULT_PLAY_SERVICES = 1;
	/**
	 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
	 */
	private NavigationDrawerFragment navigationDrawerFragment;
	
	/**
	 * Static, so one dialog is shared by every caller of showProgressDialog; onCreate (on reset)
	 * and onDestroy set it to null so the next show builds it again with a live context.
	 */
	private static Dialog progressDialog = null;
	/**
	 * Replaced on every onCreate; onResume registers and onPause unregisters the instances held
	 * here.
	 */
	private static ResponseReceiver responseReceiver = null;
	private static ConnectivityReceiver connectivityReceiver= null;
	static String interAdUnitIdEnter = "YOUR_INTERSTITIAL_ENTER_AD_UNIT_ID";
	static String interAdUnitIdTimed = "YOUR_INTERSTITIAL_TIMED_AD_UNIT_ID";
	static String appnextAppId = "YOUR_APPNEXT_APP_ID";
	
	InputMethodManager inputMethodManager;
	FragmentManager fragmentManager;
	
	QuoteFragment homeFragment;
	CategoryFragment categoryFragment;
	QuotesListFragment quoteListFragment; 
	FavoritesFragment favoritesFragment; 
	QuoteViewFragment quoteViewFragment; 
	AuthorInfoFragment authorInfoFragment;
	private AdFragment bannerFragment;
	
	private FrameLayout primaryContainer, bannerTopContainer, bannerBottomContainer;
	
	/**
	 * Settings read from the database in onCreate and after the settings screen returns; index 0
	 * is the theme, 3 asks for the cache to be cleared on exit when 1, 4 picks the disk cache
	 * step, 5 asks for fullscreen when 1, and 6 selects the update (1) or blocker (100) dialog.
	 */
	private int[] appSettingsValues;
	AppSettingsModel appSettingsModel;
	com.google.android.gms.ads.InterstitialAd interstitialAdEnter, interstitialAdTimed;
	Appnext appnext;
	/**
	 * loadAdWithDelay and scheduleInterstitial both store the task they post in
	 * adEnterHandler/adEnterRunnable, and setupBannerAds does the same for the settings refresh,
	 * so onDestroy can remove them.
	 */
	private Handler adEnterHandler, settingsHandler;
	private Runnable adEnterRunnable, settingsRunnable;
	
	QuoteDatabase databaseHelper;
	AppData appData;
	Resources resources;
	com.google.android.gms.analytics.Tracker tracker;

	private ActionBar actionBar;
	private String actionBarTitle;
	
	private LayoutInflater layoutInflater;
	
	private String currentScreen;
	private SpinnerAdapter spinnerAdapter;
	
	/**
	 * selectedMenu is the drawer position: 0 home, 1 to 5 categories with a spinner, 6 favorites,
	 * 7 my quotes; selectedSpinner indexes both the spinner labels and spinnerApiValues.
	 */
	private int selectedMenu = 0, selectedSpinner = 0;
	/**
	 * Replaced in onCreate by appData.getLastDate() and compared with the session and interstitial
	 * dates stored in appSettingsModel to detect a new day.
	 */
	private String sessionDate = "00-00-0000";
	private String[] spinnerApiValues = null;
	
	/**
	 * exitPending is set by the first back press at the root, and a second press while it is true
	 * exits; adEnterShown is kept across restarts in the saved bundle and, when true, makes
	 * setupBannerAds skip the entry interstitial.
	 */
	boolean exitPending = false, adEnterShown = false;
	/**
	 * Set to true in onCreate only when the database was just copied, so on that launch the entry
	 * interstitial and pending notifications are skipped.
	 */
	private boolean adsDisabled = false;
	
	/**
	 * Builds the dialog on the first call with the given context and reuses it after that;
	 * cancelling it runs CancelToastListener.
	 */
	public static void showProgressDialog(Context context) {
		if (progressDialog == null) {
			//create or recreate the dialog object
			progressDialog = new Dialog(context);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new CancelToastListener(context));
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.dialog_progress);
			
			// A transparent window background lets only the dialog_progress layout show.
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			
			progressDialog.show();
		}else{
			progressDialog.show();
		}
	}
	
	/**
	 * Posts a system notification for a pending notice: type 1 opens its link with ACTION_VIEW and
	 * any other type reopens MainActivity.
	 */
	private void showNotification(AppNotifyModel appNotify) {
	    final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
	    
	    notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify)
	        .setContentTitle(appNotify.getNotifyTitle())
	        .setAutoCancel(true);
	    
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    	notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

	    // Both branches set the same content text; from Jelly Bean on, BigTextStyle also lets the
	    // notification expand to show the full message.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
		    notificationBuilder.setContentText(appNotify.getNotifyMessage());
		    
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.bigText(appNotify.getNotifyMessage());
			notificationBuilder.setStyle(style);
			
		}else{
			notificationBuilder.setContentText(appNotify.getNotifyMessage());
		}
	    
	    Intent resultIntent;
	    if (appNotify.getNotifyType() == 1) {
	        resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appNotify.getNotifyLink()));
	    } else {
	        resultIntent = new Intent(this, MainActivity.class);
	    }
	    
	    // CLEAR_TOP brings back an existing MainActivity instead of stacking a new one, and
	    // FLAG_UPDATE_CURRENT with request code 0 makes a later notice replace the intent of an
	    // earlier one.
	    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    notificationBuilder.setContentIntent(resultPendingIntent);
	    
	    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    // The fixed id 127 means each new notice replaces the one already shown.
	    notificationManager.notify(127, notificationBuilder.build());
	}
	
	/**
	 * Inflates a new custom title view on each call; showheader shows the icon as a back button
	 * wired to BackButtonClickListener, and showDrawerIndicator shows or hides the home icon set
	 * in onCreate.
	 */
	private void setActionBarTitle(boolean showheader, boolean showDrawerIndicator, String title) {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(showDrawerIndicator);
		actionBar.setDisplayShowCustomEnabled(true);
			
		View actionBarView = layoutInflater.inflate(R.layout.actionbar_title, null);
			
		TextView tvTitle = (TextView) actionBarView.findViewById(R.id.action_tv_title);
		tvTitle.setText(title);
			
		ImageView ivIcon = (ImageView) actionBarView.findViewById(R.id.action_iv_icon);
		if (showheader){
			ivIcon.setVisibility(View.VISIBLE);
			ivIcon.setOnClickListener(new BackButtonClickListener(this));
		}else
			ivIcon.setVisibility(View.GONE);
			
		actionBar.setCustomView(actionBarView);
	}
	
	/**
	 * The title is set only when it is longer than one character; type 2 adds a store-link
	 * positive button, while other types get only the close button.
	 */
	private void showNotifyDialog(AppNotifyModel appNotify) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (appNotify.getNotifyTitle().length() > 1)
			builder.setTitle(appNotify.getNotifyTitle());
		builder.setMessage(appNotify.getNotifyMessage());
		builder.setCancelable(true);
		builder.setNegativeButton(getString(R.string.btn_close), new DismissDialogListener(this));
		
		if (appNotify.getNotifyType() == 2)
			builder.setPositiveButton(appNotify.getNotifyButton(), new StoreLinkDialogListener(this, appNotify));
		
		builder.show();
	}
	
	/**
	 * Builds the entry interstitial. Loading is deferred through loadAdWithDelay with network 0,
	 * and retry is passed on to the load listener.
	 */
	void loadInterstitialEnter(boolean retry) {
		interstitialAdEnter = new com.google.android.gms.ads.InterstitialAd(this);
	    interstitialAdEnter.setAdUnitId(interAdUnitIdEnter);
	    interstitialAdEnter.setAdListener(new InterstitialLoadListener(this, retry));
	    loadAdWithDelay(0);
	}
	
	/**
	 * Network 2 tells EntryAdLoadTask to load this ad after the same entry delay as the other
	 * interstitial; retry goes only to the no-ads listener.
	 */
	void loadAppnextAd(boolean retry) {
	    appnext= new Appnext(this);
	    appnext.setAppID(appnextAppId);
	    appnext.setAdLoadInterface(new AppnextLoadedListener(this));
	    appnext.setNoAdsInterface(new AppnextNoAdsListener(this, retry));
	    loadAdWithDelay(2);
	}
	
	/**
	 * Theme 1 gives the light background, and any other value the dark one.
	 */
	private void setPrimaryBackground(int theme) {
		if (theme == 1)
			primaryContainer.setBackgroundColor(resources.getColor(R.color.bg_light_bottom_2));
		else
			primaryContainer.setBackgroundColor(resources.getColor(R.color.bg_dark_bottom_2));
	}
	
	/**
	 * Does nothing when the dialog was never created or is not showing.
	 */
	public static void dismissProgressDialog(){
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	/**
	 * Runs from onCreateOptionsMenu, so every supportInvalidateOptionsMenu rebuilds the bar; an
	 * open drawer returns early with "Menu" and leaves configChanged as it is.
	 */
	private void updateActionBar() {
		if (navigationDrawerFragment.isDrawerOpen()) {
			setActionBarTitle(false, true, "Menu");
			return;
		}
		
		currentScreen = appData.getSection();
		if (currentScreen.equals("authorinfo")){
			setActionBarTitle(true, false, getString(R.string.abt_aboutauthor));
			
		}else if (currentScreen.equals("home")){
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
				
			View actionBarView = layoutInflater.inflate(R.layout.actionbar_title, null);
				
			TextView tvTitle = (TextView) actionBarView.findViewById(R.id.action_tv_title);
			tvTitle.setVisibility(View.GONE);
			
			ImageView ivIcon = (ImageView) actionBarView.findViewById(R.id.action_iv_icon);
			ivIcon.setImageResource(R.drawable.quotes_about);
			// Padding is added only when not in portrait.
			if (!appData.getPortrait())
				ivIcon.setPadding(4, 4, 4, 4);
			
			ivIcon.setVisibility(View.VISIBLE);
				
			actionBar.setCustomView(actionBarView);
			
		}else if(currentScreen.equals("category")){			
			// In search mode the bar becomes an autocomplete field, and the soft keyboard is
			// forced open so typing can start at once.
			if (appData.getSearchMode()){			
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setDisplayShowCustomEnabled(true);
					
				View actionBarView = layoutInflater.inflate(R.layout.actionbar_search, null);
				
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			    
			    SearchAdapter searchAdapter = new SearchAdapter(this, R.layout.custom_sp_submenu, currentCategoryName());
			    AutoCompleteTextView autoCompleteSearch = (AutoCompleteTextView) actionBarView.findViewById(R.id.action_auto_search);
			    autoCompleteSearch.setDropDownBackgroundResource(R.drawable.bg_search);
			    autoCompleteSearch.setDropDownVerticalOffset(8);
			    autoCompleteSearch.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf"));
			    autoCompleteSearch.setTextColor(resources.getColor(R.color.white));
			    
			    // Example: a layout width of 480 gives 16 for the text size, and 600 gives 20.
			    if (appData.getLayoutWidth() <= 480)
			    	autoCompleteSearch.setTextSize(16);
			    else
			    	autoCompleteSearch.setTextSize(20);
			    
			    autoCompleteSearch.setHintTextColor(resources.getColor(R.color.bg_footer));
			    autoCompleteSearch.requestFocus();
			    autoCompleteSearch.setHint(getString(R.string.abt_search) + " " + currentCategoryName());
			    autoCompleteSearch.setOnEditorActionListener(new SearchActionListener(this, searchAdapter, autoCompleteSearch));
			    autoCompleteSearch.setAdapter(searchAdapter); 
			    // A threshold of 1 shows suggestions after the first character.
			    autoCompleteSearch.setThreshold(1); 
			    autoCompleteSearch.setOnItemClickListener(new AutoCompleteItemClickListener(this, autoCompleteSearch, searchAdapter));
			    autoCompleteSearch.setOnFocusChangeListener(new SearchFocusListener(this, autoCompleteSearch));
			    
			    ImageView goSearch = (ImageView) actionBarView.findViewById(R.id.action_iv_icon);
			    goSearch.setVisibility(View.VISIBLE);
			    goSearch.setOnClickListener(new SearchButtonClickListener(this, autoCompleteSearch));
			    
				actionBar.setCustomView(actionBarView);
				
			}else{
				// Outside search mode, category screens use list navigation; the spinner adapter
				// and its selection are reapplied only after updateSpinnerAdapter flagged a
				// change, and the flag is cleared here.
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);
				actionBar.setDisplayShowHomeEnabled(true);
				actionBar.setDisplayShowCustomEnabled(false);
				if (appData.getSpinnerChanged()){
					actionBar.setListNavigationCallbacks(spinnerAdapter, this);
					actionBar.setSelectedNavigationItem(selectedSpinner);
					appData.setSpinnerChanged(false);
				}
			}
				
		}else if (currentScreen.equals("favorites")){
			// Position 6 is favorites and 7 is my quotes; any other menu value leaves the bar as
			// it was.
			if (selectedMenu == 6)
				setActionBarTitle(false, true, getString(R.string.abt_favorites));
			else if (selectedMenu == 7)
				setActionBarTitle(false, true, getString(R.string.abt_myquotes));

		}else if (currentScreen.equals("quotelist"))
			setActionBarTitle(true, false, actionBarTitle);
		
		else if (currentScreen.equals("quoteview")){
			if (selectedMenu == 6)
				setActionBarTitle(true, false, getString(R.string.abt_favorites));
			else if (selectedMenu == 7)
				setActionBarTitle(true, false, getString(R.string.abt_myquotes));
			
			else
				setActionBarTitle(true, false, actionBarTitle);
		}
		// The restore flag lasts until the first full bar rebuild, which lets
		// onNavigationDrawerItemSelected tell a restore from a real selection until then.
		appData.setConfigChanged(false);
	}
	
	/**
	 * Menu 5 with spinner item 0 takes the section name at index 6 rather than 5; for example
	 * selectedMenu 5 with spinner 2 gives getSectionName(5), and with spinner 0 it gives
	 * getSectionName(6).
	 */
	private String currentCategoryName() {
		if (selectedMenu == 5 && selectedSpinner == 0)
			return appData.getSectionName(selectedMenu + 1);
		else
			return appData.getSectionName(selectedMenu);
	}
	
	/**
	 * Leaves the search bar: the menu is rebuilt, so the category bar takes list navigation again.
	 */
	void closeSearch() {
		supportInvalidateOptionsMenu();
	}
	
	/**
	 * help.txt is read from assets and shown as HTML.
	 */
	final void showHelpDialog() {
		HelpDialog helpDialog = new HelpDialog(this);
		helpDialog.setMessage(Html.fromHtml(appData.readAssetText(this, "help.txt")));
		helpDialog.show();
	}
	
	final void showPendingNotify() {
		AppNotifyModel appNotify = databaseHelper.getAppNotify();
		
		// A notify code of 0 means there is no pending notice.
		if (appNotify.getNotifyCode() == 0 || adsDisabled)
			return;
		
		// Types 1 and 3 go to the notification bar and types 2 and 4 to a dialog; any other type
		// shows nothing.
		if ((appNotify.getNotifyType() == 1) || (appNotify.getNotifyType() == 3))
			showNotification(appNotify);
		else if ((appNotify.getNotifyType() == 2) || (appNotify.getNotifyType() == 4))
			showNotifyDialog(appNotify);
	}
	
	private void handleBackNavigation() {
		int stackCount = fragmentManager.getBackStackEntryCount(); 
		// With fewer than two entries only the first pushed fragment is left, so back works as a
		// two-press exit, clearing the cache first when setting 3 is 1.
		if (stackCount < 2){
			if (exitPending){
				finish();
				if (appSettingsValues[3] == 1)
					appData.clearCache(0);
				System.exit(0);
			}else{
				exitPending = true;
				Toast.makeText(this, resources.getString(R.string.t_exit_app), Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new ResetFlagRunnable(this), 2500);
			}
			
		}else{
			// The entry at count - 2 is the one that will be visible after the pop; fragment
			// fields above it are set to null so later selections create them anew. Example: the
			// stack home, category, quotelist, quoteview gives "quotelist", which clears the quote
			// view and author info fields.
			String previousFragment = fragmentManager.getBackStackEntryAt(stackCount - 2).getName();
			
			if (previousFragment.equals("home")){
				navigationDrawerFragment.setCurrentPosition(0);
				selectedMenu = 0;
				appData.setTabIndex(0);
				appData.setSection("home");
				categoryFragment = null;
				favoritesFragment = null; 
				quoteListFragment = null; 
				quoteViewFragment = null;
				authorInfoFragment = null; 
				
			}else if(previousFragment.equals("category")){
				favoritesFragment = null; 
				quoteListFragment = null; 
				quoteViewFragment = null; 
				authorInfoFragment = null;
				appData.setSection("category");
				
			}else if (previousFragment.equals("quotelist")){
				quoteViewFragment = null;
				authorInfoFragment = null;
				appData.setSection("quotelist");
				
			}else if (previousFragment.equals("favorites")){
				categoryFragment = null;
				quoteListFragment = null; 
				quoteViewFragment = null; 
				authorInfoFragment = null;
				appData.setSection("favorites");
				
			}else if (previousFragment.equals("quoteview")){
				authorInfoFragment = null;
				appData.setSection("quoteview");
				
			}else if (previousFragment.equals("authorinfo"))
				appData.setSection("authorinfo");
			
			// The section is updated before the pop so the next action bar rebuild matches the
			// fragment being shown.
			super.onBackPressed();
		}
	}
	
	/**
	 * Sets up the banner once per activity instance, then decides between the entry and timed
	 * interstitials, then schedules a settings refresh.
	 */
	private void setupBannerAds() {
		if (bannerFragment == null){
			bannerFragment = AdFragment.newInstance(appSettingsModel.getBannerAdPosition(), appSettingsModel.getBannerAdType());
			
			// Banner position 0 uses the bottom container, and any other value the top one.
			if (appSettingsModel.getBannerAdPosition() == 0){
				bannerBottomContainer.setVisibility(View.VISIBLE);
				bannerTopContainer.setVisibility(View.GONE);
				fragmentManager.beginTransaction().replace(R.id.banner_bottom, bannerFragment, "banner").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
			}else{
				bannerTopContainer.setVisibility(View.VISIBLE);
				bannerBottomContainer.setVisibility(View.GONE);
				fragmentManager.beginTransaction().replace(R.id.banner_top, bannerFragment, "banner").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
			}
		}

		// Example: on a new day the entry ad is loaded and the counter becomes 1; the next session
		// on the same day sees 1 (odd), shows nothing and stores 2; the one after that sees 2 and
		// loads the ad.
		if (!adsDisabled && !adEnterShown && appSettingsModel.getInterAdEnter() != 0){
			
			// entry interstitial on the first session of a day and on every second session after it
			if ((appSettingsModel.getSessionDate().equals(sessionDate) && (appSettingsModel.getSessionCounter() % 2) == 0) || 
					(!appSettingsModel.getSessionDate().equals(sessionDate))){
				
				// Type 0 builds the Play Services interstitial and type 2 the Appnext ad, each
				// only if that object does not exist yet; other types load nothing.
				if ((appSettingsModel.getInterAdType() == 0) && (interstitialAdEnter == null))
					loadInterstitialEnter(true);
				else if ((appSettingsModel.getInterAdType() == 2) && (appnext == null))
					loadAppnextAd(true);
      							
			}
			updateSessionCounter();
			
		}else{
			// Reached when ads are disabled for this launch, the entry ad was already shown, or
			// getInterAdEnter() is 0.
			loadInterstitialTimed();
		}
			
		// When the stored settings date differs from appData's last date, StartApiServiceTask is
		// posted to run 30 seconds later.
		if (!appSettingsModel.getSettingsDate().equals(appData.getLastDate())){
			// A refresh still pending from an earlier pass is replaced, so onDestroy can cancel it.
			if (settingsHandler != null) settingsHandler.removeCallbacks(settingsRunnable);
			settingsHandler = new Handler();
    		settingsRunnable = new StartApiServiceTask(this);
    		settingsHandler.postDelayed(settingsRunnable, 30 * 1000);
		}
    }
	
	/**
	 * A new day restarts the session count at 1; otherwise it goes up by one, in both the database
	 * and the in-memory model.
	 */
	private void updateSessionCounter() {
		if (!appSettingsModel.getSessionDate().equals(sessionDate)){
			databaseHelper.updateSessionCounter(sessionDate, 1);
			appSettingsModel.updateSessionParams(sessionDate, 1);
		}else{
			databaseHelper.updateSessionCounter(sessionDate, appSettingsModel.getSessionCounter() + 1);
			appSettingsModel.updateSessionParams(sessionDate, appSettingsModel.getSessionCounter() + 1);
		}
	}
	
	/**
	 * Runs on every resume, so the non-cancelable dialog appears again after each return; value
	 * 100 is written in onCreate when InputValidator.isAdBlocked() reports true, and its dialog
	 * offers only the exit button.
	 */
	private void showUpdateOrBlockerDialog() {
		if (appSettingsValues[6] == 1 || appSettingsValues[6] == 100){
			TitleDialog titleDialog = new TitleDialog(this);
			switch (appSettingsValues[6]){
			
				case 1:
					titleDialog.showTitle(getString(R.string.d_update));
					titleDialog.setMessage(getString(R.string.txt_update));
					titleDialog.setCancelable(false);
					titleDialog.setPositiveButton(getString(R.string.btn_update), new ConfirmDialogListener(this));
					titleDialog.show();
					break;
				
				case 100:
					titleDialog.showTitle(getString(R.string.d_ad_blocker));
					titleDialog.setMessage(getString(R.string.txt_ad_blocker));
					titleDialog.setCancelable(false);
					titleDialog.setNegativeButton(getString(R.string.btn_exit), new ExitDialogListener(this));
					titleDialog.show();
					break;
			}
		}
	}
	
	/**
	 * count is the daily cap of timed ads and duration is the delay in seconds. Example: with
	 * count 3 and a stored counter of 2 for today, InterstitialStatusUpdater is posted and 3 is
	 * stored; the next call finds 3 and posts nothing.
	 */
	public void scheduleInterstitial(int count, int duration) {
		if (appSettingsModel.getInterAdDate().equals(sessionDate)){
			int updatedCount = appSettingsModel.getInterAdCounter();
			if (updatedCount < count){
				adEnterHandler = new Handler();
	    		adEnterRunnable = new InterstitialStatusUpdater(this, count);
	    		adEnterHandler.postDelayed(adEnterRunnable, duration * 1000);
	    		updatedCount++;
	    		appSettingsModel.updateInterAdParams(sessionDate, updatedCount);
	    		databaseHelper.updateInterAdCounter(sessionDate, updatedCount);
			}
		}else{
			// On a new day the counter is reset for today and the method calls itself once with
			// the model's count and interval; since the date now matches, the recursion stops
			// there.
			appSettingsModel.updateInterAdParams(sessionDate, 0);
			databaseHelper.updateInterAdCounter(sessionDate, 0);
			scheduleInterstitial(appSettingsModel.getInterAdCount(), appSettingsModel.getInterAdTimed());
		}
		
	}
	
	@Override
	public void onQuoteSelected(int position, int views, int loves, int shares) {
		// While a quote view exists, a repeated selection pushes nothing; the field is set to null
		// again by back navigation or a drawer selection.
		if (quoteViewFragment == null){
			quoteViewFragment = QuoteViewFragment.newInstance(position, null, 0, shares, views, loves);
			fragmentManager.beginTransaction().replace(R.id.primary_container, quoteViewFragment, "quoteview").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack("quoteview").commit();
			appData.setSection("quoteview");
		}
	}

	@Override
	public void onQuoteSelected(int categoryId, int position, int views, int loves, String searchTerm) {
		if (quoteViewFragment == null){
			quoteViewFragment = QuoteViewFragment.newInstance(0, searchTerm, categoryId ,position, views , loves);

			fragmentManager.beginTransaction().replace(R.id.primary_container, quoteViewFragment, "quoteview").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack("quoteview").commit();
			appData.setSection("quoteview");
		}
	}

	
	@Override
	public void onCategorySelected(int position, String categoryName, int quotes, int views, String searchTerm) {
		// Position 1 opens the quote list for the search term, or for the current category when
		// there is none, and builds the list title; for example category "Love" under menu 5 gets
		// the proverbs suffix, while other menus get the quotes suffix.
		if (position == 1){
			if (quoteListFragment == null){
				if (searchTerm != null)
					quoteListFragment = QuotesListFragment.newInstance(searchTerm, quotes, views);
				else
					quoteListFragment = QuotesListFragment.newInstance(currentCategoryName(), quotes, views);
					
				fragmentManager.beginTransaction().replace(R.id.primary_container, quoteListFragment, "quotelist").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack("quotelist").commit();
				appData.setSection("quotelist");
			}
			if (selectedMenu == 5)
				actionBarTitle = categoryName + " " + getString(R.string.abt_proverbs);
			else
				actionBarTitle = categoryName + " " + getString(R.string.abt_quotes);
		}else if(position == 2){
			// Position 2 switches the spinner instead: menus 1, 3 and 4 go to item 1, menu 2 to
			// item 3 and menu 5 to item 2.
			if (selectedMenu == 1 || selectedMenu == 3 || selectedMenu == 4)
				actionBar.setSelectedNavigationItem(1);
			else if (selectedMenu == 2)
				actionBar.setSelectedNavigationItem(3);
			else if (selectedMenu == 5)
				actionBar.setSelectedNavigationItem(2);
		}
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The labels and spinnerApiValues are filled together by updateSpinnerAdapter, so the same
		// index picks the API value for the chosen label.
		selectedSpinner = itemPosition;
		categoryFragment.selectCategory(selectedMenu, spinnerApiValues[itemPosition]);
		return true;
	}

	/**
	 * The getConfigChanged() branch runs while restoring after a configuration change. It only
	 * rebuilds the spinner data and does not push new fragments.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// A real selection leaves search mode and rebuilds the back stack; popping inclusively
		// removes the named entry and every entry above it.
		if (!appData.getConfigChanged()){
			appData.setSearchMode(false);
			
			// Home pops everything above the home entry and creates the home fragment only the
			// first time.
			if (position == 0){
				appData.setTabIndex(position);
				selectedMenu = position;
				
				fragmentManager.popBackStack("authorinfo", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				fragmentManager.popBackStack("category", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				fragmentManager.popBackStack("favorites", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				
				categoryFragment = null;
				favoritesFragment = null;
				quoteListFragment = null; 
				quoteViewFragment = null; 
				authorInfoFragment = null;
				
				if (homeFragment == null){
					homeFragment = QuoteFragment.newInstance();
					fragmentManager.beginTransaction().replace(R.id.primary_container, homeFragment, "home").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack("home").commit();
				}
				appData.setSection("home");
				
			}else if (position == 6 || position == 7){
				// The source passed is position - 5, so 1 means favorites and 2 means my quotes;
				// an existing fragment is switched in place with setSource.
				appData.setTabIndex(position);
				selectedMenu = position;
				
				fragmentManager.popBackStack("authorinfo", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				fragmentManager.popBackStack("category", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				fragmentManager.popBackStack("quoteview", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				
				categoryFragment = null;
				quoteViewFragment =  null; 
				quoteListFragment = null;
				authorInfoFragment = null; 
				
				if (favoritesFragment == null){
					favoritesFragment = FavoritesFragment.newInstance((position - 5));
					fragmentManager.beginTransaction().replace(R.id.primary_container, favoritesFragment, "favorites").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack("favorites").commit();
				}else
					favoritesFragment.setSource((position - 5), fragmentManager.findFragmentByTag("favorites").isVisible());
				
				appData.setSection("favorites");
				
			}else{
				// Positions 1 to 5 share one category fragment; the spinner is rebuilt and reset
				// to item 0 only when the drawer item changes, so choosing the same item again
				// keeps the spinner choice.
				fragmentManager.popBackStack("authorinfo", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				fragmentManager.popBackStack("favorites", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				fragmentManager.popBackStack("quotelist", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				
				favoritesFragment = null; 
				quoteListFragment = null; 
				quoteViewFragment = null; 
				authorInfoFragment = null;
				
				if (categoryFragment == null){
					categoryFragment = CategoryFragment.newInstance();
					fragmentManager.beginTransaction().replace(R.id.primary_container, categoryFragment, "category").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack("category").commit();
				}
				
				if (selectedMenu != position){
					appData.setTabIndex(position);
					selectedMenu = position;
					selectedSpinner = 0;
					updateSpinnerAdapter();
				}
				appData.setSection("category");
			}

		}else{
			// During a restore only selectedMenu is set, and spinner data is rebuilt only if a
			// category fragment was restored.
			if (categoryFragment != null){
				selectedMenu = position;
				updateSpinnerAdapter();
			}else
				selectedMenu = position;
		}
		
		// The label indexes SECTIONS_WITH_FAVORITES with selectedMenu, so that array needs an
		// entry for each drawer position from 0 to 7.
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(getString(R.string.EC_MM_EVENTS)).setAction(
				getString(R.string.EA_ITEM_SELECT)).setLabel(getString(R.string.EL_MENU) + AppConstants.SECTIONS_WITH_FAVORITES[selectedMenu]).build());
	}
	
	@Override
	public void onPositionChanged(int position) {
		// All three items open SettingsActivity with a LOAD extra; only settings is started for a
		// result, so that RESULT_OK can reload the settings here.
		if (position == 0){
			Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
			i.putExtra("LOAD", "settings");
			startActivityForResult(i, RESULT_SETTINGS);
			overridePendingTransition(R.anim.push_up_in, R.anim.noanim);
			
		}else if (position == 1){
			Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
			i.putExtra("LOAD", "feedback");
			startActivity(i);
			overridePendingTransition(R.anim.push_up_in, R.anim.noanim);
			
		}else if (position == 2){
			Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
			i.putExtra("LOAD", "about");
			startActivity(i);
			overridePendingTransition(R.anim.push_up_in, R.anim.noanim);
		}
	}
	
	/**
	 * The delay is getInterAdEnter() seconds, for example 5 gives 5000 ms; network is 0 for the
	 * Play Services interstitial and 2 for Appnext, as passed by the two loaders.
	 */
	public void loadAdWithDelay(int network) {
		adEnterHandler = new Handler();
		adEnterRunnable = new EntryAdLoadTask(this, network);
		adEnterHandler.postDelayed(adEnterRunnable, appSettingsModel.getInterAdEnter() * 1000);
	}
	
	/**
	 * Each menu from 1 to 5 loads a label array and a matching API-value array; any other menu
	 * keeps the previous pair. The spinnerChanged flag makes the next updateActionBar reattach the
	 * adapter.
	 */
	public void updateSpinnerAdapter() {
		if (selectedMenu == 1){
			spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.data_author, R.layout.custom_sp_submenu);
			spinnerApiValues = getResources().getStringArray(R.array.data_api_author);

		}else if (selectedMenu == 2){
			spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.data_topics, R.layout.custom_sp_submenu);
			spinnerApiValues = getResources().getStringArray(R.array.data_api_topics);

		}else if (selectedMenu == 3){
			spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.data_nationality, R.layout.custom_sp_submenu);
			spinnerApiValues = getResources().getStringArray(R.array.data_api_nationality);

		}else if (selectedMenu == 4){
			spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.data_profession, R.layout.custom_sp_submenu);
			spinnerApiValues = getResources().getStringArray(R.array.data_api_profession);

		}else if (selectedMenu == 5){
			spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.data_proverbs, R.layout.custom_sp_submenu);
			spinnerApiValues = getResources().getStringArray(R.array.data_api_proverbs);
		}
		
		appData.setSpinnerChanged(true);
		// On a real selection with the category fragment visible, the spinner goes back to its
		// first item.
		if (!appData.getConfigChanged()){
			if (categoryFragment.isVisible()){
				selectedSpinner = 0;
			}
		}
	}
	
	@Override
	public void onConnected() {
		// A reconnect calls setupBannerAds again; the null check there keeps the banner from being
		// added twice.
		setupBannerAds();

		// The home quote is requested again only while home is visible; APIService answers through
		// ResponseReceiver with request type 0.
		if (homeFragment != null){
			if (homeFragment.isVisible()){
				Intent intent = new Intent(this, APIService.class);
				intent.putExtra("request_type", 0);
				startService(intent);
			}
		}
	}
	
	@Override
	public void onDisconnected() {
	}
	
	public void loadInterstitialTimed() {
		// An interval of 0 turns timed ads off; otherwise the ad is built and its showing is left
		// to scheduleInterstitial.
		if (appSettingsModel.getInterAdTimed() != 0){
			interstitialAdTimed = new com.google.android.gms.ads.InterstitialAd(this);
			interstitialAdTimed.setAdUnitId(interAdUnitIdTimed);
			interstitialAdTimed.setAdListener(new InterstitialAdCallback(this));
			scheduleInterstitial(appSettingsModel.getInterAdCount(), appSettingsModel.getInterAdTimed());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_PLAY_SERVICES:
			if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(this, "Google Play Services must be installed.",Toast.LENGTH_SHORT).show();
				finish();
			}
			break;

		case RESULT_SETTINGS:
			// When settings return with RESULT_OK, the settings are read again, the background is
			// repainted and the home fragment refreshes.
			if (resultCode ==  Activity.RESULT_OK){
				appSettingsValues = appData.getSettings();
				setPrimaryBackground(appSettingsValues[0]);
				homeFragment.refreshSettings();
			}
			break;
			
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}	
	
	@Override
	public void onBackPressed() {
		handleBackNavigation();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
		// The RESET extra deletes the database file so copyIfMissing copies it again, and drops
		// the static dialog that holds the old context.
		boolean resetDb = getIntent().getBooleanExtra("RESET", false);
		if (resetDb){
			File path = new File(QuoteDatabase.databasePath + "quotesaboutus.db");
			path.delete();
			progressDialog = null;
		}
		
		Crashlytics.start(this);
		appData = (AppData) getApplicationContext();
		responseReceiver = new ResponseReceiver(this);
		connectivityReceiver = new ConnectivityReceiver(this);
		connectivityReceiver.setListener(this);
		
		databaseHelper = QuoteDatabase.getInstance(this);
		fragmentManager = getSupportFragmentManager();
		actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.ai_menu);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		
		resources = getResources();
		appData.setPortrait(resources.getBoolean(R.bool.orientation_portrait));
		appData.setLayoutWidth(resources.getInteger(R.integer.loaded_layout));
		
		tracker = ((AppData) getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
		
		// CONFIG_CHANGED is saved as true every time, so any restore from a bundle takes the
		// config-change path.
		if (savedInstanceState != null){
			adEnterShown = savedInstanceState.getBoolean("AD_ENTER");
			appData.setSection(savedInstanceState.getString("VISIBLE_FRAGMENT"));
			appData.setConfigChanged(savedInstanceState.getBoolean("CONFIG_CHANGED"));
			selectedSpinner = savedInstanceState.getInt("SELECTED_SPINNER");
			actionBarTitle = savedInstanceState.getString("ACTIONBAR_TITLE");
		}
		
		if (appData.getConfigChanged()) {
			// Fragments recreated by the fragment manager are found again by the same tags used
			// for their back-stack entries.
			homeFragment = (QuoteFragment) fragmentManager.findFragmentByTag("home");
			categoryFragment = (CategoryFragment) fragmentManager.findFragmentByTag("category");
			quoteListFragment = (QuotesListFragment) fragmentManager.findFragmentByTag("quotelist");
			quoteViewFragment =(QuoteViewFragment)  fragmentManager.findFragmentByTag("quoteview");
			favoritesFragment = (FavoritesFragment) fragmentManager.findFragmentByTag("favorites");
			authorInfoFragment = (AuthorInfoFragment) fragmentManager.findFragmentByTag("authorinfo");
		}
		
		try {
			// true means the database was just copied, so defaults are seeded: the font size,
			// larger animation and cache values when the width is over 480, the blocker flag, and
			// the daily alarm.
			boolean copied = databaseHelper.copyIfMissing();
			if(copied) {
				databaseHelper.updateSettingInt("fontSize", resources.getInteger(R.integer.default_font_size));
				if (appData.getLayoutWidth() > 480){
					databaseHelper.updateSettingInt("animation", 2);
					databaseHelper.updateSettingInt("cacheSize", 3);
				}
				if (InputValidator.isAdBlocked()){
					databaseHelper.updateAppInt("forceUpdate", 100);
				}
				
				appData.scheduleDailyAlarm(databaseHelper.getNotificationSettings());
				adsDisabled = true;
			}
			
			System.out.println("successfully created/open database");
			
		} catch (IOException e) {
			System.out.println("failed to create database error");
			e.printStackTrace();
		}
		
		// Settings are read only after the possible copy and seeding above, so a fresh database
		// already has its defaults.
		appSettingsValues = databaseHelper.getSettingsArray();
		appSettingsModel = databaseHelper.getAppSettings();
		sessionDate = appData.getLastDate();
		
		appData.setSettings(appSettingsValues);
		appData.setPreviousSettings(databaseHelper.getSettingsFlags());
        
        // The fullscreen flag is set before setContentView so the first layout already uses the
        // full window.
        if (appSettingsValues[5] == 1)
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_main);
		
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		primaryContainer = (FrameLayout) findViewById(R.id.primary_container);
		bannerTopContainer = (FrameLayout) findViewById(R.id.banner_top);
		bannerBottomContainer = (FrameLayout) findViewById(R.id.banner_bottom);
		
		// The containers are found before this call and before setupBannerAds, which uses them.
		setPrimaryBackground(appSettingsValues[0]);
		
		// Without a connection the ads are set up later in onConnected.
		if (appData.checkConnected(0))
			setupBannerAds();
		
		try {
		// The image loader is initialised once per process; its disk cache limit is
		// getStepSize(setting 4) megabytes, so a step of 3 gives 3 * 1024 * 1024 = 3,145,728
		// bytes.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext())
					.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(appData.getCacheDirectory(),
							new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator(), appData.getStepSize(appSettingsValues[4]) * 1024 * 1024)).build());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		navigationDrawerFragment = (NavigationDrawerFragment) fragmentManager.findFragmentById(R.id.navigation_drawer);
		navigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The custom action bar is rebuilt each time the menu is created.
		updateActionBar();
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		progressDialog = null;
		
		// The cache is cleared on destroy when setting 3 is 1, and pending ad and settings tasks
		// are removed so they do not run after the activity is gone.
		if (appSettingsValues[3] == 1)
			appData.clearCache(0);
		
		if (adEnterHandler != null && adEnterRunnable != null)
			adEnterHandler.removeCallbacks(adEnterRunnable);
		if (settingsHandler != null && settingsRunnable != null)
			settingsHandler.removeCallbacks(settingsRunnable);
		
		// The database stays open across a configuration change because the next instance gets the
		// same QuoteDatabase instance again.
		if (!isChangingConfigurations())
			databaseHelper.closeDatabase();
		
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Status broadcasts and connectivity callbacks reach the activity only between onResume
		// and onPause.
		android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(responseReceiver);
		connectivityReceiver.unregisterReceiver(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(responseReceiver, new IntentFilter("com.caltador.quotesaboutus.action.STATUS"));
		connectivityReceiver.registerReceiver(this);
		
		super.onResume();
		
		// The update or blocker dialog is checked again after every resume.
		showUpdateOrBlockerDialog();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("AD_ENTER", adEnterShown);
		// Marks the bundle so onCreate restores fragments by tag instead of building new ones.
		outState.putBoolean("CONFIG_CHANGED", true);
		outState.putInt("SELECTED_SPINNER", selectedSpinner);
		outState.putString("ACTIONBAR_TITLE", actionBarTitle);
		outState.putString("VISIBLE_FRAGMENT", appData.getSection());
	}

	@Override
	public void onStart() {
		super.onStart();
		com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The progress dialog is dismissed on stop so it is not left showing when the activity is
		// hidden.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
