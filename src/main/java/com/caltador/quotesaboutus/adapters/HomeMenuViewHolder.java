/*
 * Caches a home menu row's icon and title views for reuse.
 */
package com.caltador.quotesaboutus.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class HomeMenuViewHolder {

    ImageView icon;
    TextView title;

}
