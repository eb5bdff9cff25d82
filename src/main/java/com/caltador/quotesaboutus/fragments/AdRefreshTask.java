/*
 * Runs once the retry delay ends and loads a fresh AdRequest into the fragment's current AdView,
 * which it reaches through the listener that scheduled it.
 */
package com.caltador.quotesaboutus.fragments;

class AdRefreshTask implements Runnable {
	final AdLoadListener adListener;
	
	AdRefreshTask(AdLoadListener listener) {
		adListener = listener;
	}

	@Override
	public void run() {
		adListener.adFragment.adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		adListener.adFragment.adView.loadAd(adListener.adFragment.adRequest);
	}
}
