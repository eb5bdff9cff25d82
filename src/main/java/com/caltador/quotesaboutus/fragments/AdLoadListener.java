/*
 * Reacts to AdView load events. On a failed load it schedules a retry through AdRefreshTask on the
 * fragment's handler, choosing the shared delay by error type and failure count.
 */
package com.caltador.quotesaboutus.fragments;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdLoadListener extends AdListener {
	final AdFragment adFragment;
	
	AdLoadListener(AdFragment fragment) {
		adFragment = fragment;
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		
		// Schedule another load attempt, backing off as failures accumulate
		if (adFragment.refreshIntervalMs <= 60000) {
			// For network errors, count 0 sets 10 s, count 4 sets 30 s and counts above 8 set 60
			// s, while counts 1–3 and 5–8 keep the previous delay; for example, the third network
			// failure still waits 10 s. Other errors wait 30 s for counts 0–3 and 60 s after that.
			if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
				if (adFragment.refreshCount == 0) {
					adFragment.refreshIntervalMs = 10000;
				} else if (adFragment.refreshCount == 4) {
					adFragment.refreshIntervalMs = 30000;
				} else if (adFragment.refreshCount > 8) {
					adFragment.refreshIntervalMs = 60000;
				}
			} else {
				if (adFragment.refreshCount > 3) {
					adFragment.refreshIntervalMs = 60000;
				} else {
					adFragment.refreshIntervalMs = 30000;
				}
			}
			
			// Cancels any retry still pending, so at most one AdRefreshTask is queued at a time.
			if (adFragment.refreshHandler != null && adFragment.refreshTask != null) {
				adFragment.refreshHandler.removeCallbacks(adFragment.refreshTask);
			}
			
			// The Handler is created on the thread running this callback, so the retry runs on
			// that thread's looper.
			adFragment.refreshHandler = new Handler();
			adFragment.refreshTask = new AdRefreshTask(this);
			adFragment.refreshHandler.postDelayed(adFragment.refreshTask, adFragment.refreshIntervalMs);
			
			// Counted after scheduling, so each failure is judged by how many failures came before
			// it.
			adFragment.refreshCount++;
		}
	}
	
	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}
	
	@Override
	public void onAdClosed() {
		super.onAdClosed();
	}
	
	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
	}
}
