/*
 * List adapter that shows categories as rows. Each row is styled light or dark from the app
 * settings, with an icon that depends on the category type and, for types 1 and 3, may be loaded
 * from the network. The list stays empty until updateData runs, and that call also sets the
 * settings flags and resources that getView reads. For type 1 rows, the icon gets a
 * CategoryIconClickListener that works through this adapter's package-visible fields.
 */
package com.caltador.quotesaboutus.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.models.CategoryModel;
import com.caltador.quotesaboutus.models.FavCategoryExtras;
import com.caltador.quotesaboutus.models.TrackerName;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListAdapter extends BaseAdapter {

    /**
     * Package-visible, like appData, resources, intent, categoryType and tracker, so
     * CategoryIconClickListener can reach it.
     */
    Context context;
    AppData appData;
    private LayoutInflater inflater;
    private ArrayList<CategoryModel> categories = new ArrayList<CategoryModel>();
    private ArrayList<FavCategoryExtras> favCategories = new ArrayList<FavCategoryExtras>();
    /**
     * Maps an item id to a value that is compared with categoryType to decide whether the
     * favourite marker shows. It is emptied in favourites mode, so no marker appears then.
     */
    private HashMap<Integer, Integer> favoriteCounts = new HashMap<Integer, Integer>();
    private DisplayImageOptions displayOptions;
    Resources resources;
    Intent intent;
    /**
     * Settings from AppData: index 0 equal to 1 picks the light style, and index 1 equal to 1
     * allows remote images.
     */
    private int[] settingFlags;
    /**
     * Category kind. Values 1 to 5 have their own branches in getView; any other value only hides
     * the bottom area.
     */
    int categoryType = 0;
    private boolean favoritesMode = false;
    Tracker tracker;

    public CategoryListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        appData = (AppData) this.context.getApplicationContext();
        this.tracker = this.appData.getTracker(TrackerName.APP_TRACKER);
    }

    /**
     * Replaces the shown data, reloads settings and resources, and redraws the list. favoritesMode
     * decides which one of favCategories and favoriteCounts is taken, and the other is cleared.
     */
    public void updateData(ArrayList<CategoryModel> categories,
                           ArrayList<FavCategoryExtras> favCategories,
                           HashMap<Integer, Integer> favoriteCounts,
                           int categoryType,
                           boolean favoritesMode) {

        this.categoryType = categoryType;
        this.categories = categories;
        this.favoritesMode = favoritesMode;
        settingFlags = appData.getSettings();
        resources = context.getResources();

        if (this.favoritesMode) {
            this.favCategories = favCategories;
            // clear() acts on the object held from an earlier call, so the map a caller passed
            // then is emptied as well.
            this.favoriteCounts.clear();
        } else {
            this.favoriteCounts = favoriteCounts;
            // Likewise, this empties the list passed by the last favourites-mode call.
            this.favCategories.clear();
        }

        // Image options are only needed for the types that load remote images
        if (settingFlags[1] == 1) {
            // Type 1 builds options with 0 and type 3 with 2, both sized from author_image_m.
            // Other types keep whatever options were set before.
            if (this.categoryType == 1) {
                displayOptions = appData.buildImageOptions(0, resources.getDimension(R.dimen.author_image_m));
            } else if (this.categoryType == 3) {
                displayOptions = appData.buildImageOptions(2, resources.getDimension(R.dimen.author_image_m));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, not the category's item id.
        return position;
    }

    /**
     * Builds or reuses a row through the view holder, then restyles and refills it for the
     * category at this position.
     */
    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        CategoryViewHolder holder;

        // A null row means no view is available for reuse, so the layout is inflated and its child
        // views are looked up once and cached in the tag.
        if (row == null) {
            row = inflater.inflate(R.layout.custom_lv_category, parent, false);

            holder = new CategoryViewHolder();
            holder.containerView = (RelativeLayout) row.findViewById(R.id.rl_container);
            holder.bottomContainer = (RelativeLayout) row.findViewById(R.id.rl_container_bottom);
            holder.icon = (ImageView) row.findViewById(R.id.iv_category_icon);
            holder.subIcon = (ImageView) row.findViewById(R.id.iv_category_sub_icon);
            holder.infoIcon = (ImageView) row.findViewById(R.id.iv_category_info_icon);
            holder.titleView = (TextView) row.findViewById(R.id.tv_category_title);
            holder.infoView = (TextView) row.findViewById(R.id.tv_category_info);
            holder.countView = (TextView) row.findViewById(R.id.tv_category_count);

            row.setTag(holder);
        } else {
            holder = (CategoryViewHolder) row.getTag();
        }

        CategoryModel category = categories.get(position);
        // Apply Style
        if (settingFlags[0] == 1) {
            // The light style is used when the first flag is 1; any other value gives the dark
            // style.
            holder.titleView.setTextColor(resources.getColor(R.color.tc_light_primary));
            holder.infoView.setTextColor(resources.getColor(R.color.tc_light_primary));
            holder.countView.setTextColor(resources.getColor(R.color.tc_light_primary));
            holder.containerView.setBackgroundResource(R.drawable.selector_category_light);

            holder.infoIcon.setImageResource(R.drawable.ci_profession_light);
            // The marker shows when the stored value equals the current type, or, for type 5, when
            // it is 5 or more. For example, a value of 7 marks the row in type 5 but not in type
            // 1.
            if (favoriteCounts.containsKey(category.getItemId())) {
                if (favoriteCounts.get(category.getItemId()) == categoryType || (categoryType == 5 && favoriteCounts.get(category.getItemId()) >= 5)) {
                    holder.subIcon.setImageResource(R.drawable.ci_favorite_light);
                    holder.subIcon.setVisibility(View.VISIBLE);
                } else {
                    // Both other cases hide the marker, so a reused row does not keep an old one.
                    holder.subIcon.setVisibility(View.GONE);
                }
            } else {
                holder.subIcon.setVisibility(View.GONE);
            }
        } else {
            holder.titleView.setTextColor(resources.getColor(R.color.tc_dark_primary));
            holder.infoView.setTextColor(resources.getColor(R.color.tc_dark_primary));
            holder.countView.setTextColor(resources.getColor(R.color.tc_dark_primary));

            holder.infoIcon.setImageResource(R.drawable.ci_profession_dark);
            holder.containerView.setBackgroundResource(R.drawable.selector_category_dark);
            // The same favourite test as the light branch, with the dark marker drawable.
            if (favoriteCounts.containsKey(category.getItemId())) {
                if (favoriteCounts.get(category.getItemId()) == categoryType || (categoryType == 5 && favoriteCounts.get(category.getItemId()) >= 5)) {
                    holder.subIcon.setImageResource(R.drawable.ci_favorite_dark);
                    holder.subIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.subIcon.setVisibility(View.GONE);
                }
            } else {
                holder.subIcon.setVisibility(View.GONE);
            }
        }

        holder.titleView.setText(category.getItemTitle());
        // The empty-string prefix turns the int into text; passing an int alone would be read as a
        // string resource id.
        holder.countView.setText("" + category.getItemCount());

        // Only type 1 shows the bottom area with the item info.
        if (categoryType == 1) {
            holder.bottomContainer.setVisibility(View.VISIBLE);
            holder.infoView.setText(category.getItemInfo());

            // The bundled type icon is used when remote images are off or the item's image value
            // is 0; otherwise the image is fetched by id.
            if (settingFlags[1] == 0 || category.getItemImage() == 0) {
                holder.icon.setImageResource(appData.getCategoryIcon(categoryType));
            } else {
                // Load Image from url
                StringBuilder sb = new StringBuilder("http://www.images-host.example/img/authors");
                sb.append("/");
                sb.append("s");
                sb.append("/");
                sb.append("author_");
                sb.append(category.getItemId());
                sb.append(".png");
                // The path ends in the item id, so for example id 42 gives author_42.png.
                ImageLoader.getInstance().displayImage(sb.toString(), holder.icon, displayOptions);
            }
        } else if (categoryType == 2) {
            holder.icon.setImageResource(appData.getCategoryIcon(categoryType));
            holder.bottomContainer.setVisibility(View.GONE);
        } else if (categoryType == 3) {
            if (settingFlags[1] == 0 || category.getItemImage() == 0) {
                holder.icon.setImageResource(appData.getCategoryIcon(categoryType));
            } else {
                // Load Image from url
                StringBuilder sb = new StringBuilder("http://www.images-host.example/img/flags");
                sb.append("/");
                sb.append("s");
                sb.append("/");
                sb.append("flag_");
                sb.append(category.getItemId());
                sb.append(".png");
                // Same scheme as type 1 with the flag_ prefix, so for example id 42 gives
                // flag_42.png.
                ImageLoader.getInstance().displayImage(sb.toString(), holder.icon, displayOptions);
            }
            holder.bottomContainer.setVisibility(View.GONE);
        } else if (categoryType == 4) {
            holder.icon.setImageResource(appData.getCategoryIcon(categoryType));
            holder.bottomContainer.setVisibility(View.GONE);
        } else if (categoryType == 5) {
            holder.icon.setImageResource(appData.getCategoryIcon(categoryType));
            holder.bottomContainer.setVisibility(View.GONE);
        } else {
            holder.bottomContainer.setVisibility(View.GONE);
        }

        // A new listener is built on every getView call, so it refers to the category now in this
        // row.
        if (categoryType == 1) {
            holder.icon.setOnClickListener(new CategoryIconClickListener(this, category));
        }

        return row;
    }
}
