/*
 * Robolectric tests that drive MainActivity through the browsing screens and check views, toasts,
 * the app database and the POSTs the stub server received. start() runs before each test and
 * builds a fresh activity with the drawer already learned. Every helper follows its UI action with
 * Host.run() before a test reads a result. Rows are read through adapters, titles through the
 * action bar's custom view, screens through fragment tags, and requests through Server.posts().
 * Tests that seed favourites or change the sort setting undo that at their end.
 */
package com.caltador.quotesaboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.CategoryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Server;

/** Browsing: drawer, category lists, category favourites, search, a category's quote list. */
@RunWith(QuotesRunner.class)
public class BrowseTest {
    private MainActivity activity;
    /**
     * Used directly to seed and inspect favourite categories, feedback rows and the sort setting,
     * bypassing the UI.
     */
    private QuoteDatabase db;

    @Before
    public void start() throws Exception {
        // Called first, before the preference write and the activity build.
        Host.newProcess();
        // A user who has met the drawer before, so it starts closed.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("navigation_drawer_learned", true).commit();
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist when start() returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run();
        // Fetched only after the activity exists because getInstance takes the activity as its
        // context.
        db = QuoteDatabase.getInstance(activity);
    }

    /** Opens the drawer, taps item p; the drawer closes after the tap's transaction, as on a device. */
    private void drawer(int p) {
        DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer is open at once.
        layout.openDrawer(Gravity.START, false);
        Host.run();
        ((ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView())
                .performItemClick(null, p, p);
        // Idling the main looper lets work posted by the tap run before the drawer is closed
        // explicitly.
        shadowOf(Looper.getMainLooper()).idle();
        layout.closeDrawer(Gravity.START, false);
        Host.run();
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        Host.run();
    }

    private void spinner(int p) {
        // Only has an effect while the action bar is in NAVIGATION_MODE_LIST.
        activity.getSupportActionBar().setSelectedNavigationItem(p);
        Host.run();
    }

    private void click(View view) {
        view.performClick();
        Host.run();
    }

    private ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }

    /** The text of view `field` in each row of list `id`. */
    private List<String> rows(int id, int field) {
        ListView list = list(id);
        List<String> out = new ArrayList<>();
        // The adapter is checked on each pass, so a list without one gives an empty result;
        // getView with a null convertView builds a new row, so text comes from adapter data, not
        // only from rows on screen.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            out.add(text(list.getAdapter().getView(i, null, list), field));
        return out;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String title() {
        return text(activity.getSupportActionBar().getCustomView(), R.id.action_tv_title);
    }

    private boolean shown(int id) {
        // INVISIBLE and GONE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean visible(String tag) {
        // Throws NullPointerException if no fragment carries the tag.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    /** The path and form of the POST the server received at index i. */
    private static String sent(int i) {
        // Indexes every POST the server has seen; tests record Server.posts().size() before an
        // action and pass it, giving the first POST after that action, such as "/v1/feedback{a=3,
        // b=6}".
        Server.Post post = Server.posts().get(i);
        return post.path() + post.form();
    }

    private void network(ConnectivityManager cm, NetworkInfo info) {
        shadowOf(cm).setActiveNetworkInfo(info);
        // EXTRA_NO_CONNECTIVITY is true only when info is null, matching the active network just
        // set.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, info == null));
        Host.run();
    }

    /** Each drawer item opens its screen; the action bar follows (spinner, title or logo). */
    @Test
    public void drawerItemsOpenTheirScreens() {
        // Both arrays are indexed by drawer position; index 0 (home) is unused, and labels gives
        // the spinner item count for positions 1 to 5.
        String[] first = {null, "Mara Ellison", "Life", "Danish", "Writer", "Harbour"};
        int[] labels = {0, 3, 4, 3, 3, 3};
        // Home (0) comes last, so it is reached from another screen.
        for (int p : new int[]{1, 2, 3, 4, 5, 6, 7, 0}) {
            drawer(p);
            ActionBar bar = activity.getSupportActionBar();
            // Positions 1 to 5 show the "category" fragment, and 6 and 7 show "favorites", told
            // apart by title.
            assertTrue(visible(p == 0 ? "home" : p < 6 ? "category" : "favorites"));
            if (p == 0) {
                assertFalse(bar.getCustomView().findViewById(R.id.action_tv_title).isShown());
            } else if (p < 6) {
                assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
                assertEquals(labels[p], bar.getNavigationItemCount());
                assertEquals(first[p], rows(R.id.lv_category, R.id.tv_category_title).get(0));
            } else {
                assertEquals(p == 6 ? "Favorites" : "My Quotes", title());
            }
        }
    }

    /** The spinner picks a server list (title, count, info); offline shows the alert, Retry refetches. */
    @Test
    public void categoryListFromServerAndOfflineRetry() {
        drawer(1);
        spinner(2);
        assertEquals(Arrays.asList("Ines Carvallo", "Lucia Ferrand", "Mara Ellison", "Owen Hale", "Piet Vandermeer",
                "Tomas Brandt"), rows(R.id.lv_category, R.id.tv_category_title));
        assertEquals(Arrays.asList("3", "4", "6", "3", "3", "5"), rows(R.id.lv_category, R.id.tv_category_count));
        assertEquals("Painter", rows(R.id.lv_category, R.id.tv_category_info).get(1));
        assertFalse(shown(R.id.rl_pagination));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored before Retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        network(cm, null);
        // Reselecting a spinner item while offline makes the list show the no-connection alert in
        // place of rows.
        spinner(0);
        assertTrue(shown(R.id.rl_alert));
        assertFalse(shown(R.id.lv_category));
        assertEquals(activity.getString(R.string.txt_no_conn), text(activity.getWindow().getDecorView(), R.id.tv_alert));
        network(cm, online);
        click(activity.findViewById(R.id.btn_retry));
        assertFalse(shown(R.id.rl_alert));
        assertEquals("Mara Ellison", rows(R.id.lv_category, R.id.tv_category_title).get(0));
    }

    /** Paging: over 100 items the page bar shows; Next and Previous move by 100. */
    @Test
    public void pagesOfHundred() {
        // The finally block removes the 150 seeded favourites of section 4 even when an assertion
        // fails.
        try {
            for (int i = 0; i < 150; i++) {
                CategoryModel item = new CategoryModel();
                item.setItemId(1000 + i);
                // Zero padding gives titles such as "P000" and "P100".
                item.setItemTitle(String.format("P%03d", i));
                db.addFavCategory(4, 0, item);
            }
            drawer(4);
            spinner(1);
            // 150 items give a first page of 100 rows, and Next shows the remaining 50, starting
            // at P100.
            assertEquals(100, list(R.id.lv_category).getAdapter().getCount());
            assertTrue(shown(R.id.rl_pagination) && shown(R.id.ibtn_next) && !shown(R.id.ibtn_prev));
            click(activity.findViewById(R.id.ibtn_next));
            List<String> page2 = rows(R.id.lv_category, R.id.tv_category_title);
            assertEquals(50, page2.size());
            assertEquals("P100", page2.get(0));
            assertTrue(!shown(R.id.ibtn_next) && shown(R.id.ibtn_prev));
            click(activity.findViewById(R.id.ibtn_prev));
            assertEquals("P000", rows(R.id.lv_category, R.id.tv_category_title).get(0));
        } finally {
            db.removeFavCategories(4);
        }
    }

    /**
     * A finger's long press (no click) adds a favourite (database + POST); the favourites
     * entry lists it, also after a quote list and Back; "remove all" empties the section (tabIndex = the drawer's menu).
     */
    @Test
    public void categoryFavouritesAddListRemoveAll() {
        // Cleared first so the favourites list later holds only the one item added here.
        db.removeFavCategories(3);
        drawer(3);
        int before = Server.posts().size();
        ListView lv = list(R.id.lv_category);
        View row = lv.getChildAt(0);
        // The centre of the first visible row, in the list's coordinates.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout plus 200 ms lets the long press fire before the
        // finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        lv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Host.run();
        // No quote list may open, so the release after the long press did not count as a click.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("quotelist"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.run();
        assertEquals(activity.getString(R.string.t_fav_add), ShadowToast.getTextOfLatestToast());
        // The key 3 here matches a=3 in the feedback POST checked next.
        assertTrue(db.getFavCategoryMap(3).containsKey(3));
        assertEquals("/v1/feedback{a=3, b=6}", sent(before));

        menu(R.id.action_favorites);
        assertEquals(Arrays.asList("Danish"), rows(R.id.lv_category, R.id.tv_category_title));
        list(R.id.lv_category).performItemClick(null, 0, 0);
        Host.run();
        assertTrue(visible("quotelist"));
        // Back returns to the favourites list, which still shows the item.
        activity.onBackPressed();
        Host.run();
        assertEquals(Arrays.asList("Danish"), rows(R.id.lv_category, R.id.tv_category_title));

        menu(R.id.action_flush);
        // Confirms "remove all", which empties section 3 in both the database and the list.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, db.countFavCategories(3));
        assertEquals(0, list(R.id.lv_category).getAdapter().getCount());
    }

    /** Search box, typing asks the server, a pick opens its quote list, the close icon leaves search. */
    @Test
    public void searchSuggestsOpensAndCloses() throws InterruptedException {
        drawer(2);
        menu(R.id.action_search);
        AutoCompleteTextView box = (AutoCompleteTextView) activity.getSupportActionBar().getCustomView()
                .findViewById(R.id.action_auto_search);
        assertEquals("Search topic", box.getHint().toString());
        int before = Server.posts().size();
        // Held in an array so the anonymous observer can set it.
        final boolean[] answered = {false};
        box.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        box.setText("ho");
        // Sleeps in real time and idles the main looper on each pass, stopping at the first
        // onChanged or after about 10 s (1000 × 10 ms).
        for (int i = 0; i < 1000 && !answered[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/v1/search/topic{q=ho}", sent(before));
        assertTrue(Server.posts().get(before).secure());
        assertEquals("Hope", box.getAdapter().getItem(0));

        // Calls the listener directly for suggestion 0, "Hope".
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Host.run();
        assertEquals("Hope Quotes", title());
        assertEquals(9, list(R.id.lv_quotes).getAdapter().getCount());
        activity.onBackPressed();
        Host.run();
        // The action bar icon leaves search and brings list navigation back.
        click(activity.getSupportActionBar().getCustomView().findViewById(R.id.action_iv_icon));
        assertEquals(ActionBar.NAVIGATION_MODE_LIST, activity.getSupportActionBar().getNavigationMode());
    }

    /**
     * A row opens its quotes; the sort dialog reorders and reloads, Save untouched keeps the
     * order; like POSTs feedback, once.
     */
    @Test
    public void quoteListSortAndLike() {
        // Starts from sort order 0 so the first row order is known.
        db.updateSettingInt("sort", 0);
        drawer(1);
        list(R.id.lv_category).performItemClick(null, 0, 0);
        Host.run();
        assertEquals("Mara Ellison Quotes", title());
        List<String> newest = rows(R.id.lv_quotes, R.id.tv_quote);
        assertEquals(6, newest.size());
        assertEquals("Say the true sentence first; decorate it later.", newest.get(0));

        menu(R.id.action_sort);
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sort).clickOnItem(1);
        // Item 1 with Save stores order 1, after which like counts must not increase down the
        // list.
        click(sort.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, db.getSortOrder());
        assertNotEquals(newest, rows(R.id.lv_quotes, R.id.tv_quote));
        List<String> likes = rows(R.id.lv_quotes, R.id.tv_like);
        for (int i = 1; i < likes.size(); i++)
            assertTrue(Integer.parseInt(likes.get(i - 1)) >= Integer.parseInt(likes.get(i)));
        List<String> mostLiked = rows(R.id.lv_quotes, R.id.tv_quote);
        menu(R.id.action_sort);
        // Saving without picking an item keeps order 1 and the same rows.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, db.getSortOrder());
        assertEquals(mostLiked, rows(R.id.lv_quotes, R.id.tv_quote));

        // The first quote of this page is taken as row 0's quote; deleting its feedback rows lets
        // the next like count as a first vote.
        int id = db.getQuotesPage(0, 1, 25).get(0).getQuoteId();
        db.getWritableDatabase().delete("t_feedback", "quoteId = ?", new String[]{"" + id});
        ListView lv = list(R.id.lv_quotes);
        // A detached row built by getView; clicks on it still run its listeners.
        View row = lv.getAdapter().getView(0, null, lv);
        Host.run();
        int before = Server.posts().size();
        click(row.findViewById(R.id.iv_like));
        // The count rises by exactly one, for example from 12 to 13.
        assertEquals(Integer.parseInt(likes.get(0)) + 1, Integer.parseInt(text(row, R.id.tv_like)));
        assertEquals("/v1/feedback{a=" + id + ", b=1}", sent(before));
        // A second like only shows the t_rated toast; the POST count stays at before + 1.
        click(row.findViewById(R.id.iv_like));
        assertEquals(activity.getString(R.string.t_rated), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, Server.posts().size());
        // Resets the sort setting to 0; this runs only when every assertion above passed.
        db.updateSettingInt("sort", 0);
    }
}
