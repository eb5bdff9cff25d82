/*
 * Checks favourites and the user's own quotes through the navigation drawer, list rows, menu items
 * and AlertDialogs, and asserts on toasts, QuoteDatabase counts and the empty-list alert. Each
 * test begins with Host.newProcess() and a freshly set-up MainActivity. Every helper that clicks
 * follows with Host.run() before views are read. The submit test also reads the requests recorded
 * by Server.
 */
package com.caltador.quotesaboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.QuoteModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.Server;

/** Favourites (drawer 6) and my quotes (drawer 7). */
@RunWith(QuotesRunner.class)
public class UserListsTest {
    /**
     * main, a and db are set anew by each open(), so after a reopen they point to the new
     * activity.
     */
    private ActivityController<MainActivity> main;
    private MainActivity a;
    private QuoteDatabase db;

    /** Runs AsyncTasks at once; drops the broadcast receivers that earlier tests' activities left. */
    @Before
    public void start() throws Exception {
        Host.newProcess();
        open();
    }

    @After
    public void close() {
        // Tests may call close() and then open(), so this tear-down always closes the latest
        // activity.
        main.pause().stop().destroy();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        a = main.get();
        Host.run();
        // The database is taken only after Host.run(), once the activity's start-up work has
        // finished.
        db = QuoteDatabase.getInstance(a);
    }

    private void drawer(int item) {
        ((ListView) a.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView())
                .performItemClick(null, item, item);
        Host.run();
    }

    /** Row i of the shown list, as the list's adapter builds it (its state task run). */
    private View row(int i) {
        ListView list = (ListView) a.findViewById(R.id.lv_quotes);
        // getView with a null convertView builds a fresh row from the adapter, without relying on
        // the ListView having laid out any children.
        View v = list.getAdapter().getView(i, null, list);
        Host.run();
        return v;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private String shown(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(View v, int id) {
        v.findViewById(id).performClick();
        Host.run();
    }

    /** Fills the latest quote dialog and presses its positive button. */
    private void quoteDialog(String content, String source) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(content);
        // A null source leaves that field as the dialog filled it, which the edit and submit flows
        // rely on.
        if (source != null) ((EditText) d.findViewById(R.id.et_source)).setText(source);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run();
    }

    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run();
    }

    @Test
    public void favouriteOnHomeIsListedAndUnfavouritingRemovesIt() {
        // Favourites are list 1. The activity is reopened because home was already drawn with the
        // old state.
        db.clearQuotes(1);
        close();
        open(); // home reads the cleared state
        String quote = shown(R.id.tv_quote);
        a.findViewById(R.id.iv_fav).performClick();
        Host.run();
        assertEquals(a.getString(R.string.t_fav_add), ShadowToast.getTextOfLatestToast());

        drawer(6);
        // One favourite was added, so the favourites list holds exactly one row.
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_quotes)).getAdapter().getCount());
        View r = row(0);
        assertEquals(quote, text(r, R.id.tv_quote));

        // Unfavouriting the only row empties the list, so the alert shows the no-favourites texts.
        click(r, R.id.iv_fav);
        assertEquals(0, db.countQuotes(1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_alert).getVisibility());
        assertEquals(a.getString(R.string.txt_no_fav), shown(R.id.tv_alert));
        assertEquals(a.getString(R.string.txt_no_fav_desc_2), shown(R.id.tv_alert_desc));
    }

    @Test
    public void removeAllFavouritesAfterConfirmation() {
        QuoteModel q = new QuoteModel();
        q.setQuoteContent("Kept for a while");
        q.setQuoteMeaning("");
        // The same model is added twice. The check below uses >= 2 because it does not assume the
        // list was empty before.
        db.addFavorite(q);
        db.addFavorite(q);
        drawer(6);
        assertTrue(((ListView) a.findViewById(R.id.lv_quotes)).getAdapter().getCount() >= 2);

        shadowOf(a).clickMenuItem(R.id.action_flush);
        // Flushing asks for confirmation first, and the positive button performs it.
        confirm();
        assertEquals(a.getString(R.string.t_remove_favorites), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.countQuotes(1));
        assertEquals(a.getString(R.string.txt_no_fav), shown(R.id.tv_alert));
    }

    @Test
    public void myQuotesAddEditDelete() {
        db.clearQuotes(2);
        drawer(7);
        assertEquals(a.getString(R.string.txt_no_mq), shown(R.id.tv_alert));

        shadowOf(a).clickMenuItem(R.id.action_add);
        // The content "Hm" is rejected: the failure toast shows and list 2 stays empty.
        quoteDialog("Hm", "Me");
        assertEquals(a.getString(R.string.t_add_quote_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.countQuotes(2));

        shadowOf(a).clickMenuItem(R.id.action_add);
        quoteDialog("Every day is a page", "Me");
        assertEquals(a.getString(R.string.t_add_quote_success), ShadowToast.getTextOfLatestToast());
        View r = row(0);
        assertEquals("Every day is a page", text(r, R.id.tv_quote));
        assertEquals("Me", text(r, R.id.tv_author));

        click(r, R.id.iv_fav); // the edit button in this list
        quoteDialog("Every day is a new page", null);
        assertEquals("Every day is a new page", text(row(0), R.id.tv_quote));

        click(row(0), R.id.iv_hate); // the delete button
        confirm();
        assertEquals(0, db.countQuotes(2));
        assertEquals(a.getString(R.string.txt_no_mq), shown(R.id.tv_alert));
    }

    @Test
    public void submitPostsMarksSubmittedAndKeepsPaging() {
        db.clearQuotes(2);
        // 26 quotes with a page size of 25 make two pages, so the pagination bar is shown.
        for (int i = 1; i <= 26; i++) db.insertMyQuote("My quote number " + i, "Me");
        drawer(7);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_pagination).getVisibility());
        // The POST count is taken now, so the check below can prove exactly one new request.
        int before = Server.posts().size();

        click(row(0), R.id.iv_like); // the submit button
        // The dialog comes filled with row 0's quote, "My quote number 26", so that row is listed
        // first.
        quoteDialog("My quote number 26", null);
        assertEquals(a.getString(R.string.t_posted_quote), ShadowToast.getTextOfLatestToast());
        Server.Post post = Server.posts().get(Server.posts().size() - 1);
        assertEquals(before + 1, Server.posts().size());
        // The form sends the content as a and the source as b.
        assertEquals("/v1/submit", post.path());
        assertEquals("My quote number 26", post.form().get("a"));
        assertEquals("Me", post.form().get("b"));
        // The submitted quote's info-image flag becomes 1, which marks it as sent.
        assertEquals(1, db.getQuotesPage(2, 1, 25).get(0).getQuoteInfoImage());
        // reloaded in place: the paging for 26 quotes stays
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_pagination).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ibtn_next).getVisibility());
    }
}
