/*
 * Drives MainActivity under Robolectric against the stubserver quotes server, checking the home
 * screen's quote of the day, random quotes, per-quote actions, the help dialog and Back handling.
 * Each test starts from firstStart, which clears process statics and deletes the database so the
 * bundled one is copied again. Host.run then idles the main looper and runs the APIService intents
 * the activity queued. Assertions read views, the QuoteDatabase singleton, the shadow
 * application's queues of started services and activities, and Server.posts(), so where Host.run
 * is called decides what has reached the server and the screen.
 */
package com.caltador.quotesaboutus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.QuoteModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Server;

/** First start, random quote, quote actions, help and Back on the home screen. */
@RunWith(QuotesRunner.class)
public class HomeTest {
    private MainActivity activity;
    /**
     * Fetched after the activity starts, so this is the helper the activity built once the static
     * instance was cleared.
     */
    private QuoteDatabase db;
    private ShadowApplication app;

    /** A first start: no database file, helper instance or progress dialog yet; AsyncTasks run at once. */
    @Before
    public void firstStart() throws Exception {
        Host.newProcess();
        // Clearing the static singleton makes the next getInstance build a new helper over the
        // fresh file instead of reusing one bound to an earlier test's database.
        Field instance = QuoteDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Deleting the file forces the first-start path, in which the bundled database asset is
        // copied.
        RuntimeEnvironment.getApplication().getDatabasePath("quotesaboutus.db").delete();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // setup runs create, start and resume; AsyncTasks ran inline, but the services the
        // activity started stay queued until Host.run.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = QuoteDatabase.getInstance(activity);
    }

    @Test
    public void firstStartCopiesDatabaseAndShowsServersQuoteOfTheDayOnce() throws Exception {
        // the copied asset: seeded quote of the day, settings, first-run defaults and app settings
        assertTrue(text(R.id.tv_quote).startsWith("Every day brings a new quote."));
        assertEquals("00-00-0000", db.getQodDate());
        assertArrayEquals(new int[] {1, 1, 0, 0, 10, 0, 0}, db.getSettingsArray());
        assertArrayEquals(new int[] {1, 2, 0, 0, 1, 0}, db.getSettingsFlags());
        assertEquals(150, db.getAppSettings().getInterAdTimed());
        assertNotNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // A service with request_type 0 waits unrun, so the screen still shows the seeded quote.
        assertEquals(0, requested());
        // Running it puts the server's quote on screen and in database slot 0, and stamps the
        // stored date with today.
        Host.run();
        String[] qod = serverQod();
        assertTrue(text(R.id.tv_quote).startsWith(qod[0]));
        assertTrue(text(R.id.tv_author).startsWith(qod[1]));
        assertEquals(activity.getString(R.string.t_qod), text(R.id.tv_count));
        assertEquals(qod[0], db.getQod(0).getQuoteContent());
        assertEquals(db.getCurrentDate(), db.getQodDate());
        // a second start the same day keeps the stored quote of the day
        Robolectric.buildActivity(MainActivity.class).setup();
        // Host.run already took every queued service, so only those the second activity starts are
        // seen here, and none may repeat request_type 0.
        for (Intent i; (i = app.getNextStartedService()) != null; )
            assertNotEquals(0, i.getIntExtra("request_type", -1));
    }

    @Test
    public void swipeAndMenuShowRandomQuote() {
        Host.run();
        View quote = activity.findViewById(R.id.tv_quote);
        // A leftward drag of 300 px in 40 ms along y = 100, fed straight to the quote view, must
        // count as a swipe.
        long t = SystemClock.uptimeMillis();
        quote.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        quote.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 100, 0));
        quote.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
        assertRandomShown();
        shadowOf(activity).clickMenuItem(R.id.action_random);
        assertRandomShown();
    }

    private void assertRandomShown() {
        // The earlier Host.run drained the queue, so the head is the request this swipe or menu
        // item just started.
        assertEquals(1, requested());
        Host.run();
        assertEquals(activity.getString(R.string.t_random), text(R.id.tv_count));
        // The random quote lands in database slot 1 and must differ from the quote of the day in
        // slot 0.
        assertTrue(text(R.id.tv_quote).startsWith(db.getQod(1).getQuoteContent()));
        assertNotEquals(db.getQod(0).getQuoteId(), db.getQod(1).getQuoteId());
    }

    @Test
    public void quoteActionsUpdateScreenDatabaseAndServer() {
        Host.run();
        // q is read before any click, and the assertions treat its counts as the values from
        // before the actions.
        QuoteModel q = db.getQod(0);
        // Server.posts() grows across all tests, so its size now marks where this test's posts
        // begin.
        int id = q.getQuoteId(), posts = Server.posts().size();
        click(R.id.iv_like);
        assertEquals("" + (q.getQuoteLikes() + 1), text(R.id.tv_like));
        assertEquals(activity.getString(R.string.t_thankyou), ShadowToast.getTextOfLatestToast());
        click(R.id.iv_like);
        assertEquals(activity.getString(R.string.t_rated), ShadowToast.getTextOfLatestToast());
        // After a like, a hate leaves the hate count unchanged.
        click(R.id.iv_hate);
        assertEquals("" + q.getQuoteHates(), text(R.id.tv_hate));
        assertEquals(1, app.getAllStartedServices().size());
        click(R.id.iv_fav);
        assertEquals("" + (q.getQuoteFavorite() + 1), text(R.id.tv_fav));
        // Index 0 follows the favourite mark, as the unfavourite below shows.
        assertArrayEquals(new boolean[] {true, db.isRead(id), true, true}, db.getQuoteStatus(id));
        click(R.id.iv_fav);
        assertEquals("" + q.getQuoteFavorite(), text(R.id.tv_fav));
        assertFalse(db.getQuoteStatus(id)[0]);
        boolean read = db.isRead(id);
        click(R.id.iv_read);
        assertEquals(!read, db.isRead(id));
        click(R.id.iv_read);
        assertEquals(read, db.isRead(id));
        click(R.id.iv_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(q.getQuoteContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.iv_share);
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(q.getQuoteContent(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Host.run sends the queued feedback; posts carrying this quote id in field a are gathered
        // in order by field b.
        Host.run();
        List<String> sent = new ArrayList<>();
        for (Server.Post p : Server.posts().subList(posts, Server.posts().size()))
            if (p.path().equals("/v1/feedback") && p.form().get("a").equals("" + id))
                sent.add(p.form().get("b"));
        assertEquals(List.of("1", "2", "3"), sent);
        click(R.id.iv_author);
        // The author request carries the quote's info id, and running it shows the authorinfo
        // fragment.
        assertEquals(3, requested());
        assertEquals(q.getQuoteInfoId(), app.peekNextStartedService().getIntExtra("id", -1));
        Host.run();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("authorinfo").isVisible());
    }

    @Test
    public void helpMenuShowsHelpText() throws Exception {
        Host.run();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        // The dialog appears only after the queued request is run.
        assertEquals(911, requested());
        Host.run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String help = new String(activity.getAssets().open("help.txt").readAllBytes(), StandardCharsets.UTF_8);
        // Html.fromHtml strips the asset's markup to the plain text the dialog message holds.
        assertEquals(Html.fromHtml(help).toString(), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backReturnsHomeThenNeedsTwoQuickPressesToExit() {
        Host.run();
        String qod = text(R.id.tv_quote);
        // The drawer fragment's view is the ListView itself; position 1 opens a screen that uses
        // list navigation.
        ListView drawer = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        drawer.performItemClick(null, 1, 1);
        Host.run();
        // then the drawer's closing slide ends (Robolectric draws no animation frames)
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        Host.run();
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
        activity.onBackPressed();
        Host.run();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        assertEquals(qod, text(R.id.tv_quote));
        assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, bar.getNavigationMode());
        assertEquals(0, drawer.getCheckedItemPosition());
        // one screen left: the first Back only warns, and the warning lapses after 2.5 s
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.t_exit_app), ShadowToast.getTextOfLatestToast());
        // Idling 2.6 s passes the 2.5 s window, so the next Back warns again instead of exiting;
        // resetting toasts makes the assertion see a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.t_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // a second Back at once exits (System.exit is trapped)
        assertEquals("exit 0", Host.exit(activity::onBackPressed));
        assertTrue(activity.isFinishing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** The request_type of the next service started and not yet run, or -1. */
    private int requested() {
        Intent i = app.peekNextStartedService();
        return i == null ? -1 : i.getIntExtra("request_type", -1);
    }

    /** Today's quote of the day as the stand-in server picks it: {content, author or origin name}. */
    private static String[] serverQod() throws Exception {
        Map<String, String> names = new HashMap<>();
        List<String[]> quotes = new ArrayList<>();
        // A limit of -1 keeps trailing empty fields, so column indexes stay fixed; non-quote rows
        // map type plus id, such as author7, to a name.
        for (String line : Files.readAllLines(Paths.get("stubs/stubserver/quotes.tsv"))) {
            String[] f = line.split("\t", -1);
            if (f[0].equals("quote"))
                quotes.add(f);
            else if (f.length > 2)
                names.put(f[0] + f[1], f[2]);
        }
        quotes.sort(Comparator.comparingInt(f -> Integer.parseInt(f[1])));
        // floorMod keeps the index in 0..size-1: with 7 quotes and a day count of 30 it picks
        // index 2.
        String[] q = quotes.get((int) Math.floorMod(LocalDate.now().toEpochDay(), (long) quotes.size()));
        // Column 11 is the text; column 2 equal to 0 takes the author named in column 3, anything
        // else the origin named in column 4.
        return new String[] {q[11], q[2].equals("0") ? names.get("author" + q[3]) : names.get("origin" + q[4])};
    }
}
