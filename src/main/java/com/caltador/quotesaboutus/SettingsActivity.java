/*
 * Shows one of three screens (settings, feedback or about) in a single container. On first
 * creation the "LOAD" intent extra picks the screen; after recreation the fragments are re-bound
 * by tag. Fragments call deliver with "FEEDBACK" or "ABOUT" to push those screens onto the back
 * stack. The custom action bar title follows whichever fragment field is non-null. Theme colour
 * and fullscreen come from the settings array shared through AppData. Back pops fragments until
 * one entry remains, then finishes with RESULT_OK.
 */
package com.caltador.quotesaboutus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltador.quotesaboutus.fragments.AboutFragment;
import com.caltador.quotesaboutus.fragments.SettingsFragment;
import com.caltador.quotesaboutus.fragments.ResultCallback;
import com.caltador.quotesaboutus.fragments.FeedbackFragment;
import com.caltador.quotesaboutus.models.TrackerName;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class SettingsActivity extends ActionBarActivity implements ResultCallback {
    private ActionBar actionBar;
    private LayoutInflater inflater;

    private AboutFragment aboutFragment;
    private FeedbackFragment feedbackFragment;
    private SettingsFragment settingsFragment;

    private AppData appData;

    private Resources resources;

    private int[] settings;

    private Tracker tracker;

    private FragmentManager fragmentManager;
    private FrameLayout container;

    /**
     * The test order matters. Once deliver opens feedback or about from settings, settingsFragment
     * is still set, so feedback and about must be checked before settings or the title would stay
     * on Settings.
     */
    private void updateActionBar() {
        String title = "";

        if (feedbackFragment != null) {
            title = getResources().getString(R.string.abt_feedback);
        } else if (aboutFragment != null) {
            title = getResources().getString(R.string.abt_about);
        } else if (settingsFragment != null) {
            title = getResources().getString(R.string.abt_settings);
        }

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        View actionBarView = inflater.inflate(R.layout.actionbar_title, null);

        TextView titleTextView = (TextView) actionBarView.findViewById(R.id.action_tv_title);
        titleTextView.setText(title);

        ImageView backImageView = (ImageView) actionBarView.findViewById(R.id.action_iv_icon);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new SettingsBackClickListener(SettingsActivity.this));

        actionBar.setCustomView(actionBarView);
    }

    @Override
    public void deliver(String _message) {
        // A non-null field means that screen is already shown, so each screen is pushed at most
        // once. Messages other than "FEEDBACK" and "ABOUT" are ignored.
        if (_message.equals("FEEDBACK")) {
            if (feedbackFragment == null) {
                feedbackFragment = FeedbackFragment.newInstance();

                fragmentManager.beginTransaction().replace(R.id.container, feedbackFragment, "feedback")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack("feedback")
                        .commit();
            }
        } else if (_message.equals("ABOUT")) {
            if (aboutFragment == null) {
                aboutFragment = AboutFragment.newInstance();

                fragmentManager.beginTransaction().replace(R.id.container, aboutFragment, "about")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack("about")
                        .commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first screen was also added to the back stack, so a count of 1 means only it
        // remains. Popping it would leave an empty container, so the activity finishes instead.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.noanim, R.anim.push_down_out);
        } else {
            super.onBackPressed();

            // Clearing both fields lets updateActionBar fall back to the settings title and lets
            // deliver open either screen again.
            aboutFragment = null;
            feedbackFragment = null;

            // Re-runs onCreateOptionsMenu, which rebuilds the custom action bar with the new
            // title.
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        fragmentManager = getSupportFragmentManager();

        // This cast requires the app's Application class to be AppData; otherwise it throws
        // ClassCastException.
        appData = (AppData) getApplicationContext();
        // This is the same array object that AppData holds. settings[5] == 1 turns on fullscreen,
        // and settings[0] == 1 selects the light container colour.
        settings = appData.getSettings();

        actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        if (settings[5] == 1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_settings);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (FrameLayout) findViewById(R.id.container);

        resources = getResources();

        if (settings[0] == 1) {
            container.setBackgroundColor(resources.getColor(R.color.bg_light_bottom_2));
        } else {
            container.setBackgroundColor(resources.getColor(R.color.bg_dark_bottom_2));
        }

        // On a fresh start the first screen is added here. After recreation the FragmentManager
        // restores the fragments itself, so the fields are re-bound by tag instead of adding
        // duplicates.
        if (savedInstanceState == null) {
            // LOAD must be present, because contentEquals on a null extra throws
            // NullPointerException. A value other than "settings", "feedback" or "about" leaves
            // the container empty.
            String contentLoad = getIntent().getStringExtra("LOAD");

            if (contentLoad.contentEquals("settings")) {
                if (settingsFragment == null) {
                    settingsFragment = SettingsFragment.newInstance();

                    fragmentManager.beginTransaction().replace(R.id.container, settingsFragment, "settings")
                            .addToBackStack("settings")
                            .commit();
                }
            } else if (contentLoad.contentEquals("feedback")) {
                if (feedbackFragment == null) {
                    feedbackFragment = FeedbackFragment.newInstance();

                    fragmentManager.beginTransaction().replace(R.id.container, feedbackFragment, "feedback")
                            .addToBackStack("feedback")
                            .commit();
                }
            } else if (contentLoad.contentEquals("about")) {
                if (aboutFragment == null) {
                    aboutFragment = AboutFragment.newInstance();

                    fragmentManager.beginTransaction().replace(R.id.container, aboutFragment, "about")
                            .addToBackStack("about")
                            .commit();
                }
            }
        } else {
            // findFragmentByTag returns null for any screen that is not in the manager, which
            // keeps the null checks in deliver and updateActionBar accurate.
            settingsFragment = (SettingsFragment) fragmentManager.findFragmentByTag("settings");
            feedbackFragment = (FeedbackFragment) fragmentManager.findFragmentByTag("feedback");
            aboutFragment = (AboutFragment) fragmentManager.findFragmentByTag("about");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        updateActionBar();

        // Returning false means no options menu is shown; the callback serves only as the hook
        // that builds the action bar.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("CONFIG_CHANGED", true);
    }

    @Override
    public void onStart() {
        super.onStart();

        tracker = appData.getTracker(TrackerName.APP_TRACKER);
        // Pairs with reportActivityStop in onStop so that analytics records this screen's visible
        // period.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
