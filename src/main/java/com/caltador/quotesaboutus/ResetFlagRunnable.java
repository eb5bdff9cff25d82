/*
 * Runnable that sets MainActivity.exitPending back to false when it runs.
 */
package com.caltador.quotesaboutus;

class ResetFlagRunnable implements Runnable {

    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
