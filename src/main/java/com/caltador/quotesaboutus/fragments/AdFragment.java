/*
 * Hosts one AdMob banner whose size and ad unit come from the position and type passed to
 * newInstance. onCreate reads those arguments and the activity context. onCreateView then builds
 * and loads a fresh AdView, and the lifecycle callbacks pause, resume and destroy it. Failed loads
 * are retried by AdLoadListener, which posts an AdRefreshTask on refreshHandler using the static
 * refreshIntervalMs and refreshCount. onDestroy removes any such pending task.
 */
package com.caltador.quotesaboutus.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.TrackerName;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class AdFragment extends Fragment {
	AdView 				adView;
	AdRequest 			adRequest;
	
	static String 		adUnitLargeAlt	= "YOUR_AD_UNIT_ID_LARGE_ALT";
	static String 		adUnitLarge		= "YOUR_AD_UNIT_ID_LARGE";
	static String 		adUnitSmallAlt	= "YOUR_AD_UNIT_ID_SMALL_ALT";
	static String 		adUnitSmall		= "YOUR_AD_UNIT_ID_SMALL";
	
	private Context 	context;
	private AppData 	appData;
	private QuoteDatabase quoteDatabase;
	private Resources 	resources;

	private int adPosition;
	private int adType;

	/**
	 * Static, so the retry delay and failure count are shared by every AdFragment in the process;
	 * AdLoadListener rewrites both on each failed load.
	 */
	static int refreshIntervalMs		= 30000;
	static int refreshCount				= 0;
	
	Handler refreshHandler;
    Runnable refreshTask;
    
	private com.google.android.gms.analytics.Tracker tracker;
	
	public static AdFragment newInstance(int position, int type) {
		AdFragment fragment = new AdFragment();
		
		Bundle args = new Bundle();
		args.putInt("AD_POS", position);
		args.putInt("AD_TYPE", type);
		fragment.setArguments(args);
		
		fragment.setHasOptionsMenu(false);
		// A retained instance is not re-created on configuration changes, so onCreate reads the ad
		// arguments only once per instance.
		fragment.setRetainInstance(true);
		
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Relies on onCreate having run first to set context, adType and adPosition; a new AdView
		// is made each time the view is created.
		adView = new AdView(context);
		// Type 1 gets a fixed BANNER with the large units, and any other type gets a SMART_BANNER
		// with the small units. Position 0 picks the first unit of the pair, and any other
		// position picks the alt unit.
		if (adType == 1) {
			adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
			if (adPosition == 0) {
				adView.setAdUnitId(adUnitLarge);
			} else {
				adView.setAdUnitId(adUnitLargeAlt);
			}
		} else {
			adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
			if (adPosition == 0) {
				adView.setAdUnitId(adUnitSmall);
			} else {
				adView.setAdUnitId(adUnitSmallAlt);
			}
		}
		
		adRequest = new AdRequest.Builder().build();
		// The listener is attached before loadAd, so a failure of this first request already
		// starts the retry schedule.
		adView.setAdListener(new AdLoadListener(this));
		adView.loadAd(adRequest);
		
		return adView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adPosition 		= getArguments().getInt("AD_POS");
		adType 			= getArguments().getInt("AD_TYPE");
		
		context 		= getActivity();
		quoteDatabase 	= QuoteDatabase.getInstance(context);
		appData 		= (AppData) context.getApplicationContext();
		resources 		= context.getResources();
		tracker			= appData.getTracker(TrackerName.APP_TRACKER);
	}
	
    @Override
    public void onStart() {
        super.onStart();
        
        if (adView != null) {
			adView.resume();
		}
    }
    
	@Override
	public void onResume() {
		super.onResume();
	}

    @Override
    public void onPause() {
    	if (adView != null) {
			adView.pause();
		}

    	super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
    	if (adView != null) {
			adView.destroy();
		}
    	
    	// Removing the pending retry keeps AdRefreshTask from calling loadAd on the AdView that
    	// was just destroyed.
    	if (refreshHandler != null && refreshTask != null) {
    		refreshHandler.removeCallbacks(refreshTask);
		}

        super.onDestroy();
        System.gc();
    }
}
