/*
 * Caches a category row's child views, so getView looks them up only when it inflates a new row.
 */
package com.caltador.quotesaboutus.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CategoryViewHolder {

    RelativeLayout containerView;
    RelativeLayout bottomContainer;
    ImageView icon;
    ImageView subIcon;
    ImageView infoIcon;
    TextView titleView;
    TextView infoView;
    TextView countView;
}
