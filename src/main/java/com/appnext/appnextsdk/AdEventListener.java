/*
 * Single-method, no-argument event callback with the same shape as AdCallback.
 */
package com.appnext.appnextsdk;

public interface AdEventListener {
	
	void onEvent();

}
