/*
 * Everything the view needs is loaded in onCreate: the author record from
 * QuoteDatabase.getAuthorInfo, the theme flags, the resources and the image options. onCreate must
 * therefore run before onCreateView. The options menu reflects whether the author is already a
 * favorite. The favorite and unfavorite actions call supportInvalidateOptionsMenu, so
 * onCreateOptionsMenu runs again and swaps the two items. Each handled menu action and each
 * onStart sends a hit through the app tracker.
 */
package com.caltador.quotesaboutus.fragments;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.AuthorInfoModel;
import com.caltador.quotesaboutus.models.CategoryModel;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.APIService;

/**
 * Shows one author's details, read from the database in onCreate, and offers favorite, unfavorite,
 * more-info and help actions in the options menu.
 */
public class AuthorInfoFragment extends Fragment {
	private Context			context;
	private AppData			appData;
	/**
	 * The QuoteDatabase singleton, which supplies the author record and also reads and changes the
	 * favorite state.
	 */
	private QuoteDatabase favorites;
	private Resources	 	resources;
	private Intent 		 	helpIntent;
	 
	/**
	 * The settings array from AppData; index 0 picks the light or dark branch in onCreateView.
	 */
	private int[] 			themeFlags;
	
	private com.google.android.gms.analytics.Tracker tracker;
	
	/**
	 * Replaced in onCreate by the record the database returns.
	 */
	private AuthorInfoModel author = new AuthorInfoModel();
	private DisplayImageOptions imageOptions;

	public static AuthorInfoFragment newInstance() {
		AuthorInfoFragment fragment = new AuthorInfoFragment();
		
		Bundle args = new Bundle();
		fragment.setArguments(args);
		
		fragment.setHasOptionsMenu(true);
		// Because the instance is retained, onCreate is not called again on configuration changes,
		// so the loaded author is kept and only the view is rebuilt.
		fragment.setRetainInstance(true);
		return fragment;
	}
	
	/**
	 * Saves the author as a favorite category built from its id, name, quote count, profession and
	 * image flag. It confirms with a toast and refreshes the menu so unfavorite replaces favorite.
	 * It then starts APIService with the author id and the request codes set below.
	 */
	private void addToFavorites() {	
		CategoryModel authorModel = new CategoryModel();
		authorModel.putCategory(
			author.getAuthorId(), 
			author.getAuthorName(), 
			author.getAuthorQuotesCount(), 
			author.getAuthorProfession(), 
			author.getAuthorImage()
		);
		
		favorites.addFavCategory(1, 0, authorModel);
		Toast.makeText(context, getString(R.string.t_fav_add), Toast.LENGTH_SHORT).show();
		getActivity().supportInvalidateOptionsMenu();
		
		Intent authorImageDownloadIntent = new Intent(context, APIService.class);
		authorImageDownloadIntent.putExtra("request_type", 100);
		authorImageDownloadIntent.putExtra("id", author.getAuthorId());
		authorImageDownloadIntent.putExtra("type", 4);
		context.startService(authorImageDownloadIntent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_authorinfo, container, false);

		// All views are looked up first because both theme branches set colors on each of them.
		RelativeLayout rl_root 			= (RelativeLayout) 	rootView.findViewById(R.id.rl_root);
		
		ImageView iv_ai_image 			= (ImageView) 		rootView.findViewById(R.id.iv_ai_image);
		ImageView iv_ai_gender			= (ImageView) 		rootView.findViewById(R.id.iv_ai_gender);
		ImageView iv_ai_profession		= (ImageView) 		rootView.findViewById(R.id.iv_ai_profession);
		ImageView iv_ai_nationality		= (ImageView) 		rootView.findViewById(R.id.iv_ai_nationality);
		
		TextView tv_ai_name 			= (TextView) 		rootView.findViewById(R.id.tv_ai_name);
		TextView tv_ai_gender 			= (TextView) 		rootView.findViewById(R.id.tv_ai_gender);
		TextView tv_ai_country 			= (TextView) 		rootView.findViewById(R.id.tv_ai_country);
		TextView tv_ai_profession 		= (TextView) 		rootView.findViewById(R.id.tv_ai_profession);
		TextView tv_ai_dates 			= (TextView) 		rootView.findViewById(R.id.tv_ai_dates);
		TextView tv_ai_info 			= (TextView) 		rootView.findViewById(R.id.tv_ai_info);
		
		// 1 selects the light theme
		if (themeFlags[0] == 1) {
			rl_root.			setBackgroundColor(resources.getColor(R.color.bg_light_content));
			
			tv_ai_name.			setTextColor(resources.getColor(R.color.tc_light_primary));
			tv_ai_gender.		setTextColor(resources.getColor(R.color.tc_light_primary));
			tv_ai_country.		setTextColor(resources.getColor(R.color.tc_light_primary));
			tv_ai_profession.	setTextColor(resources.getColor(R.color.tc_light_primary));
			tv_ai_dates.		setTextColor(resources.getColor(R.color.tc_light_primary));
			tv_ai_info.			setTextColor(resources.getColor(R.color.tc_light_primary));
			
			// Gender 1 shows the male label and icon; any other value falls to the female ones.
			if (author.getAuthorGender() == 1) {
				tv_ai_gender.	setText(getString(R.string.tv_male));
				iv_ai_gender.	setImageResource(R.drawable.ci_male_light);
			} else {
				tv_ai_gender.	setText(getString(R.string.tv_female));
				iv_ai_gender.	setImageResource(R.drawable.ci_female_light);
			}
			
			iv_ai_profession.	setImageResource(R.drawable.ci_profession_light);
			iv_ai_nationality.	setImageResource(R.drawable.ci_location_light);
		} else {
			rl_root.			setBackgroundColor(resources.getColor(R.color.bg_dark_content));
	
			tv_ai_name.			setTextColor(resources.getColor(R.color.tc_dark_primary));
			tv_ai_gender.		setTextColor(resources.getColor(R.color.tc_dark_primary));
			tv_ai_country.		setTextColor(resources.getColor(R.color.tc_dark_primary));
			tv_ai_profession.	setTextColor(resources.getColor(R.color.tc_dark_primary));
			tv_ai_dates.		setTextColor(resources.getColor(R.color.tc_dark_primary));
			tv_ai_info.			setTextColor(resources.getColor(R.color.tc_dark_primary));
			
			if (author.getAuthorGender() == 1) {
				tv_ai_gender.	setText(getString(R.string.tv_male));
				iv_ai_gender.	setImageResource(R.drawable.ci_male_dark);
			} else {
				tv_ai_gender.	setText(getString(R.string.tv_female));
				iv_ai_gender.	setImageResource(R.drawable.ci_female_dark);
			}

			iv_ai_profession.	setImageResource(R.drawable.ci_profession_dark);
			iv_ai_nationality.	setImageResource(R.drawable.ci_location_dark);
		}
		
		// An image flag of 0 uses the built-in icon from getCategoryIcon. Otherwise the author's
		// image is fetched by id through the shared ImageLoader, using the options built in
		// onCreate.
		if (author.getAuthorImage() == 0) {
			iv_ai_image.setImageResource(appData.getCategoryIcon(10));
		} else {
			ImageLoader.getInstance().displayImage("http://www.media-host.example/img/authors/xl/author_"+author.getAuthorId()+".png", iv_ai_image, imageOptions);
		}

		tv_ai_name.			setText(author.getAuthorName());
		tv_ai_country.		setText(author.getAuthorNationality());
		tv_ai_profession.	setText(author.getAuthorProfession());
		
		// The string "0" marks a missing value: missing dates hide the dates line, and missing
		// about text hides the info line below.
		if (author.getAuthorDates().contentEquals("0")) {
			tv_ai_dates.	setVisibility(View.GONE);
		} else {
			tv_ai_dates.	setText(author.getAuthorDates());
		}
		
		if (!author.getAuthorAbout().contentEquals("0")) {
			tv_ai_info.		setText(author.getAuthorAbout());
		} else {
			tv_ai_info.		setVisibility(View.GONE);
		}

		return rootView;
	}
	
	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {	
		// While the navigation drawer is open, only the empty menu is shown, which hides the
		// author actions.
		if (appData.getDrawerOpen()) {
			inflater.inflate(R.menu.no_content, menu);
		} else {
			// Exactly one of favorite and unfavorite remains, depending on whether the author's id
			// is already a favorite. The more-info item is dropped when its link is "0".
			inflater.inflate(R.menu.author_info, menu);
			if (favorites.isFavCategory(author.getAuthorId())) {
				menu.removeItem(R.id.action_favorite);
			} else {
				menu.removeItem(R.id.action_unfavorite);
			}
			
			if (author.getAuthorMoreInfo().contentEquals("0")) {
				menu.removeItem(R.id.action_moreinfo);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		switch (item.getItemId()) {
			case R.id.action_favorite:
				addToFavorites();
				tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_FB_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS))
					.setLabel(getString(R.string.EL_AC_FAVORITE)).build()
				);
				return true;
			case R.id.action_unfavorite:
				// Removes the favorite by author id, then invalidates the menu so favorite returns
				// on the next onCreateOptionsMenu.
				favorites.removeFavCategory(1, author.getAuthorId());
		    	Toast.makeText(context, getString(R.string.t_fav_remove), Toast.LENGTH_SHORT).show();
		    	getActivity().supportInvalidateOptionsMenu();
				tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_FB_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS))
					.setLabel(getString(R.string.EL_AC_UNFAVORITE)).build()
				);
				return true;
			case R.id.action_moreinfo:
				appData.openLink(context, author.getAuthorMoreInfo());
				tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_AB_EVENTS))
					.setAction(getString(R.string.EA_BUTTON_PRESS))
					.setLabel(getString(R.string.EL_AC_MOREINFO)).build()
				);
				return true;
			case R.id.action_help:
				// Help starts APIService with its own request code and no other extras.
				helpIntent = new Intent(context, APIService.class);
				helpIntent.putExtra("request_type", 911);
				context.startService(helpIntent);
				tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory(getString(R.string.EC_AB_EVENTS))
					.setAction(getString(R.string.EA_OPTION_SELECT))
					.setLabel(getString(R.string.EL_AC_HELP)).build()
				);
				return true;
			default:
				// Other items fall through to Fragment's default, which returns false and leaves
				// them to other handlers.
				return super.onOptionsItemSelected(item);
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context 		= getActivity();
		favorites 		= QuoteDatabase.getInstance(context);
		appData 		= (AppData) 	context.getApplicationContext();
		themeFlags 		= appData.getSettings();
		// Read once per instance; with the retained instance, every rebuilt view uses this same
		// record.
		author 			= favorites.getAuthorInfo();
		resources 		= context.getResources();
		tracker			= appData.getTracker(TrackerName.APP_TRACKER);
		
		// The large author-image dimension sizes the image options used by the ImageLoader call in
		// onCreateView.
		float authorImageSize = resources.getDimension(R.dimen.author_image_l);
		
		imageOptions 	= appData.buildImageOptions(1, authorImageSize);
	}

    @Override
    public void onStart() {
        super.onStart();
		// Each start records a screen view for the author screen.
		tracker.setScreenName(getString(R.string.S_ABOUT_AUTHOR));
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Sends queued analytics hits now instead of waiting for the next automatic dispatch.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(context).dispatchLocalHits();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
