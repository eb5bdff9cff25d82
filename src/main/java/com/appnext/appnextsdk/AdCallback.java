/*
 * Single-method callback that signals an event without passing any data.
 */
package com.appnext.appnextsdk;

public interface AdCallback {
	
	void onEvent();

}
