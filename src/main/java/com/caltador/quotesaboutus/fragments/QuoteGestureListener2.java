package com.caltador.quotesaboutus.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caltador.quotesaboutus.R;

/**
 * Maps gestures on a quote to actions: double tap copies, horizontal fling pages, long press
 * shares.
 */
class QuoteGestureListener2 extends GestureDetector.SimpleOnGestureListener {

    final QuoteFragment2 fragment;

    QuoteGestureListener2(QuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The copy uses settings[5] and the current source, then the quote counts as read and an
        // event is tracked.
        fragment.app.copyQuote(fragment.context, fragment.currentQuote, fragment.settings[5], fragment.source,
                fragment.a(R.string.t_copied));
        fragment.markQuoteAsRead();
        fragment.tracker.a(new com.google.android.gms.analytics.g()
                .a(fragment.a(R.string.EC_FB_EVENTS))
                .b(fragment.a(R.string.EA_GS_DTAP))
                .c(fragment.a(R.string.EL_COPY))
                .a(fragment.currentQuote.getQuoteId())
                .a());
        return true;
    }

    /**
     * FLING Events
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A vertical drift over 250 px means this is not a horizontal swipe, so the fling is left
        // to other handlers.
        if (Math.abs(e1.getY() - e2.getY()) > 250.0F)
            return false;

        // right to left swipe
        try {
            // A swipe needs over 120 px of horizontal travel and over 200 px/s speed;
            // right-to-left shows the next quote.
            if (e1.getX() - e2.getX() > 120.0F
                    && Math.abs(velocityX) > 200.0F) {

                fragment.showNextQuote();

            } else if (e2.getX() - e1.getX() > 120.0F
                    && Math.abs(velocityX) > 200.0F) {

                fragment.showPreviousQuote();
            }
        } catch (Exception e) {
            // nothing
        }
        // Returned as consumed even when neither direction matched or paging threw.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Sharing is skipped when source is 2.
        if (fragment.source != 2) {
            fragment.app.showToast(fragment.a(R.string.t_loading));
            fragment.app.shareQuote(fragment.context, fragment.currentQuote, fragment.settings[5], fragment.source);
            fragment.sendFeedback(fragment.currentQuote.getQuoteId(), 3);
            fragment.markQuoteAsRead();
            fragment.tracker.a(new com.google.android.gms.analytics.g()
                    .a(fragment.a(R.string.EC_FB_EVENTS))
                    .b(fragment.a(R.string.EA_GS_LONGPRESS))
                    .c(fragment.a(R.string.EL_SHARE))
                    .a(fragment.currentQuote.getQuoteId())
                    .a());
        }
    }
}
