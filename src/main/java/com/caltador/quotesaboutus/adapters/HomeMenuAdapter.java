/*
 * Array adapter for the home menu. Each row shows the title and icon of the menu item at its
 * position, with child views cached in a HomeMenuViewHolder tag.
 */
package com.caltador.quotesaboutus.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.HomeMenuModel;

public class HomeMenuAdapter extends ArrayAdapter<HomeMenuModel> {

    Context context;
    int layoutResId;
    HomeMenuModel[] items = null;

    /**
     * The context must be an Activity, because getView casts it to get a layout inflater.
     */
    public HomeMenuAdapter(Context context, int layoutResId, HomeMenuModel[] items) {
        super(context, layoutResId, items);
        this.layoutResId = layoutResId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        HomeMenuViewHolder holder;

        // New rows are inflated from the layout given at construction, which must contain
        // iv_menu_icon and tv_menu.
        if(row == null){
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new HomeMenuViewHolder();
            holder.icon = (ImageView) row.findViewById(R.id.iv_menu_icon);
            holder.title = (TextView) row.findViewById(R.id.tv_menu);
            row.setTag(holder);
        } else {
            holder = (HomeMenuViewHolder) row.getTag();
        }

        // Rows read the array kept in items, which is the same array handed to the superclass.
        HomeMenuModel menu = items[position];
        holder.title.setText(menu.title);
        holder.icon.setImageResource(menu.icon);

        return row;
    }
}
