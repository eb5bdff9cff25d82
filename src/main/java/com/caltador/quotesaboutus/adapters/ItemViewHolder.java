/*
 * Plain holder for one row's widgets: its layouts, text views and icons, plus a small flag array.
 * It has no behaviour, and every field is package-private, so code in the adapters package sets
 * and reads the fields directly.
 */
package com.caltador.quotesaboutus.adapters;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    LinearLayout authorInfoLayout;
    RelativeLayout headerLayout;
    FrameLayout separator;

    TextView authorNameView;
    TextView quoteView;
    TextView likeCountView;
    TextView hateCountView;
    TextView favoriteCountView;
    TextView professionView;
    TextView nationalityView;
    TextView indexView;

    ImageView authorImage;
    ImageView likeIcon;
    ImageView hateIcon;
    ImageView favoriteIcon;
    ImageView readIcon;
    ImageView copyIcon;
    ImageView shareIcon;
    ImageView nationalityIcon;
    ImageView professionIcon;

    /**
     * Four flags, all false when the holder is created; this class never reads or changes them.
     */
    boolean[] toggles = {false, false, false, false};
}
