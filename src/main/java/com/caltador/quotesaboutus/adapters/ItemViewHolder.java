package com.caltador.quotesaboutus.adapters;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Per-row view cache for a list adapter; the fields are filled by the adapter that inflates the
 * row, so any of them may be null for layouts that lack that view.
 */
class ItemViewHolder {
    LinearLayout linearLayout;
    RelativeLayout relativeLayout;
    FrameLayout frameLayout;

    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;
    TextView textView7;
    TextView textView8;

    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;
    ImageView imageView7;
    ImageView imageView8;
    ImageView imageView9;

    /**
     * Four independent on/off flags per row, all off until the adapter sets them.
     */
    boolean[] toggles = {false, false, false, false};
}
