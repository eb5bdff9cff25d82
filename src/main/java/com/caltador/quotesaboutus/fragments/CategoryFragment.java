/*
 * Shows a paged list of categories of one type, with pages of 100 items, either as every row of
 * the local QuoteDatabase or as the user's favorites of that type; categoryType 1 to 5 selects the
 * section label. selectCategory picks the path. Filter "0" reads favorites through showFavorites,
 * an unchanged filter and type rebuild from the local table through loadAllCategories, and
 * anything else starts APIService through fetchCategories under a progress dialog that
 * loadAllCategories dismisses. The package-private fields, such as currentPage, categories,
 * favoriteIds, favCategoryExtras and showingFavorites, are shared with the listener classes of
 * this package, which change the page or call back into refresh, toggleFavorite, removeFavorite
 * and requestItem. onAttach requires the activity to implement CategorySelectListener, onCreate
 * sets the references that onCreateView reads, and onStop saves the scroll position that onResume
 * restores.
 */
package com.caltador.quotesaboutus.fragments;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.MainActivity;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.adapters.CategoryListAdapter;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.dialogs.TitleDialog;
import com.caltador.quotesaboutus.models.CategoryModel;
import com.caltador.quotesaboutus.models.FavCategoryExtras;
import com.caltador.quotesaboutus.models.FavCategoryModel;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.APIService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Menu fragment for category.
 * Display list of quotes/authors
 */

public class CategoryFragment extends Fragment {
    // UI Controls
    private ListView listView;
    private Button retryButton;

    /* References */
    private Resources resources;
    QuoteDatabase categoryDatabase;
    Context context;
    AppData appData;
    private Intent serviceIntent;
    Tracker tracker;

    /* Helper Variables
     * categories: List of category models shown in the list
     * favoriteIds: Map of favorite item ids to their category type
     * totalItems: Integer. Store item count and usually acted as a reference during pagination
     * currentPage: Integer. Retrieve items within range of 100 and is incremented to advance to the next page
     * categoryType: Integer. To know what list (author, topic, nationality, profession or proverb) to retrieve
     * sourceKey: String for source key. Used for retrieving proverbs per tab
     */
    HashMap<Integer,Integer> favoriteIds= new HashMap<>();
    /**
     * While showingFavorites this list runs parallel to categories: entry i holds the stored
     * favorite type of list item i, which removeFavorite and CategoryItemClickListener read by
     * list position. Outside favorites mode toggleFavorite passes null for it to the adapter.
     */
    ArrayList<FavCategoryExtras> favCategoryExtras= new ArrayList<>();
    /**
     * currentPage is 1-based and the page listeners change it directly. categoryType starts at -1,
     * so a first selectCategory call with a type from 1 to 5 counts as a type change and sets the
     * label and screen view.
     */
    int totalItems= 0, currentPage= 1, categoryType= -1;
    /**
     * Set to totalItems / 100 with integer division, so 250 items give 2 and 200 items also give
     * 2; updatePageButtons compares currentPage against it.
     */
    private int pageCount= 1;
    /**
     * "0" means the favorites view. In toggleFavorite the value "origin" files favorites under
     * type 6 for any categoryType, and loadAllCategories reads type 6 for it when categoryType is
     * 5; the value is also sent to APIService as the "spinner" extra.
     */
    private String sourceKey= "";
    private String categoryLabel= "";
    /**
     * True from showFavorites until the next loadAllCategories; it decides which branch refresh,
     * onResume, the menus and the item listeners take.
     */
    boolean showingFavorites= false;
    /**
     * Set by onStop and cleared by onResume after the list has been reloaded.
     */
    public boolean needsRestore= false;

    // Pagination
    private RelativeLayout paginationLayout;
    private ImageButton prevButton, nextButton;
    private Spinner pageSpinner;

    /* Listener */
    public CategorySelectListener categoryListener;

    /***
     * Cached Resources
     ************************************************************************************************/
    // List Adapters
    private SpinnerAdapter pageAdapter= null;
    /**
     * Created on first use by showFavorites or loadAllCategories and set to null in onStop and
     * onDestroyView, so the next load builds a new adapter and attaches it to the list view.
     */
    CategoryListAdapter categoryAdapter= null;

    // List of Models
    ArrayList<CategoryModel> categories;

    /**
     * Read from appData.getSettings() in onCreate; only element 0 is used, and a value of 1
     * selects the light colors in onCreateView.
     */
    private int[] themeFlags;
    private RelativeLayout alertLayout;
    private TextView alertTitle;
    private TextView alertDescription;

    // Fragment Instance Builder
    public static CategoryFragment newInstance() {
        // The arguments bundle is empty. The options menu is enabled so that onCreateOptionsMenu
        // is called, and the instance is retained so its fields, including currentPage and the
        // loaded lists, survive activity recreation.
        CategoryFragment categoryFragment = new CategoryFragment();

        final Bundle args = new Bundle();
        categoryFragment.setArguments(args);

        categoryFragment.setHasOptionsMenu(true);
        categoryFragment.setRetainInstance(true);

        return categoryFragment;
    }


    /**
     * Switches to favorites mode and reads page currentPage of the favorites of categoryType,
     * together with each item's stored type. totalItems counts all favorites of that type, so the
     * spinner and the buttons cover every page. When the count is 0 the list is swapped for the
     * alert layout without a retry button, since no network call is involved.
     */
    private void showFavorites() {
        // Update state
        showingFavorites= true;

        // Load favorite categories of the current page
        FavCategoryModel favCategoryModel = categoryDatabase.getFavCategories(categoryType, currentPage);
        categories= favCategoryModel.getCategoryList();
        favCategoryExtras= favCategoryModel.getFavCategoryExtras();
        totalItems= categoryDatabase.countFavCategories(categoryType);

        // Integer division already floors: 150 favorites give pageCount 1, so page 2 is past
        // pageCount and updatePageButtons hides the next button.
        pageCount = (int) Math.floor(totalItems / 100);

        // Update list view
        if(categoryAdapter == null){
            categoryAdapter= new CategoryListAdapter(context);
            listView.setAdapter(categoryAdapter);
        }
        // Favorites mode hands the adapter the per-item types and no id map.
        categoryAdapter.updateData(categories, favCategoryExtras, null, categoryType, showingFavorites);

        // Update pagination components
        setupPageSpinner();
        updatePageButtons();

        // Jump to the first row of the newly loaded page.
        listView.setSelection(0);

        if(totalItems == 0) {
            listView.setVisibility(View.GONE);
            alertLayout.setVisibility(View.VISIBLE);
            alertTitle.setText(resources.getString(R.string.txt_no_fav));
            alertDescription.setText(String.format(resources.getString(R.string.txt_no_fav_desc), appData.getSectionName(categoryType)));
            retryButton.setVisibility(View.GONE);
        }
        else {
            listView.setVisibility(View.VISIBLE);
            alertLayout.setVisibility(View.GONE);
        }
    }


    /***
     * Task Initializers
     ************************************************************************************************/
    // Server Call
    final void fetchCategories() {
        // Online, it shows the list, raises the progress dialog and starts APIService with
        // request_type 2, the lower-cased section name as "menu", sourceKey as "spinner" and
        // currentPage as "pagination". This method does not fill the list itself. Offline, it
        // hides the list and shows the no-connection alert with the retry button, whose listener
        // calls this method again.
        if(appData.checkConnected(0)) {
            listView.setVisibility(View.VISIBLE);
            alertLayout.setVisibility(View.GONE);

            MainActivity.showProgressDialog(context);
            serviceIntent= new Intent(context, APIService.class);
            serviceIntent.putExtra("request_type", 2);
            serviceIntent.putExtra("menu", appData.getSectionName(categoryType).toLowerCase());
            serviceIntent.putExtra("spinner", sourceKey);
            serviceIntent.putExtra("pagination", currentPage);
            context.startService(serviceIntent);
        } else {
            listView.setVisibility(View.GONE);
            alertLayout.setVisibility(View.VISIBLE);

            alertTitle.setText(resources.getString(R.string.txt_no_conn));
            alertDescription.setText(resources.getString(R.string.txt_no_conn_details));
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    // Re-fill list view on pagination click
    final void refresh() {
        // Called by the next, previous and spinner listeners after they have changed currentPage.
        // It reloads the same view at the new page: favorites from the database, or categories
        // from the server.
        if(showingFavorites)
            showFavorites();
        else
            fetchCategories();
    }

    /***
     * Pagination
     ************************************************************************************************/
    // Set up the page selection spinner
    private void setupPageSpinner(){
        // One page or less hides the pagination bar: 100 items show no bar, while 101 items show a
        // spinner filled with the ranges that appData.buildRanges makes for 100 items per page.
        if(totalItems <= 100) {
            paginationLayout.setVisibility(View.GONE);
            pageAdapter= null;
        }
        else {
            // Attach range of pages to pagination spinner
            paginationLayout.setVisibility(View.VISIBLE);
            pageAdapter= new ArrayAdapter<>(context,
                    R.layout.custom_sp_submenu,
                    appData.buildRanges(totalItems, 100));
            pageSpinner.setAdapter(pageAdapter);
            pageSpinner.setVerticalScrollBarEnabled(false);

            // Spinner positions start at 0 and pages start at 1. Setting the selection can fire
            // CategoryPageSelectedListener, which does nothing because its page check matches.
            pageSpinner.setSelection(currentPage-1);
        }
    }

    /**
     * Below 100 items both buttons are left as they are, since setupPageSpinner has hidden the
     * bar. With 250 items (pageCount 2), next shows on pages 1 and 2 and hides on page 3. With 200
     * items, next hides on page 2 because 2 * 100 equals the total. prev is hidden only on page 1.
     */
    private void updatePageButtons() {
        // Regardless of user location on list, they should know where the pagination is located
       if(totalItems >= 100) {
            if(currentPage <= pageCount) {
                if (currentPage * 100 == totalItems) nextButton.setVisibility(View.GONE);
                else nextButton.setVisibility(View.VISIBLE);
            }
            else nextButton.setVisibility(View.GONE);

            if (currentPage == 1) prevButton.setVisibility(View.GONE);
            else prevButton.setVisibility(View.VISIBLE);
        }
    }

    /***
     * Helper Methods
     ************************************************************************************************/
    // Flush favorites for select tab
    private void confirmFlushFavorites() {
        // Ask before removing all favorites
        final TitleDialog titleDialog = new TitleDialog(context);
        // Yes runs FlushConfirmListener, which deletes and reloads; No only dismisses. The tracker
        // event below is sent when the dialog opens, whatever the answer.
        titleDialog.showTitle("Remove all favorite " + appData.getSectionName(categoryType) + "?");
        titleDialog.setPositiveButton( getString(R.string.btn_yes), new FlushConfirmListener(this));
        titleDialog.setNegativeButton(context.getString(R.string.btn_no), new CategoryDismissClickListener(this));
        titleDialog.show();

        // Send Event
        tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(getString(R.string.EC_AB_EVENTS)).setAction(getString(R.string.EA_OPTION_SELECT)).setLabel(getString(R.string.EL_FLUSH)).build());
    }

    // Database operation
    void removeFavorite(int index, int id) {
        // Remove from favorites and update list view to ensure database and runtime data are in sync
        if(showingFavorites) {
            // In favorites mode the item's own stored type, taken from favCategoryExtras at the
            // same index, is used, so entries filed under type 6 are removed from type 6;
            // otherwise categoryType is used.
            categoryDatabase.removeFavCategory(favCategoryExtras.get(index).getFavCategoryType(), id);
        } else{
            categoryDatabase.removeFavCategory(categoryType, id);
        }
        // The count is taken again, then the page steps back if it is now past the end. For
        // example, on page 3 with the count falling to 200, (3 - 1) * 100 >= 200 moves to page 2;
        // page 1 is never left. showFavorites then reloads that page and leaves the fragment in
        // favorites mode.
        totalItems= categoryDatabase.countFavCategories(categoryType);
        // Step back a page when the current page has become empty
        if(currentPage > 1 && (currentPage - 1) * 100 >= totalItems)
            currentPage--;
        showFavorites();
    }

    // Request for specific author
    void requestItem(int id) {
        // checkConnected(1) gates the request; when it fails nothing is started here. Online, it
        // shows the progress dialog and asks APIService for request_type 3 with the item id.
        if(appData.checkConnected(1)) {
            MainActivity.showProgressDialog(context);
            serviceIntent= new Intent(context, APIService.class);
            serviceIntent.putExtra("request_type", 3);
            serviceIntent.putExtra("id", id);
            context.startService(serviceIntent);
        }
    }

    // ListView Long Click - ListView - Toggle Favorites
    void toggleFavorite(int index, int id) {
        // If item exists in list, remove. Otherwise, insert current item to favorites database.
        if(favoriteIds.containsKey(id)) {
            // favoriteIds maps each item id to the type the favorite was stored under, so presence
            // decides between removal and addition. Favorites from the "origin" source are filed
            // under type 6 rather than categoryType, on both removal and insertion.
            if(sourceKey.contentEquals("origin"))
                categoryDatabase.removeFavCategory(6, id);
            else
                categoryDatabase.removeFavCategory(categoryType, id);

            favoriteIds.remove(id);

            // Notification
            Toast.makeText(context, getString(R.string.t_fav_remove), Toast.LENGTH_SHORT).show();
        } else {
            if(sourceKey.contentEquals("origin")){
                categoryDatabase.addFavCategory(6, 0, categories.get(index));
                favoriteIds.put(id, 6);
            } else {
                categoryDatabase.addFavCategory(categoryType, 0, categories.get(index));
                favoriteIds.put(id, categoryType);
            }

            // Sync Favorite
            if(categoryType == 1) syncFavorite(4, categories.get(index).getItemId());
            else if(categoryType == 2) syncFavorite(5, categories.get(index).getItemId());
            else if(categoryType == 3) syncFavorite(6, categories.get(index).getItemId());
            else if(categoryType == 4) syncFavorite(7, categories.get(index).getItemId());
            else if(categoryType == 5) {
                // Only additions are sent to the server. categoryType 1 to 4 map to sync types 4
                // to 7, and proverbs (5) use 8 for the "origin" source and 9 otherwise; any other
                // type syncs nothing.
                if(sourceKey.contentEquals("origin"))
                    syncFavorite(8, categories.get(index).getItemId());
                else
                    syncFavorite(9, categories.get(index).getItemId());
            }

            // Notification
            Toast.makeText(context, getString(R.string.t_fav_add), Toast.LENGTH_SHORT).show();
        }
        // The list itself is unchanged; only the id map handed to the adapter differs, so the
        // favorite markers update.
        categoryAdapter.updateData(categories, null, favoriteIds, categoryType, showingFavorites);
    }

    // Context Menu
    void showItemMenu(int index) {
        // Build Context Menu
        AlertDialog.Builder alert= new AlertDialog.Builder(context);
        final ArrayAdapter<String> itemAdapter= new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        // The id is read when the menu opens and is handed, with the index, to
        // ItemMenuClickListener.
        final int id= categories.get(index).getItemId();

        // User should be able to search author details
        if(showingFavorites) {
            // ItemMenuClickListener relies on this order of entries. For authors (type 1),
            // position 0 is the author lookup and 1 is the favorite action; for other types,
            // position 0 is the favorite action. In favorites mode that action is always removal.
            switch(categoryType) {
                case 1:
                    itemAdapter.add(getString(R.string.ctx_about_author));
                    itemAdapter.add(getString(R.string.ctx_remove_fav));

                    break;
                default:
                    itemAdapter.add(getString(R.string.ctx_remove_fav));
            }
        } else {
            // Outside favorites mode the label follows favoriteIds: remove if the id is already a
            // favorite, add otherwise.
            switch(categoryType) {
                case 1:
                    itemAdapter.add(getString(R.string.ctx_about_author));

                    if(favoriteIds.containsKey(id))
                        itemAdapter.add(getString(R.string.ctx_remove_fav));
                    else
                        itemAdapter.add(getString(R.string.ctx_add_fav));

                    break;
                default:
                    if(favoriteIds.containsKey(id))
                        itemAdapter.add(getString(R.string.ctx_remove_fav));
                    else
                        itemAdapter.add(getString(R.string.ctx_add_fav));
            }
        }


        // Show Context Menu
        alert.setAdapter(itemAdapter, new ItemMenuClickListener(this, id, index));
        alert.create().show();
    }

    /***
     * API Operation
     ************************************************************************************************/
    void syncFavorite(int type, int id) {
        // request_type 100 carries the item id and the sync type that toggleFavorite chose.
        serviceIntent = new Intent(context, APIService.class);
        serviceIntent.putExtra("request_type", 100);
        serviceIntent.putExtra("id", id);
        serviceIntent.putExtra("type", type);
        context.startService(serviceIntent);
    }

    // Load categories from the local database
    public void loadAllCategories(){
        // Reset Helper Variables
        if(categories != null)
            categories.clear();
        // Rebuilds the non-favorites view from the local database. It reads all categories, the
        // favorite id map (type 6 for proverbs from "origin", otherwise categoryType) and the
        // total count, then refreshes the adapter and pagination and dismisses the progress
        // dialog. The old lists are emptied in place before the fields are reassigned.
        if(favoriteIds != null)
            favoriteIds.clear();

        showingFavorites= false;
        categories= categoryDatabase.getCategories();
        if(categoryType == 5 && sourceKey.contentEquals("origin"))
            favoriteIds= categoryDatabase.getFavCategoryMap(6);
        else
            favoriteIds= categoryDatabase.getFavCategoryMap(categoryType);
        totalItems= categoryDatabase.getCategoryCount();

        // Same integer division as in showFavorites, but over all local categories.
        pageCount = (int) Math.floor(totalItems / 100);

        // Update list view
        if(categoryAdapter == null){
            categoryAdapter= new CategoryListAdapter(context);
            listView.setAdapter(categoryAdapter);
        }
        categoryAdapter.updateData(categories, null, favoriteIds, categoryType, showingFavorites);

        // Update pagination components
        setupPageSpinner();
        updatePageButtons();

        listView.setSelection(0);

        // Dismiss progress
        MainActivity.dismissProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on themeFlags and resources having been set in onCreate. Every listener attached
        // here holds this fragment and reads or changes its fields directly.
        View root= inflater.inflate(R.layout.fragment_category, container, false);

        // Alert Layout
        alertLayout= (RelativeLayout) root.findViewById(R.id.rl_alert);
        alertTitle= (TextView) root.findViewById(R.id.tv_alert);
        alertDescription= (TextView) root.findViewById(R.id.tv_alert_desc);
        retryButton= (Button) root.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new CategoryRetryClickListener(this));

        // List View
        listView= (ListView) root.findViewById(R.id.lv_category);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        listView.setOnItemLongClickListener(new CategoryItemLongClickListener(this));

        // Theme
        if(themeFlags[0] == 1) {
            // A value of 1 in themeFlags[0] picks the light background and text colors; any other
            // value picks the dark ones.
            listView.setBackgroundColor(resources.getColor(R.color.bg_light_bottom_2));
            alertTitle.setTextColor(resources.getColor(R.color.tc_light_primary));
            alertDescription.setTextColor(resources.getColor(R.color.tc_light_secondary));
        } else {
            listView.setBackgroundColor(resources.getColor(R.color.bg_dark_bottom_2));
            alertTitle.setTextColor(resources.getColor(R.color.tc_dark_primary));
            alertDescription.setTextColor(resources.getColor(R.color.tc_dark_secondary));
        }

        // Pagination Controls
        paginationLayout= (RelativeLayout) root.findViewById(R.id.rl_pagination);
        // Hidden until setupPageSpinner finds more than 100 items.
        paginationLayout.setVisibility(View.GONE);
        nextButton= (ImageButton) root.findViewById(R.id.ibtn_next);
        nextButton.setOnClickListener(new CategoryNextPageClickListener(this));
        prevButton= (ImageButton) root.findViewById(R.id.ibtn_prev);
        prevButton.setOnClickListener(new CategoryPrevPageClickListener(this));

        pageSpinner= (Spinner) root.findViewById(R.id.sp_pagination);
        // Fires on selection changes, including the ones setupPageSpinner makes.
        pageSpinner.setOnItemSelectedListener(new CategoryPageSelectedListener(this));

        return root;
    }

    /***
     * Category Selection
     ************************************************************************************************/
    public void selectCategory(int type, String filter) {
        // The label and the screen-view hit change only when the type changes; a type outside 1 to
        // 5 keeps the previous label. filter must be non-null, since equals is called on it.
        if(categoryType != type) {
            if (type == 1)
                categoryLabel = getString(R.string.S_AUTHOR);
            else if (type == 2)
                categoryLabel = getString(R.string.S_TOPIC);
            else if (type == 3)
                categoryLabel = getString(R.string.S_NATIONALITY);
            else if (type == 4)
                categoryLabel = getString(R.string.S_PROFESSION);
            else if (type == 5)
                categoryLabel = getString(R.string.S_PROVERB);

            // Screen Tracker
            tracker.setScreenName(categoryLabel);
            tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        }

        // Show favorites, reuse the loaded list or fetch data otherwise
        if(filter.equals("0")) {
            // Reset page
            if(!sourceKey.contentEquals(filter) || categoryType != type)
                currentPage= 1;

            // For favorites ("0"), the page is kept only when favorites of the same type were
            // already shown. Coming from topics with filter "abc" to favorites resets to page 1.
            categoryType= type;
            sourceKey= filter;
            showFavorites();
        } else if(sourceKey.equals(filter) && categoryType == type) {
            // Same source and type as last time: rebuild from the local database without a network
            // call.
            loadAllCategories();
        } else {
            // A new source or type starts at page 1 and asks the server. For example,
            // selectCategory(2, "abc") right after favorites of type 2 lands here, because
            // sourceKey is "0".
            currentPage= 1;
            categoryType= type;
            sourceKey= filter;
            fetchCategories();
        }

        // Event Tracker
        tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(getString(R.string.EC_SM_EVENTS)).setAction(getString(R.string.EA_LIST_SELECT)).setLabel(categoryLabel.toLowerCase() + "_" + filter).setValue(currentPage).build());
    }

    /***
     * Fragment Lifecycles
     ************************************************************************************************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement CategorySelectListener; otherwise attaching fails with
        // a ClassCastException.
        try {
            categoryListener = (CategorySelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * While the drawer is open or search mode is on, only the no_content menu is inflated;
     * otherwise the category menu is inflated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Modify menu as necessary
        if(appData.getDrawerOpen())
            inflater.inflate(R.menu.no_content, menu);
        else if(appData.getSearchMode())
            inflater.inflate(R.menu.no_content, menu);
        else
            inflater.inflate(R.menu.category, menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case R.id.action_search:
                // Search sets the search-mode flag, so the next onCreateOptionsMenu shows the
                // limited menu.
                appData.setSearchMode(true);
                getActivity().supportInvalidateOptionsMenu();

                // Event Tracker
                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(getString(R.string.EC_SE_EVENTS)).setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(getString(R.string.EL_AC_SEARCH) + "_" + categoryLabel.toLowerCase()).build());
                return true;
            case R.id.action_favorites:
                // Hands the favorites request to the host activity as menu 2, with no title, id,
                // count or type.
                categoryListener.onCategorySelected(2, null, 0, 0, null);

                // Event Tracker
                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(getString(R.string.EC_FV_EVENTS)).setAction(getString(R.string.EA_BUTTON_PRESS)).setLabel(getString(R.string.EL_AC_FAVORITES) + "_" + categoryLabel.toLowerCase()).build());
                return true;
            case R.id.action_flush:
                // Alert user about deleting list
                confirmFlushFavorites();

                return true;
            case R.id.action_help:
                serviceIntent= new Intent(context, APIService.class);
                // Starts APIService with request_type 911 and no other extras.
                serviceIntent.putExtra("request_type", 911);
                context.startService(serviceIntent);

                // Event Tracker
                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(getString(R.string.EC_AB_EVENTS)).setAction(getString(R.string.EA_OPTION_SELECT)).setLabel(getString(R.string.EL_AC_HELP)).build());
                return true;
        }
        // Items not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView. appData is the application object cast to AppData, so the
        // app's Application class must be AppData or a subclass of it.
        super.onCreate(savedInstanceState);

        // Get References
        context=getActivity();
        categoryDatabase= QuoteDatabase.getInstance(context);
        appData= (AppData) context.getApplicationContext();
        themeFlags= appData.getSettings();
        resources= getResources();

        // Tracker
        tracker= appData.getTracker(TrackerName.APP_TRACKER);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recover from stopped state
        if(needsRestore){
            // This block runs only after onStop. Favorites are reloaded and scrolled back to the
            // saved row and offset. Offline, fetchCategories runs again and shows its
            // no-connection alert when the check fails. Online, the list is rebuilt from the local
            // database rather than fetched again, then scrolled back. Queued analytics hits are
            // dispatched afterwards.
            if(showingFavorites){
                showFavorites();
                listView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
            }
            else if(!appData.checkConnected(0))
                fetchCategories();
            else{
                loadAllCategories();
                listView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
            }
            needsRestore= false;

            GoogleAnalytics.getInstance(context).dispatchLocalHits();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /* Scroll position saved on stop and restored on resume */
    private int savedFirstPosition= 0, savedTopOffset= 0;

    @Override
    public void onStop() {
        // Save scroll position
        savedFirstPosition= listView.getFirstVisiblePosition();
        // getFirstVisiblePosition gives the adapter position of the top row, and the first child's
        // top gives its pixel offset, which is negative when the row is partly scrolled off, or 0
        // when there are no children. onResume passes both values to setSelectionFromTop.
        View v= listView.getChildAt(0);
        savedTopOffset= (v == null) ? 0 : v.getTop();
        needsRestore= true;

        // Clear adapters
        categoryAdapter= null;
        // Dropping the adapters makes the next showFavorites or loadAllCategories build and attach
        // new ones.
        pageAdapter= null;

        System.gc();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clear data references
        categoryAdapter= null;
        // After this the list view and the lists are null, so none of the loading methods may run
        // until onCreateView has run again.
        pageAdapter= null;
        listView= null;
        categories= null;
        favoriteIds= null;
        favCategoryExtras= null;

        System.gc();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After detaching, categoryListener is null, so the click listeners that call it must not
        // run.
        categoryListener= null;
    }
}
