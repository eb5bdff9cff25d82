/*
 * Hosts the navigation drawer list and keeps its selected position in step with the activity.
 * onCreate restores the position and reports it through selectItem(), and onCreateView builds the
 * eight fixed menu rows. The activity must then call setUp() to wire up the DrawerLayout, the
 * action bar toggle and the first-run auto-open. DrawerItemClickListener, DrawerToggle and
 * DrawerSyncRunnable use the package-private fields and selectItem(), and the position survives
 * recreation through the saved state.
 */
package com.caltador.quotesaboutus.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.adapters.HomeMenuAdapter;
import com.caltador.quotesaboutus.models.HomeMenuModel;

public class NavigationDrawerFragment extends Fragment {


	/**
	 * Read from preferences in onCreate(); DrawerToggle sets it and persists it the first time the drawer
	 * is opened.
	 */
	boolean userLearnedDrawer;

	/**
	 * True when onCreate received saved state, in which case setUp() does not auto-open the drawer
	 * on a recreated activity.
	 */
	private boolean fromSavedInstanceState;

	private NavigationDrawerCallbacks callbacks;

	/**
	 * Created in setUp(), so onConfigurationChanged() and onOptionsItemSelected() rely on setUp()
	 * having run first.
	 */
	ActionBarDrawerToggle drawerToggle;

	private DrawerLayout drawerLayout;
	private ListView drawerListView;
	private View fragmentContainerView;
	/**
	 * Zero-based row index, where 0 is the first row.
	 */
	private int currentSelectedPosition = 0;

	AppData appData;

	public NavigationDrawerFragment() {

	}

	public boolean isDrawerOpen() {
		// Returns false until setUp() has provided the DrawerLayout.
		return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		drawerListView.setOnItemClickListener(new DrawerItemClickListener(this));

		// The array order fixes the positions reported to the activity, running from ic_home at 0
		// to ic_myquotes at 7.
		HomeMenuModel[] dataList = new HomeMenuModel[] { new HomeMenuModel(R.drawable.ic_home, getString(R.string.mm_1)), new HomeMenuModel(R.drawable.ic_author, getString(R.string.mm_2)), new HomeMenuModel(R.drawable.ic_category, getString(R.string.mm_3)), new HomeMenuModel(R.drawable.ic_nationality, getString(R.string.mm_4)), new HomeMenuModel(R.drawable.ic_profession, getString(R.string.mm_5)), new HomeMenuModel(R.drawable.ic_proverb, getString(R.string.mm_6)), new HomeMenuModel(R.drawable.ic_favorites, getString(R.string.mm_7)), new HomeMenuModel(R.drawable.ic_myquotes, getString(R.string.mm_8)) };

		HomeMenuAdapter adapter = new HomeMenuAdapter(getActivity(), R.layout.custom_lv_menu, dataList);
		drawerListView.setAdapter(adapter);
		// Restores the highlight for the position saved or chosen in onCreate().
		drawerListView.setItemChecked(currentSelectedPosition, true);
		return drawerListView;
	}

	/**
	 * Must be called after the fragment is attached, since it uses getActivity() and getActionBar().
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		fragmentContainerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

		// The drawer opens automatically only for a user who has never opened it, and only when
		// the fragment is freshly created.
		if (!userLearnedDrawer && !fromSavedInstanceState) {
			this.drawerLayout.openDrawer(fragmentContainerView);
		}

		// Posting defers syncState() until the current UI-thread work has finished, so the
		// indicator reflects the drawer's state at that point.
		drawerLayout.post(new DrawerSyncRunnable(this));
		drawerLayout.setDrawerListener(drawerToggle);
	}

	/**
	 * Each step is skipped when its target is null, which lets this run from onCreate before the
	 * list, the drawer or setUp() exist.
	 */
	void selectItem(int position) {
		currentSelectedPosition = position;
		if (drawerListView != null) {
			drawerListView.setItemChecked(position, true);
		}
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(fragmentContainerView);
		}
		if (callbacks != null) {
			callbacks.onNavigationDrawerItemSelected(position);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails for a host that does not implement the interface, and the exception
			// is rethrown with a clearer message.
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the reference stops selectItem() from notifying an activity the fragment has
		// left.
		callbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key read back in onCreate().
		outState.putInt("selected_navigation_drawer_position", currentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button to open or close the drawer, and any other item goes
		// to the default handling.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Moves only the highlight, without closing the drawer or notifying the activity.
	 */
	public void setCurrentPosition(int position) {
		currentSelectedPosition = position;
		if (drawerListView != null) {
			drawerListView.setItemChecked(position, true);
		}
	}

	private ActionBar getActionBar() {
		return ((ActionBarActivity) getActivity()).getSupportActionBar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appData = (AppData) getActivity().getApplicationContext();
		userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);

		if (savedInstanceState != null) {
			// getInt returns 0 when the key is absent.
			currentSelectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
			fromSavedInstanceState = true;
		}

		// Runs before the views and setUp() exist, so only the callback fires and reports the
		// restored position, or 0, to the activity.
		selectItem(currentSelectedPosition);
	}
}
