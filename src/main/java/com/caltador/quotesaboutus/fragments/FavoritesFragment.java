package com.caltador.quotesaboutus.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.adapters.QuoteListAdapter;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.dialogs.QuoteDialog;
import com.caltador.quotesaboutus.dialogs.TitleDialog;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.APIService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Shows one source's quotes in pages of 25 rows; the source value 1 selects favorites and 2
 * selects the user's own quotes, as the dialogs, menus and empty-state texts show.
 */
public class FavoritesFragment extends Fragment {

    /**
     * Quote list display
     */
    private ListView quotesList;
    /**
     * Pagination spinner
     */
    private Spinner pageSpinner;
    /**
     * Next page button
     */
    private ImageButton nextButton;
    /**
     * Previous page button
     */
    private ImageButton prevButton;
    /**
     * Retry button, hidden in this list
     */
    private Button retryButton;
    /**
     * Pagination navigation layout
     */
    private RelativeLayout paginationLayout;
    /**
     * Relative layout to display alert message
     */
    private RelativeLayout alertLayout;
    /**
     * Alert title field
     */
    private TextView alertTitle;
    /**
     * Alert description field
     */
    private TextView alertDesc;

    /**
     * Set in onCreate(Bundle) from getActivity(); the listener classes in this package read it directly, so it must
     * stay package-visible.
     */
    Context context;
    private Resources resources;
    private Intent intent;
    private AppData appData;
    Tracker tracker;
    QuoteDatabase quoteDatabase;
    public QuoteSelectedListener listener;

    private QuoteListAdapter adapter = null;
    private SpinnerAdapter pageAdapter = null;

    /**
     * Holds the total number of quotes for the displaying list
     */
    int quoteCount = 0;
    /**
     * Stores current page number
     */
    int currentPage = 1;
    /**
     * Stores the total number of pages for the currently viewing list
     */
    private int pageCount = 1;
    /**
     * Stores the quotes for the current page
     */
    private ArrayList<QuoteModel> quotes = new ArrayList<>();

    /**
     * State data for displaying list data
     */
    private int scrollPosition = 0;
    /**
     * Pixel offset of the first visible row from the list top, saved in onStop() and reapplied with the
     * row position in onResume().
     */
    private int scrollOffset = 0;
    int source = 0;
    /**
     * True between onStop() and the next onResume(), so that resuming restores the saved page and scroll state
     * rather than reloading from scratch.
     */
    private boolean pendingRestore = false;

    /**
     * Paginate the results according to the current @currentPage page and @quoteCount items
     */
    final void paginate() {
        // Populate the page results
        loadQuotes(source);
        // Update pagination controls
        updateNavigationButtons();
        // Set schinner position
        pageSpinner.setSelection(currentPage - 1);
    }

    /**
     * Show pagination controls according to size of results
     */
    private void updatePaginationControls() {

        // With 25 or fewer quotes everything fits on one page, so the controls are hidden and the
        // spinner adapter dropped so it is rebuilt when the count grows.
        if (quoteCount <= 25) {
            paginationLayout.setVisibility(View.GONE);
            pageAdapter = null;
        } else {
            paginationLayout.setVisibility(View.VISIBLE);

            // The page titles are built only once per adapter; callers set pageAdapter to null
            // whenever quoteCount changes so the spinner gets a fresh title list.
            if (pageAdapter == null) {
                pageAdapter = new ArrayAdapter<String>(context,
                        R.layout.custom_sp_submenu,
                        appData.buildRanges(quoteCount, 25));

                pageSpinner.setAdapter(pageAdapter);
                pageSpinner.setVerticalScrollBarEnabled(false);
            }

            // Set schinner position
            pageSpinner.setSelection(currentPage - 1);
        }

    }

    /**
     * Show next/prev buttons according to current page number
     */
    private void updateNavigationButtons() {
        // Update next/prev buttons
        if (quoteCount >= 25) {

            // pageCount is quoteCount / 25 rounded down, so a partial last page makes the real
            // page count one higher; for 60 quotes pageCount is 2 yet page 3 exists, and this test
            // keeps next visible on page 2.
            if (currentPage <= pageCount) {
                // On an exact multiple, for example 50 quotes on page 2, the current page is the
                // last one and next is hidden.
                if ((currentPage * 25) == quoteCount) {
                    nextButton.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            } else {
                nextButton.setVisibility(View.GONE);
            }

            if (currentPage == 1) {
                prevButton.setVisibility(View.GONE);
            } else {
                prevButton.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Show a dialog to confirm flushing current dataset
     */
    private void showFlushDialog() {
        TitleDialog flushDialog = new TitleDialog(context);
        if (source == 1) {
            flushDialog.showTitle(context.getString(R.string.d_remove_favorites));
        } else if (source == 2) {
            flushDialog.showTitle(context.getString(R.string.d_delete_quotes));
        }

        flushDialog.setPositiveButton(context.getString(R.string.btn_yes), new ConfirmFlushClickListener(this));
        flushDialog.setNegativeButton(context.getString(R.string.btn_no), new CancelFlushClickListener(this));
        flushDialog.show();

        // Track button click events
        tracker.send(
                new HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.EC_AB_EVENTS))
                        .setAction(getString(R.string.EA_BUTTON_PRESS))
                        .setLabel(getString(R.string.EL_AC_FLUSH))
                        .build()
        );
    }

    /**
     * The source value is kept in the arguments so it survives recreation and is read back in
     * onCreate(Bundle).
     */
    public static FavoritesFragment newInstance(int from) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_FROM", from);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // Get views & references
        alertLayout = (RelativeLayout) view.findViewById(R.id.rl_alert);
        alertTitle = (TextView) view.findViewById(R.id.tv_alert);
        alertDesc = (TextView) view.findViewById(R.id.tv_alert_desc);
        retryButton = (Button) view.findViewById(R.id.btn_retry);
        retryButton.setVisibility(View.GONE);

        quotesList = (ListView) view.findViewById(R.id.lv_quotes);
        quotesList.setSelector(R.drawable.selector_transparent);

        // Settings slot 0 equal to 1 selects the light colour set; any other value uses the dark
        // one.
        if (appData.getSettings()[0] == 1) {
            quotesList.setCacheColorHint(getResources().getColor(R.color.bg_light_bottom));
            alertTitle.setTextColor(resources.getColor(R.color.tc_light_primary));
            alertDesc.setTextColor(resources.getColor(R.color.tc_light_secondary));
        } else {
            quotesList.setCacheColorHint(getResources().getColor(R.color.bg_dark_bottom));
            alertTitle.setTextColor(resources.getColor(R.color.tc_dark_primary));
            alertDesc.setTextColor(resources.getColor(R.color.tc_dark_secondary));
        }

        quotesList.setOnItemClickListener(new FavoritesItemClickListener(this));

        paginationLayout = (RelativeLayout) view.findViewById(R.id.rl_pagination);
        paginationLayout.setVisibility(View.GONE);

        nextButton = (ImageButton) view.findViewById(R.id.ibtn_next);
        nextButton.setOnClickListener(new FavoritesNextPageClickListener(this));

        prevButton = (ImageButton) view.findViewById(R.id.ibtn_prev);
        prevButton.setOnClickListener(new FavoritesPrevPageClickListener(this));

        pageSpinner = (Spinner) view.findViewById(R.id.sp_pagination);
        pageSpinner.setOnItemSelectedListener(new FavoritesPageSelectedListener(this));

        return view;
    }

    /**
     * Does nothing when the source is unchanged; otherwise it starts again on page 1, drops any
     * pending restore and, only when reset is true, redraws the list and controls at once.
     */
    public void setSource(int from, boolean reset) {
        if (source != from) {
            source = from;
            currentPage = 1;
            quoteCount = quoteDatabase.countQuotes(source);
            // Both operands are ints, so the division truncates before floor; 60 quotes give 2,
            // not 2.4.
            pageCount = (int) Math.floor(quoteCount / 25);
            pendingRestore = false;
            // The page titles are built again for the new source's count.
            pageAdapter = null;

            if (reset) {
                loadQuotes(source);
                updatePaginationControls();
                updateNavigationButtons();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The activity receives item selection callbacks, so attaching to one that does not
            // implement the interface fails straight away.
            listener = (QuoteSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (appData.getDrawerOpen()) {
            inflater.inflate(R.menu.no_content, menu);
        } else if (source == 1) {
            inflater.inflate(R.menu.favorites, menu);
        } else {
            inflater.inflate(R.menu.myquotes, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here
        switch (item.getItemId()) {
            case R.id.action_flush:
                showFlushDialog();
                return true;
            case R.id.action_add:
                // Add dialog to enter the new quote
                QuoteDialog quoteDialog = new QuoteDialog(context, 0, null);
                quoteDialog.show();

                // Track button click events
                tracker.send(
                        new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.EC_AB_EVENTS))
                                .setAction(getString(R.string.EA_BUTTON_PRESS))
                                .setLabel(getString(R.string.EL_AC_ADD))
                                .build()
                );
                return true;
            case R.id.action_help:
                // Create an intent to call the help content
                intent = new Intent(context, APIService.class);
                intent.putExtra("request_type", 911);
                context.startService(intent);

                // Track button click events
                tracker.send(
                        new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.EC_AB_EVENTS))
                                .setAction(getString(R.string.EA_OPTION_SELECT))
                                .setLabel(getString(R.string.EL_AC_HELP))
                                .build()
                );
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Load the list of favorites or quotes into the ListView
     * @param from Favorites or MyQuotes
     */
    public void loadQuotes(int from) {
        // Load the quotes of the current page
        quotes = quoteDatabase.getQuotesPage(from, currentPage, 25);
        // Display the list if it contains data
        if (quotes.size() > 0) {
            quotesList.setVisibility(View.VISIBLE);
            alertLayout.setVisibility(View.GONE);
            // The adapter is reattached on every load; after onDestroy() it is null, so this must not run
            // before onCreate(Bundle) creates it again.
            quotesList.setAdapter(adapter);
            // Set quotes to the adapter
            adapter.setQuotes(from, quotes, currentPage);
            // Every page load starts at the top; onResume() calls setSelectionFromTop after this to put
            // back the saved scroll position.
            quotesList.setSelection(0);
        } else {
            quotesList.setVisibility(View.GONE);
            alertLayout.setVisibility(View.VISIBLE);

            if (from == 1) {
                alertTitle.setText(resources.getString(R.string.txt_no_fav));
                alertDesc.setText(resources.getString(R.string.txt_no_fav_desc_2));
            } else if (from == 2) {
                alertTitle.setText(resources.getString(R.string.txt_no_mq));
                alertDesc.setText(resources.getString(R.string.txt_no_mq_desc));
            }
        }
    }

    /**
     * Handle quote changes according to events
     * @param action Code of the action
     */
    public void handleQuoteAction(int action) {
        // 201 adds a quote and jumps to page 1; 202 reloads in place; 203 and 207 remove one quote
        // from own quotes or favorites; 204 to 206 empty a list.
        if (action == 201) {
            // A quote was added, go back to the first page
            ++quoteCount;
            currentPage = 1;
            pageCount = (int) Math.floor(quoteCount / 25);
            loadQuotes(2);
            pageAdapter = null;
            updatePaginationControls();
            updateNavigationButtons();
        } else if (action == 202) {
            // Reload the current page
            loadQuotes(2);
        } else if (action == 203) {
            --quoteCount;
            pageCount = (int) Math.floor(quoteCount / 25);
            // Go back one page if the current page has become empty
            if (currentPage != 1 && quoteCount == (currentPage - 1) * 25) {
                --currentPage;
            }
            loadQuotes(2);
            pageAdapter = null;
            updatePaginationControls();
            updateNavigationButtons();
        } else if (action == 204) {
            quoteCount = 0;
            currentPage = 1;
            loadQuotes(2);
        } else if (action == 205) {
            quoteCount = 0;
            currentPage = 1;
            loadQuotes(2);
        } else if (action == 206) {
            quoteCount = 0;
            currentPage = 1;
            loadQuotes(1);
        } else if (action == 207) {
            --quoteCount;
            pageCount = (int) Math.floor(quoteCount / 25);
            // Go back one page if the current page has become empty
            if (currentPage != 1 && quoteCount == (currentPage - 1) * 25) {
                --currentPage;
            }
            loadQuotes(1);
            pageAdapter = null;
            updatePaginationControls();
            updateNavigationButtons();
        }

        // Runs for every action, so the controls reflect the count changes even in the branches
        // that did not update them.
        updatePaginationControls();
        updateNavigationButtons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        context = getActivity();
        resources = getResources();
        quoteDatabase = QuoteDatabase.getInstance(context);
        appData = (AppData) context.getApplicationContext();
        tracker = appData.getTracker(TrackerName.APP_TRACKER);

        source = args.getInt("ARG_FROM");
        quoteCount = quoteDatabase.countQuotes(source);
        // For example 60 quotes give pageCount 2 here, even though three pages are shown.
        pageCount = (int) Math.floor(quoteCount / 25);
        adapter = new QuoteListAdapter(context);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (source == 1) {
            tracker.setScreenName(getString(R.string.S_FAVORITES));
        } else if (source == 2) {
            tracker.setScreenName(getString(R.string.S_MY_QUOTES));
        }
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingRestore) {
            quoteCount = quoteDatabase.countQuotes(source);
            pageCount = (int) Math.floor(quoteCount / 25);
            // Restore the scroll position if the page did not change
            if (appData.getStartPage() == currentPage) {
                loadQuotes(source);
                quotesList.setSelectionFromTop(scrollPosition, scrollOffset);
            } else {
                // The page was changed while this fragment was paused, so it loads that page
                // without restoring the scroll.
                currentPage = appData.getStartPage();
                loadQuotes(source);
            }
            pendingRestore = false;
        } else {
            loadQuotes(source);
        }

        updatePaginationControls();
        updateNavigationButtons();
        GoogleAnalytics.getInstance(context).dispatchLocalHits();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Without quotes the list holds no rows, so the previous scroll state is kept.
        if(!quotes.isEmpty()) {
            scrollPosition = quotesList.getFirstVisiblePosition();
            View v = quotesList.getChildAt(0);
            scrollOffset = (v == null) ? 0 : v.getTop();
        }
        appData.setStartPage(currentPage);
        pendingRestore = true;
        // Forces updatePaginationControls in onResume() to build a new spinner adapter from the count
        // read again on resume.
        pageAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        pageAdapter = null;
        if (!quotes.isEmpty()) {
            quotes.clear();
        }

        quotesList = null;
        // The next view starts on page 1 with no pending restore.
        currentPage = 1;
        pendingRestore = false;

        System.gc();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
