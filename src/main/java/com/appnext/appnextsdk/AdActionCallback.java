/*
 * Callback with one no-argument method, called to signal that an action happened.
 */
package com.appnext.appnextsdk;

public interface AdActionCallback {
	
	void onAction();

}
