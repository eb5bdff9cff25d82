/*
 * A contract for handing a single String result to its receiver.
 */
package com.caltador.quotesaboutus.fragments;

public interface ResultCallback {
	public void deliver(String result);
}
