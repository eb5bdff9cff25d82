package com.caltador.quotesaboutus.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.dialogs.TitleDialog;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.APIService;

import java.util.ArrayList;

/**
 * Adapter used for the custom quote list view layout
 *
 */
public class QuoteListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setQuotes runs; setQuotes replaces it with the
     * caller's list rather than copying it.
     */
    private ArrayList<QuoteModel> quotes = new ArrayList<QuoteModel>();
    Context context;
    QuoteDatabase database;
    Intent serviceIntent;
    AppData appData;
    Resources resources;
    private LayoutInflater inflater;
    /**
     * Built once in the constructor and reused for every author image load.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Zero-based page index used to number rows across pages of 25.
     */
    private int pageOffset = 0;
    int listType = 0;
    /**
     * Both stay null until setQuotes runs, so getView and the click listeners must not run before
     * then.
     */
    int[] displaySettings, featureFlags;
    com.google.android.gms.analytics.Tracker tracker;
    /**
     * Highest position shown last, so only rows appearing further down the list animate.
     */
    private int lastPosition = -1;

    public QuoteListAdapter(Context context) {
        this.context = context;
        this.database = QuoteDatabase.getInstance(this.context);
        inflater = LayoutInflater.from(this.context);
        appData = (AppData) this.context.getApplicationContext();
        resources = this.context.getResources();
        tracker = appData.getTracker(TrackerName.APP_TRACKER);
        // Options are sized from the small author image dimension.
        imageOptions = appData.buildImageOptions(0, resources.getDimension(R.dimen.author_image_s));
    }

    /**
     * sendRequest : Starts the API service with the given request type
     * @param requestType: request type
     */
    void sendRequest(int requestType) {
        // Each call replaces the shared serviceIntent field, so it only holds the most recent
        // request.
        serviceIntent = new Intent(context, APIService.class);
        serviceIntent.putExtra("request_type", requestType);
        context.startService(serviceIntent);
    }

    /**
     * voteQuote : Vote for a quote upload to server on separate thread
     * @param quoteId : Quote id
     * @param actionType : Action taken on quote
     */
    final void voteQuote(int quoteId, int actionType){
        // Type 3 is the share signal: it is still posted to the server, but with no thank-you
        // toast and no local feedback row.
        if (actionType != 3) {
            appData.showToast(resources.getString(R.string.t_thankyou)); // Show thank you text
            database.insertFeedback(quoteId, actionType); // Save feedback in database
        }
        serviceIntent = new Intent(context, APIService.class); // Post the action to server in separate thread
        // Request type 100 carries a quote action; the "type" extra tells which one: 0 hate, 1
        // like, 2 favorite, 3 share.
        serviceIntent.putExtra("request_type", 100);
        serviceIntent.putExtra("id", quoteId);
        serviceIntent.putExtra("type", actionType);
        context.startService(serviceIntent);
    }

    /**
     * saveQuote : Save the quote in database as favorite and update counter
     */
    void saveQuote(QuoteModel quote) {
        // The local save happens before the server call, so the favorite remains even if the
        // request fails.
        database.addFavorite(quote); // Add current quote as favorite in database
        serviceIntent = new Intent(context, APIService.class); // Notify server to update favorite counter in separate thread
        serviceIntent.putExtra("request_type", 100);
        serviceIntent.putExtra("id", quote.getQuoteId());
        // Type 2 is the favorite action in the same request-100 format that voteQuote uses.
        serviceIntent.putExtra("type", 2);
        context.startService(serviceIntent);
    }

    /**
     * confirmDelete
     * @param quote: quote to delete
     */
    final void confirmDelete(final QuoteModel quote) {
        TitleDialog dialog = new TitleDialog(context);
        dialog.showTitle(context.getString(R.string.d_delete_quote));
        // Deletion happens only in the positive listener, so dismissing the dialog any other way
        // leaves the quote untouched.
        dialog.setPositiveButton(context.getString(R.string.btn_yes), new DeleteConfirmListener(this, quote));
        dialog.setNegativeButton(context.getString(R.string.btn_no), new DeleteCancelListener(this));
        dialog.show();
        // The delete button press is logged when the dialog opens, whether or not the user
        // confirms.
        tracker.send(
                new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(resources.getString(R.string.EC_UI_EVENTS))
                        .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                        .setLabel(resources.getString(R.string.EL_DELETE))
                        .build());
    }

    /**
     * setQuotes
     * @param listType : list type
     * @param quotes : quotes
     * @param page : page number
     */
    public void setQuotes(int listType, ArrayList<QuoteModel> quotes, int page) {
        // A value of 1 means the first page; page 0 would give an offset of -1 and shift row
        // numbers down by 25.
        this.pageOffset = page - 1; // Zero-based page index
        this.quotes = quotes; // Stage quotes to display
        this.listType = listType; // Identify which list is being displayed
        // Settings are read again on every setQuotes, so theme changes apply only after the list
        // is set again.
        this.displaySettings = appData.getSettings(); // Get display settings
        this.featureFlags = appData.getPreviousSettings(); // Get feature specific settings
        notifyDataSetChanged(); // Updated the list
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int position) {
        return quotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions are used as ids, so ids are not stable when the list changes.
        return position;
    }

    /**
     * getView : View building engine
     * @param position : Position
     * @param convertView : View
     * @param parent : View Group
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        /**
         * Initialize an instance of view holder, inflate custom layout
         */
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_lv_quotes, parent, false);
            holder = new ItemViewHolder();

            /**
             * Loads ID of all text views and image buttons to instance/holder
             */
            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_header);
            holder.separator = (FrameLayout) convertView.findViewById(R.id.separator);
            holder.authorInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_ai_container);
            holder.authorImage = (ImageView) convertView.findViewById(R.id.iv_author); // Author Image
            holder.professionIcon = (ImageView) convertView.findViewById(R.id.iv_profession); // Profession Icon
            holder.nationalityIcon = (ImageView) convertView.findViewById(R.id.iv_nationality); // Nationality Icon
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_like); // Like Icon
            holder.hateIcon = (ImageView) convertView.findViewById(R.id.iv_hate); // Hate Icon
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.iv_fav); // Favorite Icon
            holder.readIcon = (ImageView) convertView.findViewById(R.id.iv_read); // Read Icon
            holder.copyIcon = (ImageView) convertView.findViewById(R.id.iv_copy); // Copy Icon
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.iv_share); // Share Icon
            holder.authorNameView = (TextView) convertView.findViewById(R.id.tv_author); // Author Name
            holder.professionView = (TextView) convertView.findViewById(R.id.tv_profession); // Author Profession
            holder.nationalityView = (TextView) convertView.findViewById(R.id.tv_nationality); // Author Nationality
            holder.indexView = (TextView) convertView.findViewById(R.id.tv_count); // List index counter
            holder.quoteView = (TextView) convertView.findViewById(R.id.tv_quote); // Quote Text
            holder.likeCountView = (TextView) convertView.findViewById(R.id.tv_like); // Like Counter
            holder.hateCountView = (TextView) convertView.findViewById(R.id.tv_hate); // Hate Counter
            holder.favoriteCountView = (TextView) convertView.findViewById(R.id.tv_fav); // Favorite Counter

            convertView.setTag(holder); // Keep instance saved for re-use
        } else {
            // A recycled view keeps the holder and toggles from its earlier row until
            // QuoteStateTask replaces them.
            holder = (ItemViewHolder) convertView.getTag(); // Use available instance for more performance
        }

        /**
         * Display settings as per the constants
         */
        if (displaySettings[0] == 1) {
            holder.headerLayout.setBackgroundResource(R.drawable.selector_list_top_light);
            holder.separator.setBackgroundColor(resources.getColor(R.color.bg_light_bottom_2));
            holder.indexView.setBackgroundColor(resources.getColor(R.color.bg_light_bottom_2));
            holder.indexView.setTextColor(resources.getColor(R.color.tc_light_secondary));
            holder.authorNameView.setTextColor(resources.getColor(R.color.tc_light_primary));
            holder.professionView.setTextColor(resources.getColor(R.color.tc_light_primary));
            holder.nationalityView.setTextColor(resources.getColor(R.color.tc_light_primary));
            holder.quoteView.setTextColor(resources.getColor(R.color.tc_light_primary));
            holder.nationalityIcon.setImageResource(R.drawable.ci_location_light);
            holder.professionIcon.setImageResource(R.drawable.ci_profession_light);
        } else {
            holder.headerLayout.setBackgroundResource(R.drawable.selector_list_top_dark);
            holder.separator.setBackgroundColor(resources.getColor(R.color.bg_dark_bottom_2));
            holder.indexView.setBackgroundColor(resources.getColor(R.color.bg_dark_bottom_2));
            holder.indexView.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
            holder.authorNameView.setTextColor(resources.getColor(R.color.tc_dark_primary));
            holder.professionView.setTextColor(resources.getColor(R.color.tc_dark_primary));
            holder.nationalityView.setTextColor(resources.getColor(R.color.tc_dark_primary));
            holder.quoteView.setTextColor(resources.getColor(R.color.tc_dark_primary));
            holder.nationalityIcon.setImageResource(R.drawable.ci_location_dark);
            holder.professionIcon.setImageResource(R.drawable.ci_profession_dark);
        }

        /**
         * Loads data to relevant views as fetch from database or service
         */
        QuoteModel quote = quotes.get(position);
        // Row number assumes 25 quotes per page; for example page 3, position 4 gives 2*25+4+1 =
        // #55.
        holder.indexView.setText("#" + (pageOffset * 25 + position + 1)); // Position Index
        // List type 2 shows the user's own quotes: like, hate and favorite become submit, delete
        // and edit, and no state task runs.
        if (listType == 2) {
            holder.authorInfoLayout.setVisibility(View.GONE); // QuoteInfo container
            holder.readIcon.setVisibility(View.GONE); // ImageView Read
            holder.likeCountView.setVisibility(View.GONE); // TextView Like
            holder.hateCountView.setVisibility(View.GONE); // TextView Hate
            holder.favoriteCountView.setVisibility(View.GONE); // TextView Fav
            // In this list a quote info image value of 0 means not yet submitted;
            // SubmitClickListener checks the same value.
            if (quote.getQuoteInfoImage() == 0) {
                holder.likeIcon.setImageResource(R.drawable.action_submit); // Submit for review option
            } else {
                holder.likeIcon.setImageResource(R.drawable.bi_submit); // Submitted for review option
            }
            holder.likeIcon.setOnClickListener(new SubmitClickListener(this, quote));
            holder.favoriteIcon.setImageResource(R.drawable.action_edit); // Edit your quote option
            holder.favoriteIcon.setOnClickListener(new EditClickListener(this, quote));
            holder.hateIcon.setImageResource(R.drawable.action_delete); // Delete your quote option
            holder.hateIcon.setOnClickListener(new DeleteClickListener(this, quote));
            holder.authorImage.setVisibility(View.GONE); // Author Image
            holder.authorNameView.setText(quote.getQuoteInfoName()); // Author Name
            holder.quoteView.setText(quote.getQuoteContent()); // Quote Text
        } else {
            // Only types 0 and 1 set the quote text and author views; any other type keeps the
            // text from the recycled row.
            if (quote.getQuoteType() == 0) {
                holder.quoteView.setText(quote.getQuoteContent()); // Quote Text description
                holder.authorImage.setVisibility(View.VISIBLE); // Author Image
                holder.authorInfoLayout.setVisibility(View.VISIBLE); // QuoteInfo container
                holder.professionView.setText(quote.getQuoteInfoProfession()); //Profession
                holder.nationalityView.setText(quote.getQuoteInfoNationality()); //Nationality
                holder.authorImage.setOnClickListener(new AuthorClickListener(this, quote));
                // The default icon is used when author images are off (index 1 is 0) or the quote
                // has no image or author id.
                if(displaySettings[1] == 0 || quote.getQuoteInfoImage() == 0 || quote.getQuoteInfoId() == 0) {
                    holder.authorImage.setImageResource(appData.getCategoryIcon(1)); // Default author icon
                } else {
                    /**
                     * Build image url with the remote server path and load quote author image
                     */
                    ImageLoader.getInstance().displayImage("http://www.app-images.example/img/authors/s/author_" + quote.getQuoteInfoId() + ".png", holder.authorImage, imageOptions); // Get author image from server
                }
                holder.authorNameView.setText(quote.getQuoteInfoName()); // Author Name
            } else if (quote.getQuoteType() == 1) {
                holder.authorImage.setVisibility(View.GONE); // Author Image
                holder.authorInfoLayout.setVisibility(View.GONE); // QuoteInfo container
                holder.authorNameView.setText(quote.getQuoteInfoName() + resources.getString(R.string.txt_proverb)); // Proverb Origin
                // Throws if the meaning is null; an empty meaning shows only the quote text.
                if (quote.getQuoteMeaning().length() < 1) {
                    holder.quoteView.setText(quote.getQuoteContent()); // Quote Text description
                } else {
                    holder.quoteView.setText(quote.getQuoteContent() + resources.getString(R.string.txt_meaning) + quote.getQuoteMeaning()); // Quote Text description
                }
            }
            // Buttons are reset to neutral icons first; QuoteStateTask later sets the saved states
            // when it completes.
            holder.readIcon.setVisibility(View.VISIBLE); // ImageView Read
            holder.likeIcon.setImageResource(R.drawable.action_like); // Like Button
            holder.hateIcon.setImageResource(R.drawable.action_hate); // Hate Button
            holder.favoriteIcon.setImageResource(R.drawable.action_fav); // Favorite button
            holder.likeCountView.setVisibility(View.VISIBLE); // TextView Like
            holder.hateCountView.setVisibility(View.VISIBLE); // TextView Hate
            holder.favoriteCountView.setVisibility(View.VISIBLE); // TextView Fav
            holder.likeCountView.setText("" + quote.getQuoteLikes()); // Like Counter
            holder.hateCountView.setText("" + quote.getQuoteHates()); // Hate Counter
            holder.favoriteCountView.setText("" + quote.getQuoteFavorite()); // Favorite Counter
            holder.favoriteIcon.setOnClickListener(new FavoriteClickListener(this, holder, quote));
            holder.likeIcon.setOnClickListener(new LikeClickListener(this, holder, quote));
            holder.hateIcon.setOnClickListener(new HateClickListener(this, holder, quote));
            holder.readIcon.setOnClickListener(new ReadClickListener(this, holder, quote));
            // Get current states and update icons to suite during the scroll
            new QuoteStateTask(this, holder).execute(quote);
        }
        holder.copyIcon.setOnClickListener(new CopyClickListener(this, quote, holder));
        holder.shareIcon.setOnClickListener(new ShareClickListener(this, quote, holder));
        // Animate the list
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.upfrombottom);
            convertView.startAnimation(animation);
        }
        // Updated on every call so only forward scrolling animates.
        lastPosition = position;

        return convertView;
    }
}
