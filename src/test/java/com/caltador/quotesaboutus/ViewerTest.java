/*
 * Drives the quote viewer reached from the authors and topics lists: stepping with buttons and
 * flings, sharing, live font and animation preferences, crossing a page border online and offline,
 * reporting a quote and opening the author page. Each test begins with Host.newProcess() and a
 * freshly set-up MainActivity and tears it down afterwards. The expected viewer text is built from
 * page 1 of stored list 0 in QuoteDatabase. The requests recorded by Server are sliced from a
 * saved index and filtered by path, so each check sees only what the test just sent.
 */
package com.caltador.quotesaboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.quotesaboutus.custom.FlipAnimation;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.services.APIService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Server;

/** The quote viewer (QuoteViewFragment), reporting a quote and the author page. */
@RunWith(QuotesRunner.class)
public class ViewerTest {
    private ActivityController<MainActivity> main;
    private MainActivity a;

    /**
     * Drops what earlier tests' activities left in statics (receivers, the progress dialog), runs
     * AsyncTasks at once and starts the app with the drawer learned (closed), so the lists load.
     */
    @Before
    public void start() throws Exception {
        Host.newProcess();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("navigation_drawer_learned", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        a = main.get();
        Host.run();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    /** Drawer "authors": the popular list (request 2), Mara Ellison (id 1, 6 quotes) first. */
    private ListView authors() {
        // The drawer item is selected directly. One second of looper time lets delayed posts run
        // before Host.run() finishes the load.
        a.onNavigationDrawerItemSelected(1);
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.run();
        return a.findViewById(R.id.lv_category);
    }

    /** Tap Mara Ellison's row: her quote list (request 4). */
    private void openAuthorList() {
        authors().performItemClick(null, 0, 0);
        Host.run();
    }

    private View openViewer(int row) {
        openAuthorList();
        ((ListView) a.findViewById(R.id.lv_quotes)).performItemClick(null, row, 0);
        Host.run();
        return a.getSupportFragmentManager().findFragmentByTag("quoteview").getView();
    }

    private String shown(View v) {
        // Joins the counter and the quote with a space, for example "#2/6 " followed by the quote
        // text.
        return ((TextView) v.findViewById(R.id.tv_count)).getText() + " " + ((TextView) v.findViewById(R.id.tv_quote)).getText();
    }

    /** What the viewer should show for position p of the stored page. */
    private String quote(int p) {
        // For p = 1 this gives "#2/6 " plus the second stored quote of page 1. The total of 6 is
        // the first author's quote count.
        return "#" + (p + 1) + "/6 " + QuoteDatabase.getInstance(a).getQuotesPage(0, 1, 25).get(p).getQuoteContent();
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        Host.run();
    }

    private static void fling(View v, float from, float to) {
        // Sends down, move and up within 40 ms at y = 50. Going from 400 to 100 moves left and
        // shows the next quote; going from 100 to 400 shows the previous one.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 50, 0));
        Host.run();
    }

    /** Viewer menu "preferences" -> entry item -> option (or the report text) -> the positive button. */
    private void preference(int item, int option, String report) {
        shadowOf(a).clickMenuItem(R.id.action_preferences);
        // Choosing the entry replaces the latest dialog with that entry's own dialog, which is
        // read next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (report != null) {
            ((EditText) d.findViewById(R.id.et_report)).setText(report);
        } else {
            shadowOf(d).clickOnItem(option);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run();
    }

    private static List<Map<String, String>> posts(int since, String path) {
        // The slice from since leaves out requests made before the action, and only the form maps
        // of posts to the given path are kept.
        return Server.posts().subList(since, Server.posts().size()).stream()
                .filter(p -> p.path().equals(path)).map(Server.Post::form).toList();
    }

    @Test
    public void viewerStepsFlingsAndShares() {
        View v = openViewer(1);
        assertEquals(quote(1), shown(v));
        // From #2 the first Previous reaches #1. The second one is refused with the t_begin toast
        // and the viewer stays on #1.
        click(v, R.id.ibtn_prev);
        click(v, R.id.ibtn_prev);
        assertEquals(a.getString(R.string.t_begin), ShadowToast.getTextOfLatestToast());
        assertEquals(quote(0), shown(v));
        click(v, R.id.ibtn_next);
        // After Next back to #2, a left fling goes to #3 and a right fling comes back to #2.
        fling(v.findViewById(R.id.tv_quote), 400, 100);
        assertEquals(quote(2), shown(v));
        fling(v.findViewById(R.id.tv_quote), 100, 400);
        assertEquals(quote(1), shown(v));

        int n = Server.posts().size();
        click(v, R.id.iv_share);
        String id = "" + QuoteDatabase.getInstance(a).getQuotesPage(0, 1, 25).get(1).getQuoteId();
        // Sharing posts feedback with the quote id as a and "3" as b, and nothing else to that
        // path.
        assertEquals(List.of(Map.of("a", id, "b", "3")), posts(n, "/v1/feedback"));
    }

    /** Font size applies to the open viewer; with Flip Card the quote changes once the flip ends. */
    @Test
    public void preferencesApplyLive() {
        View v = openViewer(0);
        int[] settings = ((AppData) a.getApplication()).getPreviousSettings();
        // Index 0 of the saved settings holds the animation and index 1 the font size. bigger is 7
        // when the size is 6 and 6 otherwise, so the size always changes.
        int size = settings[1], animation = settings[0], bigger = size == 6 ? 7 : 6;
        preference(1, bigger, null);
        TextView text = v.findViewById(R.id.tv_quote);
        assertEquals(AppConstants.FONT_SIZES[bigger], text.getTextSize(), 0.01);

        preference(0, 1, null);
        // With the flip set, the click starts a FlipAnimation on the header and the old quote
        // stays until Host.run() lets the flip end.
        v.findViewById(R.id.ibtn_next).performClick();
        assertTrue(v.findViewById(R.id.rl_header).getAnimation() instanceof FlipAnimation);
        assertEquals(quote(0), shown(v));
        Host.run();
        assertEquals(quote(1), shown(v));
        // The font size and animation are put back, so the change does not carry over.
        preference(1, size, null);
        preference(0, animation, null);
    }

    /**
     * Topic "Life" (26 quotes, first of the popular topics): Next from #25/26 crosses the page border
     * and fetches page 2 (request 5); offline the step is refused and undone.
     */
    @Test
    public void pageBorderFetchesThePage() {
        a.onNavigationDrawerItemSelected(2);
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.run();
        ((ListView) a.findViewById(R.id.lv_category)).performItemClick(null, 0, 0);
        Host.run();
        ((ListView) a.findViewById(R.id.lv_quotes)).performItemClick(null, 24, 0);
        Host.run();
        View v = a.getSupportFragmentManager().findFragmentByTag("quoteview").getView();
        String last = shown(v);
        assertTrue(last.startsWith("#25/26 "));

        // A broadcast with no connectivity makes the step across the border be refused: the toast
        // shows and the viewer text stays the same.
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        Host.run();
        click(v, R.id.ibtn_next);
        assertEquals(a.getString(R.string.t_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(last, shown(v));

        // A broadcast without the extra counts as connected again.
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.run();
        click(v, R.id.ibtn_next);
        // After the fetch, stored page 1 of list 0 starts with the 26th quote, so the expected
        // text uses its first row.
        assertEquals("#26/26 " + QuoteDatabase.getInstance(a).getQuotesPage(0, 1, 25).get(0).getQuoteContent(), shown(v));
    }

    /** Report: under 5 characters only the failure toast and no POST; else POST /v1/report. */
    @Test
    public void reportNeedsFiveCharacters() {
        openViewer(0);
        int n = Server.posts().size();
        // Entry 6 opens the report text dialog. The option argument is not used when report text
        // is given.
        preference(6, 0, "bad");
        assertEquals(a.getString(R.string.t_report_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), posts(n, "/v1/report"));

        preference(6, 0, "Wrong author");
        String id = "" + QuoteDatabase.getInstance(a).getQuotesPage(0, 1, 25).get(0).getQuoteId();
        assertEquals(List.of(Map.of("a", id, "b", "Wrong author")), posts(n, "/v1/report"));
        assertEquals(a.getString(R.string.t_thankyou), ShadowToast.getTextOfLatestToast());
    }

    /** An unknown id shows the failure toast; an author row's icon opens the page; add favourite. */
    @Test
    public void authorPageAndFavourite() {
        // Asks the service for author 999. The failure toast must show and no author page may
        // open.
        a.startService(new Intent(a, APIService.class).putExtra("request_type", 3).putExtra("id", 999));
        Host.run();
        assertEquals(a.getString(R.string.t_failed), ShadowToast.getTextOfLatestToast());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("authorinfo"));

        ListView rows = authors();
        // Row 0 is built through the adapter, and its icon is clicked rather than the row itself.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_category_icon).performClick();
        Host.run();
        View v = a.getSupportFragmentManager().findFragmentByTag("authorinfo").getView();
        StringBuilder page = new StringBuilder();
        // The six fields are joined, each followed by '|'.
        for (int id : new int[] {R.id.tv_ai_name, R.id.tv_ai_gender, R.id.tv_ai_country, R.id.tv_ai_profession, R.id.tv_ai_dates, R.id.tv_ai_info}) {
            page.append(((TextView) v.findViewById(id)).getText()).append('|');
        }
        assertEquals("Mara Ellison|Female|Irish|Writer|1921 - 1990|An invented novelist who wrote about small harbour towns.|", page.toString());

        QuoteDatabase db = QuoteDatabase.getInstance(a);
        // The favourite is removed first, so the menu action must add it. That sends feedback with
        // a = "1" and b = "4".
        db.removeFavCategory(1, 1);
        int n = Server.posts().size();
        shadowOf(a).clickMenuItem(R.id.action_favorite);
        Host.run();
        assertTrue(db.isFavCategory(1));
        assertEquals(List.of(Map.of("a", "1", "b", "4")), posts(n, "/v1/feedback"));
    }
}
