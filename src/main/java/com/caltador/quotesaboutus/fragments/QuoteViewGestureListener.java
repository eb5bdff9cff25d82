/*
 * Turns touch gestures on the single-quote screen into quote actions: a double tap copies the
 * quote, a horizontal fling moves to the next or previous quote, and a long press shares it. Every
 * action reads the owning QuoteViewFragment's fields: its app data, current quote model, display
 * preferences and mFrom value. Copy and share also call autoMarkAsRead and send an analytics event
 * whose value is the quote id.
 */
package com.caltador.quotesaboutus.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caltador.quotesaboutus.R;

class QuoteViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final QuoteViewFragment fragment;

    QuoteViewGestureListener(QuoteViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Copies using display preference entry 5 and mFrom, then marks the quote read as a side
        // effect of the copy.
        fragment.mAppData.copyQuote(fragment.mCtx, fragment.mQuoteModel, fragment.mPrefDisplayData[5], fragment.mFrom,
                fragment.getString(R.string.t_copied));
        fragment.autoMarkAsRead();
        fragment.mTracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                .setCategory(fragment.getString(R.string.EC_FB_EVENTS))
                .setAction(fragment.getString(R.string.EA_GS_DTAP))
                .setLabel(fragment.getString(R.string.EL_COPY))
                .setValue(fragment.mQuoteModel.getQuoteId())
                .build());
        // Returning true consumes the double tap.
        return true;
    }

    /**
     * FLING Events
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // More than 250 px of vertical travel rules out a horizontal swipe, so the fling is left
        // unhandled; moving from y 100 to y 400 (300) is rejected.
        if (Math.abs(e1.getY() - e2.getY()) > 250.0F)
            return false;

        // right to left swipe
        try {
            // A swipe needs over 120 px of horizontal travel and over 200 px/s of horizontal
            // speed; x 500 to 300 at 800 px/s goes to the next quote, and the mirror swipe goes to
            // the previous one.
            if (e1.getX() - e2.getX() > 120.0F
                    && Math.abs(velocityX) > 200.0F) {

                fragment.searchNextQuote();

            } else if (e2.getX() - e1.getX() > 120.0F
                    && Math.abs(velocityX) > 200.0F) {

                fragment.searchPreviousQuote();
            }
        } catch (Exception e) {
            // nothing
        }
        // The fling counts as consumed even when no direction matched or a navigation call threw.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // When mFrom is 2 a long press does nothing at all.
        if (fragment.mFrom != 2) {
            fragment.mAppData.showToast(fragment.getString(R.string.t_loading));
            // The loading toast is shown first because shareQuote is started right after it.
            fragment.mAppData.shareQuote(fragment.mCtx, fragment.mQuoteModel, fragment.mPrefDisplayData[5], fragment.mFrom);
            fragment.sendFeedback(fragment.mQuoteModel.getQuoteId(), 3);
            fragment.autoMarkAsRead();
            fragment.mTracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory(fragment.getString(R.string.EC_FB_EVENTS))
                    .setAction(fragment.getString(R.string.EA_GS_LONGPRESS))
                    .setLabel(fragment.getString(R.string.EL_SHARE))
                    .setValue(fragment.mQuoteModel.getQuoteId())
                    .build());
        }
    }
}
