/*
 * Shows one page of 25 quotes for an item, with a retry panel when offline and a spinner plus
 * previous and next buttons for paging. Loading is split in two: loadCurrentPage starts APIService
 * for the item, API type and page, and displayQuotes reads that page from the local QuoteDatabase
 * and dismisses the progress dialog. currentPage is shared state that the listener classes in this
 * package change before calling loadPageAndSync. Between onStop and onResume the page and scroll
 * offset are saved, so returning to the list can keep its place.
 */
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
import com.caltador.quotesaboutus.MainActivity;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.adapters.QuoteListAdapter;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.dialogs.SortDialog;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.APIService;

import java.util.ArrayList;

public class QuotesListFragment extends Fragment {

    /**
     * Id of the listed item from ARG_ID; sent to APIService and passed on when a row is clicked.
     */
    int itemId;
    /**
     * Total quotes from ARG_COUNT; decides whether paging controls show and how many ranges the
     * spinner lists.
     */
    int quoteCount;
    /**
     * One-based page shown; the pagination listeners write it directly.
     */
    int currentPage;
    /**
     * Compared with currentPage in updatePaginationButtons to decide whether the next button can
     * show.
     */
    private int lastPage;
    /**
     * Scroll state taken in onStop and applied in onResume only while restoreScroll is true.
     */
    private int savedFirstPosition;
    private int savedTop;
    private boolean restoreScroll;
    String apiType;

    /**
     * Quotes of the page last read from the database; onStop checks it before saving a scroll
     * position.
     */
    private ArrayList<QuoteModel> quotes;
    private com.caltador.quotesaboutus.adapters.QuoteListAdapter quotesAdapter;
    private SpinnerAdapter pageAdapter;

    private AppData appData;
    private Context context;
    private Resources resources;

    private RelativeLayout alertLayout;
    private TextView alertTitle;
    private TextView alertDescription;
    private Button retryButton;

    private RelativeLayout paginationLayout;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private Spinner pageSpinner;

    /**
     * Analytics tracker obtained in onCreate; the listener classes send events through it.
     */
    com.google.android.gms.analytics.Tracker tracker;
    private Intent serviceIntent;
    private QuoteDatabase quoteRepository;
    private ListView quoteListView;

    /**
     * Host activity as the selection receiver, set in onAttach and cleared in onDetach.
     */
    QuoteSelectionCallback callbacks;

    /**
     * Starts on page 1 with no adapters; the item values arrive from the arguments bundle in
     * onCreate.
     */
    public QuotesListFragment() {
        itemId = 0;
        quoteCount = 0;
        currentPage = 1;
        lastPage = 1;
        savedFirstPosition = 0;
        savedTop = 0;
        restoreScroll = false;
        quotes = new ArrayList<>();
        quotesAdapter = null;
        pageAdapter = null;
    }

    /************************************************************
     *                      MAIN METHODS
     ***********************************************************/

    final void loadCurrentPage() {
        // When appData reports a connection for argument 0, it shows the list and progress dialog
        // and starts APIService with request type 4; otherwise it swaps the list for the alert
        // panel, whose retry button calls back here.
        if (appData.checkConnected(0)) {
            quoteListView.setVisibility(View.VISIBLE);
            alertLayout.setVisibility(View.GONE);
            MainActivity.showProgressDialog(context);

            serviceIntent = new Intent(context, APIService.class);
            serviceIntent.putExtra("request_type", 4);
            serviceIntent.putExtra("api_type", apiType);
            serviceIntent.putExtra("id", itemId);
            serviceIntent.putExtra("pagination", currentPage);

            // startService returns at once, so the list is not refilled here; displayQuotes is
            // what reads the page from QuoteDatabase and dismisses the progress dialog.
            context.startService(serviceIntent);

        } else {
            quoteListView.setVisibility(View.GONE);
            alertLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Common entry point for the page listeners: fetch the page in currentPage, then bring button
     * visibility and spinner selection in line with it.
     */
    final void loadPageAndSync() {
        loadCurrentPage();
        updatePaginationButtons();
        // The spinner is zero-based, so page 3 selects item 2.
        pageSpinner.setSelection(currentPage - 1);
    }

    /**
     * With 25 or fewer quotes one page holds everything, so the bar is hidden; otherwise the
     * spinner lists one entry per 25-quote range from appData.buildRanges.
     */
    private void updatePaginationSpinner() {
        if (quoteCount <= 25) {
            paginationLayout.setVisibility(View.GONE);
            pageAdapter = null;

        } else {
            paginationLayout.setVisibility(View.VISIBLE);

            // Built once per view lifetime; onStop and onDestroy null it, so it is rebuilt on the
            // next resume.
            if (pageAdapter == null) {
                pageAdapter = new ArrayAdapter<>(context, R.layout.custom_sp_submenu,
                        appData.buildRanges(quoteCount, 25));

                pageSpinner.setAdapter(pageAdapter);
                pageSpinner.setVerticalScrollBarEnabled(false);
            }
            pageSpinner.setSelection(currentPage - 1);
        }
    }

    /**
     * Changes nothing under 25 quotes. With 60 quotes (lastPage 2), pages 1 and 2 show next
     * because 25 and 50 differ from 60, and page 3 is past lastPage so next is hidden; with
     * exactly 50 quotes, page 2 hides next because 2 * 25 equals 50. Prev is hidden only on page
     * 1.
     */
    private void updatePaginationButtons() {
        if (quoteCount >= 25) {
            if (currentPage <= lastPage) {
                // NEXT BUTTON
                if (currentPage * 25 == quoteCount)
                    nextButton.setVisibility(View.GONE);
                else
                    nextButton.setVisibility(View.VISIBLE);
            } else
                nextButton.setVisibility(View.GONE);

            // PREV BUTTON
            if (currentPage == 1)
                prevButton.setVisibility(View.GONE);
            else
                prevButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Factory that packs the API type, item id and count under the keys onCreate reads back.
     */
    public static QuotesListFragment newInstance(String apiType, int itemId, int itemCount) {

        QuotesListFragment fragment = new QuotesListFragment();
        Bundle args = new Bundle();
        args.putString("ARG_API_TYPE", apiType);
        args.putInt("ARG_ID", itemId);
        args.putInt("ARG_COUNT", itemCount);
        // Arguments must be set before the fragment is attached; they are read back in onCreate().
        fragment.setArguments(args);

        // Adds the sort and help actions to the menu, and the retained instance keeps fields such
        // as currentPage across activity recreation.
        fragment.setHasOptionsMenu(true);
        fragment.setRetainInstance(true);

        return fragment;
    }

    /**
     * Reads page currentPage of 25 quotes from the database and creates the adapter on first use.
     * An empty page leaves the shown list untouched, though the progress dialog is still
     * dismissed.
     */
    public void displayQuotes() {
        quotes = quoteRepository.getQuotesPage(0, currentPage, 25);

        if (!quotes.isEmpty()) {
            if (quotesAdapter == null) {
                quotesAdapter = new QuoteListAdapter(context);
                quoteListView.setAdapter(quotesAdapter);
            }

            quotesAdapter.setQuotes(0, quotes, currentPage);
            // Jumps to the top; when restoring, onResume sets the saved offset right after this.
            quoteListView.setSelection(0);
        }

        MainActivity.dismissProgressDialog();
    }


    /************************************************************
     *                      LISTENERS
     ***********************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        // Must run after onCreate, because the colour lookup below uses appData and resources,
        // which onCreate sets.
        alertLayout = (RelativeLayout) rootView.findViewById(R.id.rl_alert);
        alertTitle = (TextView) rootView.findViewById(R.id.tv_alert);
        alertDescription = (TextView) rootView.findViewById(R.id.tv_alert_desc);
        retryButton = (Button) rootView.findViewById(R.id.btn_retry);

        retryButton.setOnClickListener(new RetryClickListener(this));

        quoteListView = (ListView) rootView.findViewById(R.id.lv_quotes);
        quoteListView.setSelector(R.drawable.selector_transparent);

        // Settings entry 0 equal to 1 picks the bg_light and tc_light colours; any other value
        // picks the dark ones.
        if (appData.getSettings()[0] == 1) {
            quoteListView.setCacheColorHint(getResources().getColor(R.color.bg_light_bottom));
            alertTitle.setTextColor(resources.getColor(R.color.tc_light_primary));
            alertDescription.setTextColor(resources.getColor(R.color.tc_light_secondary));
        } else {
            quoteListView.setCacheColorHint(getResources().getColor(R.color.bg_dark_bottom));
            alertTitle.setTextColor(resources.getColor(R.color.tc_dark_primary));
            alertDescription.setTextColor(resources.getColor(R.color.tc_dark_secondary));
        }

        quoteListView.setOnItemClickListener(new QuoteItemClickListener(this));

        // Pagination setup
        paginationLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pagination);
        // Stays hidden until updatePaginationSpinner in onResume finds more than 25 quotes.
        paginationLayout.setVisibility(View.GONE);

        // NEXT page button
        nextButton = (ImageButton) rootView.findViewById(R.id.ibtn_next);
        nextButton.setOnClickListener(new NextPageClickListener(this));

        // PREV page button
        prevButton = (ImageButton) rootView.findViewById(R.id.ibtn_prev);
        prevButton.setOnClickListener(new PrevPageClickListener(this));

        // PAGINATION spinner
        pageSpinner = (Spinner) rootView.findViewById(R.id.sp_pagination);
        pageSpinner.setOnItemSelectedListener(new PageSpinnerListener(this));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement QuoteSelectionCallback makes attach fail at once, so
            // row clicks have a receiver while attached.
            callbacks = (QuoteSelectionCallback) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // While the drawer is open the no_content menu replaces the list's sort and help actions.
        if (appData.getDrawerOpen())
            inflater.inflate(R.menu.no_content, menu);
        else
            inflater.inflate(R.menu.quotes_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_sort:
                SortDialog sortDialog = new SortDialog(context);
                // Cancelling the sort dialog reloads the current page through
                // SortDialogCancelListener.
                sortDialog.setOnCancelListener(new SortDialogCancelListener(this));
                sortDialog.show();
                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.EC_AB_EVENTS))
                        .setAction(getString(R.string.EA_BUTTON_PRESS))
                        .setLabel(getString(R.string.EL_AC_SORT))
                        .build());
                return true;

            case R.id.action_help:
                serviceIntent = new Intent(context, APIService.class);
                // Request type 911 is sent without item or page extras.
                serviceIntent.putExtra("request_type", 911);
                context.startService(serviceIntent);
                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.EC_AB_EVENTS))
                        .setAction(getString(R.string.EA_OPTION_SELECT))
                        .setLabel(getString(R.string.EL_AC_HELP))
                        .build());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        context = getActivity();
        resources = getResources();
        quoteRepository = QuoteDatabase.getInstance(context);
        // Requires the application object to be an AppData.
        appData = (AppData) context.getApplicationContext();

        apiType = bundle.getString("ARG_API_TYPE");
        itemId = bundle.getInt("ARG_ID");
        quoteCount = bundle.getInt("ARG_COUNT");
        // Integer division by the page size; 60 quotes give 60 / 25 = 2.
        lastPage = (int) Math.floor(quoteCount / 25);

        tracker = appData.getTracker(TrackerName.APP_TRACKER);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A screen view is sent on every start, including returns from other screens.
        tracker.setScreenName(getString(R.string.S_QUOTES_LIST));
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restore quote list scroll position
        if (restoreScroll) {
            if (appData.getStartPage() == currentPage) {
                displayQuotes();
                quoteListView.setSelectionFromTop(savedFirstPosition, savedTop);
            } else {
                currentPage = appData.getStartPage();
                displayQuotes();
            }

            restoreScroll = false;
        } else {
            // On the first resume, or after onDestroy cleared the flag, the page is fetched
            // through APIService.
            loadCurrentPage();
        }

        // update pagination spinner and buttons
        updatePaginationSpinner();
        updatePaginationButtons();
        // Pushes queued analytics hits out now instead of waiting for the next dispatch.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(context).dispatchLocalHits();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The scroll offset is taken from the first visible child so the restore in onResume() lands at
        // the same pixel position.
        if (!quotes.isEmpty()) {
            savedFirstPosition = quoteListView.getFirstVisiblePosition();
            View view = quoteListView.getChildAt(0);
            savedTop = (view == null) ? 0 : view.getTop();
        }

        // Saving the page lets onResume tell whether it changed; setting restoreScroll makes the
        // next resume read from the database rather than the service.
        appData.setStartPage(currentPage);
        restoreScroll = true;
        // Nulling the adapters makes displayQuotes and updatePaginationSpinner build new ones
        // after the restart.
        quotesAdapter = null;
        pageAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the adapters, list data and list view, and resets the page to 1 and the restore
        // flag.
        quotesAdapter = null;
        pageAdapter = null;
        if (!quotes.isEmpty())
            quotes.clear();
        quoteListView = null;
        currentPage = 1;
        restoreScroll = false;
        System.gc();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference taken in onAttach.
        callbacks = null;
    }
}
