/*
 * Drives SettingsActivity in its settings, feedback and about modes, each opened from a menu item
 * of a home MainActivity. open() peeks the intent MainActivity started, builds SettingsActivity
 * from it and pauses and stops home, so home's result handling can later be driven by hand.
 * click() and confirm() call Host.run after each action, so queued services and server posts are
 * done before assertions read the database, toasts or Server.posts(). The database file is not
 * deleted here, so tests first set the stored values they depend on, and the theme test puts its
 * value back.
 */
package com.caltador.quotesaboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.caltador.quotesaboutus.data.QuoteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import stubserver.Server;

/** Settings, the feedback form and about, each opened from the home menu. */
@RunWith(QuotesRunner.class)
public class SettingsTest {
    /**
     * Kept as a controller so close() can destroy the home activity after each test.
     */
    private ActivityController<MainActivity> home;
    private MainActivity main;
    private QuoteDatabase db;
    private SettingsActivity s;

    @Before
    public void start() throws Exception {
        Host.newProcess();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        // Drains the requests queued at start before tests count server posts or read the
        // database.
        Host.run();
        db = QuoteDatabase.getInstance(main);
    }

    @After
    public void close() {
        home.destroy();
    }

    /** Picks a home menu item and starts the SettingsActivity intent MainActivity sent, over home. */
    private void open(int menuItem) {
        shadowOf(main).clickMenuItem(menuItem);
        // peek leaves the intent queued; the LOAD checks and the result delivery in the theme test
        // rely on that.
        s = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).peekNextStartedActivity()).setup().get();
        home.pause().stop();
    }

    private void click(int id) {
        s.findViewById(id).performClick();
        Host.run();
    }

    private String text(int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run();
    }

    @Test
    public void themeSwitchSavesAndColoursAndBackReturnsOk() {
        int theme = db.getSettingsArray()[0];
        open(R.id.action_settings);
        assertEquals("settings", shadowOf(main).peekNextStartedActivity().getStringExtra("LOAD"));
        click(R.id.btn_theme);
        // The theme toggles between 0 and 1: a stored 1 becomes 0 and the titles take the dark
        // primary colour.
        int now = 1 - theme;
        assertEquals(now, db.getSettingsArray()[0]);
        assertEquals(s.getResources().getColor(now == 1 ? R.color.tc_light_primary : R.color.tc_dark_primary),
                ((TextView) s.findViewById(R.id.title_1)).getCurrentTextColor());

        s.onBackPressed();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // Home was stopped by open(), so the result is handed to it directly with the queued
        // settings intent as the request; home then recolours its container.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(s.getResources().getColor(now == 1 ? R.color.bg_light_bottom_2 : R.color.bg_dark_bottom_2),
                ((ColorDrawable) main.findViewById(R.id.primary_container).getBackground()).getColor());
        // Puts the stored theme back, since this database carries into later tests.
        db.updateSettingInt("theme", theme);
    }

    @Test
    public void dailyNotificationSwitchAndTimeRearmTheAlarm() {
        // A known start: 8:00, enabled.
        db.updateNotificationSettings(new String[] {"8-00", "1"});
        open(R.id.action_settings);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) s.getSystemService(Context.ALARM_SERVICE));

        click(R.id.btn_notify);
        assertEquals("0", db.getNotificationSettings()[1]);
        assertEquals(s.getString(R.string.t_notify_disabled), ShadowToast.getTextOfLatestToast());
        // Disabling cancels the alarm outright rather than leaving it armed.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        click(R.id.btn_notify);
        assertEquals("1", db.getNotificationSettings()[1]);
        assertEquals(1, alarms.getScheduledAlarms().size());

        click(R.id.option_notify_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 45);
        // Confirming stores the time as hour-minute without padding, shows it in 12-hour form and
        // rearms a daily repeating alarm at 7:45.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("7-45", db.getNotificationSettings()[0]);
        assertEquals("07:45 AM", text(R.id.notify_time));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        // Created before settings open, so the clear must remove a file that already existed.
        File junk = new File(main.getCacheDir(), "junk.tmp");
        assertTrue(junk.createNewFile());
        open(R.id.action_settings);
        click(R.id.option_cache_clear);
        confirm();
        assertFalse(junk.exists());
        assertEquals(s.getString(R.string.t_cache_clear), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetRestartsWithAFreshDatabase() {
        // An own quote the reset must remove, so countQuotes(2) reads zero afterwards.
        db.insertMyQuote("Gone after the reset", "Me");
        open(R.id.action_settings);
        shadowOf(main).getNextStartedActivity(); // the queue of started activities is shared
        click(R.id.option_reset);
        confirm();
        // Reset does not clear in place: it restarts MainActivity with RESET set, and running that
        // activity through its lifecycle rebuilds the database.
        Intent restart = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("RESET", false));
        Robolectric.buildActivity(MainActivity.class, restart).setup().pause().stop().destroy();
        assertEquals(0, db.countQuotes(2));
    }

    /**
     * Subject and message are fixed values that pass validation, so only name and email decide the
     * outcome; click runs Host.run so any post is done on return.
     */
    private void fill(String name, String email) {
        ((EditText) s.findViewById(R.id.et_name)).setText(name);
        ((EditText) s.findViewById(R.id.et_email)).setText(email);
        ((EditText) s.findViewById(R.id.et_subject)).setText("Hello");
        ((EditText) s.findViewById(R.id.et_msg)).setText("A message long enough.");
        click(R.id.btn_submit);
    }

    @Test
    public void feedbackIsValidatedAndPostedToSuggestions() {
        // Sets the stored email info to the starting values the daily limit counts from.
        db.updateEmailInfo(new String[] {"00-00-0000", "0"});
        open(R.id.action_feeback);
        assertEquals("feedback", shadowOf(main).peekNextStartedActivity().getStringExtra("LOAD"));
        int before = Server.posts().size();

        // A digit in the name, then a domain without a dot, are each refused before anything is
        // posted.
        fill("Ann 2", "ann@example.org");
        assertEquals(s.getString(R.string.t_v_name_alpha), ShadowToast.getTextOfLatestToast());
        fill("Ann", "ann@example");
        assertEquals(s.getString(R.string.t_v_email), ShadowToast.getTextOfLatestToast());
        assertEquals(before, Server.posts().size());

        // With the server down the send fails: the form keeps its input and the stored date does
        // not advance.
        Server.down = true;
        fill("Ann Lee", "ann@example.org");
        Server.down = false;
        assertEquals(s.getString(R.string.t_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann Lee", text(R.id.et_name));
        assertEquals("00-00-0000", db.getEmailInfo()[0]);

        fill("Ann Lee", "ann@example.org");
        // A good send posts once, with name in field a and email in field b, then clears the form
        // and stamps today's date.
        assertEquals(before + 1, Server.posts().size());
        Server.Post post = Server.posts().get(before);
        assertEquals("api.feedback-service.example", post.host());
        assertEquals("/v1/suggestions", post.path());
        assertEquals("Ann Lee", post.form().get("a"));
        assertEquals("ann@example.org", post.form().get("b"));
        assertEquals("", text(R.id.et_name));
        assertEquals(db.getCurrentDate(), db.getEmailInfo()[0]);
    }

    @Test
    public void feedbackRefusedAfterThreeToday() {
        db.updateEmailInfo(new String[] {"00-00-0000", "0"});
        open(R.id.action_feeback);
        int before = Server.posts().size();
        // Three sends in one day go through; the fourth is refused with the abuse toast and posts
        // nothing.
        for (int i = 1; i <= 3; i++) {
            fill("Ann Lee", "ann@example.org");
            assertEquals(before + i, Server.posts().size());
        }
        fill("Ann Lee", "ann@example.org");
        assertEquals(s.getString(R.string.t_v_abuse), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 3, Server.posts().size());
    }

    @Test
    public void aboutShowsAboutTextAndVersion() {
        open(R.id.action_about);
        assertEquals("about", shadowOf(main).peekNextStartedActivity().getStringExtra("LOAD"));
        assertTrue(text(R.id.tv_about).startsWith("Quotes About Us collects quotes and proverbs"));
        assertTrue(text(R.id.tv_disclaimer).startsWith("The quotes in this app are given for reading"));
        assertTrue(text(R.id.tv_license).contains("DejaVu"));
        assertEquals("version 1.0", text(R.id.tv_version));
    }
}
