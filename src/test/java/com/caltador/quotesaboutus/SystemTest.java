/*
 * Drives MainActivity and the application object through the daily alarm and reboot, remote
 * settings and notices, forced-update dialogs, connectivity changes, ad placement, recreation and
 * exit, and asserts on QuoteDatabase, shadowed system services, toasts and dialogs. Every activity
 * is built through start(), which records its controller so that restore() can close them all
 * after each test. restore() also puts back the database values the tests change. Going offline is
 * simulated by clearing the active network info, with or without a connectivity broadcast, and
 * then idling the main looper.
 */
package com.caltador.quotesaboutus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.services.BootReceiver;
import com.caltador.quotesaboutus.services.ScheduleReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Daily notification, remote settings and notices, connectivity, ads, recreation, cache on exit. */
@RunWith(QuotesRunner.class)
public class SystemTest {
    private final AppData app = (AppData) RuntimeEnvironment.getApplication();
    private final QuoteDatabase db = QuoteDatabase.getInstance(app);
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The network info that is active when the test instance is built, kept so that
     * setNetwork(true, ...) can restore the same object after it has been cleared.
     */
    private final NetworkInfo network = cm.getActiveNetworkInfo();
    /**
     * Every controller built by start(), in build order, so that restore() can close each one.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /**
     * Builds the activity from the intent, sets it up, records the controller and returns the one
     * just added at the end of the list.
     */
    private ActivityController<MainActivity> start(Intent intent) {
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return started.get(started.size() - 1);
    }

    private ActivityController<MainActivity> start() {
        return start(new Intent(app, MainActivity.class));
    }

    /** The first start after install, through the app's own reset path (the database is copied again). */
    private ActivityController<MainActivity> install() {
        // The boolean result of databaseExists() is not used. The database is closed before the
        // RESET start, so that the start can set it up again.
        db.databaseExists();
        db.closeDatabase();
        return start(new Intent(app, MainActivity.class).putExtra("RESET", true));
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that falls
     * due in that span, so that delayed work fires without real waiting.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String title(MainActivity activity) {
        // The title is read from the action bar's custom view, not from its standard title.
        return text((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.action_tv_title));
    }

    /** The latest dialog shown by this activity (activities of earlier tests still hear local broadcasts). */
    private static AlertDialog dialogOf(Activity activity) {
        // Only the last matching AlertDialog is kept, so the activity's latest dialog wins.
        // Returns null when none belongs to the activity.
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The loop walks down each dialog's ContextWrapper chain until it reaches the activity
            // or a context that is not a wrapper. A dialog counts only when it reaches the
            // activity itself.
            Context c = dialog.getContext();
            while (c instanceof ContextWrapper && c != activity) c = ((ContextWrapper) c).getBaseContext();
            if (c == activity && dialog instanceof AlertDialog) found = (AlertDialog) dialog;
        }
        return found;
    }

    /** Notification 127, waiting for the author image that the image loader fetches on its own threads. */
    private Notification takeNotification() throws InterruptedException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds in all, and idles the main
        // looper each round so posted work can run. It stops as soon as notification 127 exists.
        for (int i = 0; i < 250 && shadowOf(nm).getNotification(127) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification notification = shadowOf(nm).getNotification(127);
        // Cancelling all notifications removes 127, so the next call waits for a fresh one instead
        // of returning this one again.
        nm.cancelAll();
        return notification;
    }

    private void setNetwork(boolean on, boolean broadcast) {
        // Passing null as the active network makes the device look offline. With broadcast set,
        // CONNECTIVITY_ACTION is sent with EXTRA_NO_CONNECTIVITY set to !on. Idling the looper
        // lets the receivers run before the method returns.
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
        if (broadcast)
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restore() {
        // Closing every started controller keeps old activities from reacting in later tests. The
        // four database values that tests here change are reset to 0.
        for (ActivityController<MainActivity> c : started) c.close();
        db.updateAppInt("forceUpdate", 0);
        db.updateAppInt("bannerAdPosition", 0);
        db.updateAppInt("interAdType", 0);
        db.updateSettingInt("clearCache", 0);
    }

    @Test
    public void dailyAlarmPostsTheQuoteOfTheDayAndBootArmsItAgain() throws Exception {
        install();
        Host.run();
        String qod = db.getQod(0).getQuoteContent();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        assertEquals(24 * 60 * 60 * 1000L, alarms.peekNextScheduledAlarm().getIntervalMs());
        assertEquals(ScheduleReceiver.class.getName(),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        // a time already passed today: the alarm fires at once and is skipped
        app.scheduleDailyAlarm(new String[] {"0-0", "1"});
        // Sending the alarm's PendingIntent stands for the alarm firing. Since the set time has
        // already passed, no service may be started.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedService());

        // the next morning, same process, online (1001): the server's quote of the day
        QuoteModel stored = db.getQod(0);
        // The stored quote of the day gets local text, so the next two checks can tell the
        // server's quote apart from the stored one.
        stored.setQuoteContent("A stored quote.");
        db.updateQod(stored, 0);
        alarms.peekNextScheduledAlarm().operation.send();
        Host.run();
        assertEquals("\"" + qod + "\"", takeNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // offline (1000): the stored quote
        db.updateQod(stored, 0);
        // No broadcast is sent, so the alarm path meets the offline state only through the active
        // network info.
        setNetwork(false, false);
        alarms.peekNextScheduledAlarm().operation.send();
        Host.run();
        assertEquals("\"A stored quote.\"", takeNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        setNetwork(true, false);

        // a reboot drops the alarm; the BootReceiver that scheduling enabled sets it again
        app.cancelDailyAlarm();
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
        // BOOT_COMPLETED reaches the BootReceiver that scheduling enabled, and it must set the
        // 24-hour alarm again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24 * 60 * 60 * 1000L, alarms.peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void remoteSettingsUpdateTAppAndTheNoticeShowsFromTheSecondSession() throws Exception {
        // The first session is closed at once, so the start below is the second session.
        install().close();
        MainActivity activity = start().get();
        Host.run();
        // idle(30) lets delayed work fall due, and the second Host.run() finishes the work that
        // this queued.
        idle(30);
        Host.run();
        assertEquals(app.getLastDate(), db.getAppSettings().getSettingsDate());
        // The fetched settings carry the app's last date and code 1, which shows the remote
        // settings were stored.
        assertEquals(1, db.getAppSettings().getSettingsCode());
        AlertDialog dialog = dialogOf(activity);
        assertTrue(dialog.isShowing());
        assertEquals("New quotes arrive every day. Thank you for reading!", shadowOf(dialog).getMessage().toString());

        // notice types 1 and 3 go to the system notification
        db.updateAppInt("notifyType", 3);
        // A local STATUS broadcast with request_type 500 and PARAM2 1 delivers the notice again,
        // now with notifyType 3.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.caltador.quotesaboutus.action.STATUS")
                .putExtra("request_type", 500).putExtra("PARAM2", 1));
        assertEquals("Welcome", takeNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void noNoticeInTheFirstSessionAndForceUpdateDialogsAtTheNextStart() {
        ActivityController<MainActivity> c = install();
        Host.run();
        idle(30);
        Host.run();
        // In the first session the notice code is stored as 3, yet this activity shows no dialog.
        assertEquals(3, db.getAppNotify().getNotifyCode());
        assertNull(dialogOf(c.get()));

        // The value is changed while the old activity is still open, so the new start is the first
        // to read it.
        db.updateAppInt("forceUpdate", 1);
        c.close();
        c = start();
        AlertDialog dialog = dialogOf(c.get());
        assertEquals(app.getString(R.string.txt_update), shadowOf(dialog).getMessage().toString());
        // A forceUpdate of 1 gives an update dialog that cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());

        // A forceUpdate of 100 gives the ad-blocker message with an exit button only: the positive
        // button is hidden.
        db.updateAppInt("forceUpdate", 100);
        c.close();
        dialog = dialogOf(start().get());
        assertEquals(app.getString(R.string.txt_ad_blocker), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.btn_exit), text(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)));
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void offlineActionsShowNoInternetAndReconnectingRefreshesHome() {
        MainActivity activity = start().get();
        Host.run();
        TextView quote = (TextView) activity.findViewById(R.id.tv_quote);
        String qod = text(quote);
        // Random needs the network. Online, it replaces the quote of the day and the label
        // switches to t_random.
        shadowOf(activity).clickMenuItem(R.id.action_random);
        Host.run();
        assertNotEquals(qod, text(quote));
        TextView label = (TextView) activity.findViewById(R.id.tv_count);
        assertEquals(app.getString(R.string.t_random), text(label));

        setNetwork(false, true);
        shadowOf(activity).clickMenuItem(R.id.action_random);
        assertEquals(app.getString(R.string.t_no_internet), ShadowToast.getTextOfLatestToast());
        // No service was started, so the refused action sent no request.
        assertNull(shadowOf(app).peekNextStartedService());

        // Reconnecting with a broadcast makes home reload: the quote of the day and its label
        // return.
        setNetwork(true, true);
        Host.run();
        assertEquals(qod, text(quote));
        assertEquals(app.getString(R.string.t_qod), text(label));
    }

    /** The second start after install (the first session shows no ads), with the banner and entry ad by setting. */
    private MainActivity runAds(int bannerPosition, int interAdType) {
        ActivityController<MainActivity> c = install();
        db.updateAppInt("bannerAdPosition", bannerPosition);
        db.updateAppInt("interAdType", interAdType);
        c.close();
        MainActivity activity = start().get();
        // A bannerPosition of 0 uses the bottom container and any other value uses the top one.
        // The banner fragment's view must sit inside that container, and the container must be
        // visible.
        int container = bannerPosition == 0 ? R.id.banner_bottom : R.id.banner_top;
        assertEquals(container, ((View) activity.getSupportFragmentManager().findFragmentByTag("banner").getView().getParent()).getId());
        assertEquals(View.VISIBLE, activity.findViewById(container).getVisibility());
        // the entry ad after 10 s and its retry, then the timed ones up to the daily count of 2
        idle(300);
        // After 300 seconds the entry ad is not marked as shown, the daily counter stands at 2,
        // and the latest toast reads "<last date> - 2/2".
        assertFalse(activity.adEnterShown);
        assertEquals(2, db.getAppSettings().getInterAdCounter());
        assertEquals(app.getLastDate() + " - 2/2", ShadowToast.getTextOfLatestToast());
        return activity;
    }

    @Test
    public void bannerAtTheBottomAndAdMobInterstitialsRunToNoAd() {
        // With interAdType 0 the AdMob entry interstitial field is set.
        assertNotNull(runAds(0, 0).interstitialAdEnter);
    }

    @Test
    public void bannerAtTheTopAndAppnextEntryAdRunToNoAd() {
        // With interAdType 2 the appnext field is set instead.
        assertNotNull(runAds(1, 2).appnext);
    }

    @Test
    public void recreationKeepsScreenSpinnerAndTitle() {
        // The preference is committed before start(), so the activity reads it during setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("navigation_drawer_learned", true).commit();
        ActivityController<MainActivity> c = start();
        Host.run();
        ((ListView) c.get().getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView()).performItemClick(null, 1, 1);
        Host.run();
        c.get().getSupportActionBar().setSelectedNavigationItem(2);
        Host.run();
        // Recreation after choosing drawer item 1 and navigation item 2 must keep the category
        // section, its visible fragment and spinner index 2.
        c.recreate();
        Host.run();
        assertEquals("category", app.getSection());
        assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("category").isVisible());
        assertEquals(2, c.get().getSupportActionBar().getSelectedNavigationIndex());

        ((ListView) c.get().findViewById(R.id.lv_category)).performItemClick(null, 0, 0);
        Host.run();
        // The quote list title is saved before recreation so it can be compared after.
        String title = title(c.get());
        c.recreate();
        Host.run();
        assertEquals("quotelist", app.getSection());
        assertEquals(title, title(c.get()));
    }

    @Test
    public void exitWithClearCacheOnEmptiesTheCacheDirectory() throws Exception {
        MainActivity home = start().get();
        Host.run();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settings.findViewById(R.id.btn_autoclear).performClick();
        settings.onBackPressed();
        // The two activities were built separately, so the settings result is handed to home by
        // hand through receiveResult.
        shadowOf(home).receiveResult(intent, shadowOf(settings).getResultCode(), null);
        File file = new File(app.getCacheDir(), "image.tmp");
        assertTrue(file.createNewFile());
        // The first back press does not exit. The second runs inside Host.exit, which must report
        // "exit 0", and by then the file in the cache directory must be gone.
        home.onBackPressed();
        assertEquals("exit 0", Host.exit(home::onBackPressed));
        assertFalse(file.exists());
    }
}
