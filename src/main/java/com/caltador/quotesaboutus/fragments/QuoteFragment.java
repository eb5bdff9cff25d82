/*
 * Shows a single quote, either the quote of the day or a random one, and lets the user rate,
 * favorite, mark as read, copy or share it. onCreate loads the stored quote of the day from
 * QuoteDatabase and, if its date is not today's, asks APIService for a new one. onCreateView binds
 * the widgets and applies the text size, font and theme, and onResume then binds the quote. User
 * actions change the in-memory QuoteModel and the counters, write to QuoteDatabase and start
 * APIService requests. The per-quote flags in userActions are shared by the click handlers and
 * autoMarkRead, and menu choices reach the host activity through OnPositionChangedListener.
 */
package com.caltador.quotesaboutus.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.MainActivity;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.APIService;

public class QuoteFragment extends Fragment implements View.OnClickListener
{

    /**
     * setHasOptionsMenu(true) is required for onCreateOptionsMenu to be called.
     * setRetainInstance(true) keeps this instance, and so quote, userActions and the settings
     * arrays, across configuration changes while onCreateView rebuilds the views.
     */
    public static QuoteFragment newInstance()
    {
        QuoteFragment fragment = new QuoteFragment();
        fragment.setArguments(new Bundle());
        fragment.setHasOptionsMenu(true);
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Set in onAttach and nulled in onDetach. The menu handlers call it without a null check, so
     * they assume the fragment is attached.
     */
    public OnPositionChangedListener listener;
    /**
     * Stays null until onCreate fills it. bindQuote, loadQuote, onResume and onClick all
     * dereference it without checks.
     */
    QuoteModel quote          = null;
    AppData appData;
    QuoteDatabase quoteStore;
    private ImageView ivAuthor;
    ImageView ivLike;
    ImageView ivHate;
    ImageView ivFav;
    ImageView ivRead;
    private ImageView ivCopy;
    private ImageView ivShare;
    private ImageView ivProfession;
    private ImageView ivNationality;
    android.support.v4.view.GestureDetectorCompat gestureDetector;
    private TextView tvAuthor;
    private TextView tvQuote;
    private TextView tvLike;
    private TextView tvHate;
    private TextView tvFav;
    private TextView tvProfession;
    private TextView tvNationality;
    private TextView tvCount;

    private RelativeLayout rlHeader;
    private RelativeLayout rlFooter;
    private RelativeLayout rlPagination;
    private LinearLayout   llAiContainer;
    private FrameLayout    separator;
    private Animation      fadeInAnimation;
    /**
     * Used only by loadQuote(0) to hold the previous quote id while the field is replaced, so it
     * can tell whether a rebind is needed.
     */
    private int            currentQuoteId = 0;
    Resources   resources;

    /**
     * Read from getPreviousSettings. The indices used here are 1 for text size, 2 for font, 3 for
     * the auto-mark-read flag checked by autoMarkRead, and 5, which is passed to copyQuote and
     * shareQuote.
     */
    int[] viewSettings;
    /**
     * Index 0 is the theme (1 light, anything else dark). Index 1 turns author images on (1) or
     * off (0).
     */
    int[] displaySettings;

    Context context;
    /**
     * Set by onPause() and cleared by onResume(), so text size, font and the header label are re-read only once
     * the fragment has passed through onPause(). onDestroy() clears it so no pending refresh survives.
     */
    private boolean needsRefresh = false;
    /**
     * Index 2 is set by both like and hate, which allows one rating per quote. Index 3 then
     * records which rating it was: true for like, false for hate.
     */
    boolean[] userActions = {false, false, false, false}; // fav, read, rated, liked
    private Intent  intent;
    private DisplayImageOptions imageOptions;

    com.google.android.gms.analytics.Tracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // onAttach has already run, so getActivity() returns the host activity here. That context
        // is used later for services, assets and dialogs.
        context = getActivity();
        quoteStore = QuoteDatabase.getInstance(context);
        appData = (AppData) context.getApplicationContext();
        displaySettings = appData.getSettings();

        resources = context.getResources();
        viewSettings = appData.getPreviousSettings();

        tracker = appData.getTracker(TrackerName.APP_TRACKER);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);

        gestureDetector = new android.support.v4.view.GestureDetectorCompat(context, new QuoteGestureListener(this));

        // imageOptions is built only when images are on and stays null otherwise. refreshSettings
        // rebuilds it if images are enabled later.
        if (displaySettings[1] == 1)
            imageOptions = appData.buildImageOptions(0, resources.getDimension(R.dimen.author_image_s));

        // The locally stored quote of the day is shown right away. When the stored date differs
        // from today, request type 0 is started, but its result is not applied in this method.
        this.quote = quoteStore.getQod(0);

        // equals is called on the stored date, so getQodDate() must not return null.
        if ( ! quoteStore.getQodDate().equals(quoteStore.getCurrentDate()))
        {
            this.fetchQuote(0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View theView = inflater.inflate(R.layout.fragment_quote, container, false);

        rlHeader = (RelativeLayout) theView.findViewById(R.id.rl_header);
        rlFooter = (RelativeLayout) theView.findViewById(R.id.rl_footer);
        separator = (FrameLayout) theView.findViewById(R.id.separator);
        rlPagination = (RelativeLayout) theView.findViewById(R.id.rl_pagination);
        // The pagination bar is hidden because this screen shows one quote at a time.
        rlPagination.setVisibility(View.GONE);

        ivAuthor = (ImageView) theView.findViewById(R.id.iv_author);
        ivAuthor.setOnClickListener(this);

        llAiContainer = (LinearLayout) theView.findViewById(R.id.ll_ai_container);

        ivProfession = (ImageView) theView.findViewById(R.id.iv_profession);
        ivNationality = (ImageView) theView.findViewById(R.id.iv_nationality);

        ivLike = (ImageView) theView.findViewById(R.id.iv_like);
        ivLike.setOnClickListener(this);


        ivHate = (ImageView) theView.findViewById(R.id.iv_hate);
        ivHate.setOnClickListener(this);
        ivFav = (ImageView) theView.findViewById(R.id.iv_fav);
        ivFav.setOnClickListener(this);
        ivRead = (ImageView) theView.findViewById(R.id.iv_read);
        ivRead.setOnClickListener(this);
        ivCopy = (ImageView) theView.findViewById(R.id.iv_copy);
        ivCopy.setOnClickListener(this);
        ivShare = (ImageView) theView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);

        tvAuthor = (TextView) theView.findViewById(R.id.tv_author);

        tvProfession = (TextView) theView.findViewById(R.id.tv_profession);
        tvNationality = (TextView) theView.findViewById(R.id.tv_nationality);

        tvCount = (TextView) theView.findViewById(R.id.tv_count);
        // The label starts as "quote of the day". loadQuote(1) switches it to "random", loadQuote(0)
        // back, and onResume() picks between the two after a refresh.
        tvCount.setText(getString(R.string.t_qod));

        tvLike = (TextView) theView.findViewById(R.id.tv_like);
        tvHate = (TextView) theView.findViewById(R.id.tv_hate);
        tvFav = (TextView) theView.findViewById(R.id.tv_fav);

        tvQuote = (TextView) theView.findViewById(R.id.tv_quote);
        tvQuote.setMovementMethod(new ScrollingMovementMethod());
        // The touch listener gets this fragment, so it can reach its fields and gesture handling
        // while the text itself scrolls.
        tvQuote.setOnTouchListener(new PagerTouchListener(this));

        // Setup everything
        applyTextSize(viewSettings[1]);
        // This must come after all the findViewById calls, because applyTextSize, applyFont and
        // applyTheme write straight to tvQuote, tvCount, rlHeader and the other view fields.
        applyFont(viewSettings[2]);
        applyTheme(displaySettings[0]);

        // The footer is rebuilt with full width and pinned to the bottom of the parent
        // RelativeLayout, which replaces whatever layout params it was inflated with.
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlFooter.setLayoutParams(params);

        int baseGap = (int) resources.getDimension(R.dimen.base_gap);
        int fPadding = (int) resources.getDimension(R.dimen.ql_footer_padding);

        // Narrow phones get half the vertical footer padding. For example, with a width of 480 and
        // no tablet, a padding of 16 becomes 8; with a width of 481, or on a tablet, it stays 16.
        // The horizontal padding is always baseGap.
        if (appData.getLayoutWidth() <= 480 && ! (appData.isTablet()))
            rlFooter.setPadding(baseGap, fPadding / 2, baseGap, fPadding / 2);
        else
            rlFooter.setPadding(baseGap, fPadding, baseGap, fPadding);

        rlFooter.setBackgroundColor(resources.getColor(R.color.bg_footer));

        return theView;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host activity must implement OnPositionChangedListener. If it does not, the cast
            // fails and is rethrown with the activity's name in the message, so attaching fails
            // immediately.
            listener = (OnPositionChangedListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // While the drawer is open, a menu with no content actions is shown instead of the home
        // menu. This relies on appData, which onCreate set.
        if (appData.getDrawerOpen())
        {
            inflater.inflate(R.menu.no_content, menu);
        }
        else
            inflater.inflate(R.menu.home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every case handled here returns true. Unknown items go to the superclass, and its answer
        // is returned instead.
        boolean retVal = true;

        switch (item.getItemId())
        {
            case R.id.action_help:
                // Help is sent as an APIService request of type 911. Like every case here, it also
                // records an analytics event.
                intent = new Intent(context, APIService.class);
                intent.putExtra("request_type", 911);
                context.startService(intent);

                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(resources.getString(R.string.EC_AB_EVENTS))
                        .setAction(resources.getString(R.string.EA_OPTION_SELECT))
                        .setLabel(resources.getString(R.string.EL_AC_HELP))
                        .build());
                break;

            case R.id.action_random:

                // A random quote is requested only when checkConnected passes. fetchQuote(1) opens
                // the progress dialog, and loadQuote(1) later closes it.
                if (appData.checkConnected(1))
                    this.fetchQuote(1);

                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(resources.getString(R.string.EC_AB_EVENTS))
                        .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                        .setLabel(resources.getString(R.string.EL_AC_RANDOM))
                        .build());
                break;

            case R.id.action_settings:
                // Both settings items go to position 0. They differ only in the analytics action:
                // a button press here, an option select in the hidden variant.
                listener.onPositionChanged(0);

                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(resources.getString(R.string.EC_AB_EVENTS))
                        .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                        .setLabel(resources.getString(R.string.EL_AC_SETTINGS))
                        .build());
                break;

            case R.id.action_settings_hidden:
                listener.onPositionChanged(0);

                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(resources.getString(R.string.EC_AB_EVENTS))
                        .setAction(resources.getString(R.string.EA_OPTION_SELECT))
                        .setLabel(resources.getString(R.string.EL_AC_SETTINGS))
                        .build());
                break;

            case R.id.action_about:
                // About goes to position 2 and feedback to position 1. The host activity decides
                // what each position shows.
                listener.onPositionChanged(2);

                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(resources.getString(R.string.EC_AB_EVENTS))
                        .setAction(resources.getString(R.string.EA_OPTION_SELECT))
                        .setLabel(resources.getString(R.string.EL_AC_ABOUT))
                        .build());
                break;

            case R.id.action_feeback:
                listener.onPositionChanged(1);

                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(resources.getString(R.string.EC_AB_EVENTS))
                        .setAction(resources.getString(R.string.EA_OPTION_SELECT))
                        .setLabel(resources.getString(R.string.EL_AC_FEEDBACK))
                        .build());
                break;

            default:
                retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    /*
     * switch to the quote of the day (0) or a random quote (1)
     */
    public void loadQuote(int quoteMode)
    {
        // Mode 0 rebinds only when the id has changed, so the view does not re-animate the same
        // quote. For example, if the old id is 42 and the stored quote of the day is 42, only the
        // label is reset; if it is 57, bindQuote runs.
        if (quoteMode == 0)
        {
            // This assumes a quote is already loaded, and onCreate() always sets one. The old id must be
            // saved before the field is overwritten.
            this.currentQuoteId = quote.getQuoteId();
            this.quote = quoteStore.getQod(0);
            tvCount.setText(getString(R.string.t_qod));
            if (currentQuoteId != quote.getQuoteId())
                this.bindQuote();
        }
        else if (quoteMode == 1)
        {
            // Mode 1 always rebinds and closes the progress dialog that fetchQuote(1) opened. Any
            // value other than 0 or 1 does nothing.
            tvCount.setText(getString(R.string.t_random));
            this.quote = quoteStore.getQod(1);
            this.bindQuote();
            MainActivity.dismissProgressDialog();
        }
    }


    @Override
    public void onStart()
    {
        super.onStart();

        // A screen view is sent on every start, so returning to the fragment counts again.
        tracker.setScreenName(getString(R.string.S_HOME));
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // On the first resume the flag is false, so the text size and font applied in onCreateView
        // stay. After a pause, they are re-read in case the settings changed.
        if (this.needsRefresh)
        {
            viewSettings = appData.getPreviousSettings();
            applyTextSize(viewSettings[1]);
            applyFont(viewSettings[2]);

            this.needsRefresh = false;

            // The label is chosen by comparing the shown quote with the stored quote of the day.
            // For example, a stored quote of the day with id 42 and a shown quote with id 42 gives
            // the "quote of the day" label; id 57 gives "random".
            if (quoteStore.getQod(0).getQuoteId() == quote.getQuoteId())
                tvCount.setText(getString(R.string.t_qod));
            else
                tvCount.setText(getString(R.string.t_random));

        }
        // The quote is rebound every time onResume() runs, whether or not settings changed, so counts and
        // flags are reloaded.
        this.bindQuote();

        // Queued analytics hits are pushed out now instead of waiting for the next scheduled
        // dispatch.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(context).dispatchLocalHits();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        this.needsRefresh = true;
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.needsRefresh = false;
        // System.gc() only asks the runtime to collect garbage; it does not force a collection.
        System.gc();
    }

    @Override
    public void onClick(View view)
    {
        // Handles the six image views registered in onCreateView. A click on any other view
        // matches no case and is ignored.
        switch (view.getId())
        {
            case R.id.iv_author:
                // Author details need a connection. A request of type 3 is sent with the author
                // info id, and a progress dialog is shown while it runs.
                if (appData.checkConnected(1))
                {
                    MainActivity.showProgressDialog(context);
                    intent = new Intent(context, APIService.class);
                    intent.putExtra("request_type", 3);
                    intent.putExtra("id", quote.getQuoteInfoId());
                    context.startService(intent);
                    this.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(resources.getString(R.string.EC_AI_EVENTS))
                            .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel("About : " + quote.getQuoteInfoName())
                            .build());
                }
                break;

            case R.id.iv_read:
                // Toggles the read state. The icon follows the theme in displaySettings[0], the
                // database is updated, and userActions[1] is flipped to match.
                if (! userActions[1])
                {
                    if (displaySettings[0] == 1)
                        ivRead.setImageResource(R.drawable.action_read_light);
                    else
                        ivRead.setImageResource(R.drawable.action_read_dark);

                    appData.showToast(getString(R.string.t_marked_read));
                    quoteStore.markAsRead(quote.getQuoteId());
                    userActions[1] = true;

                    this.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(resources.getString(R.string.EL_READ))
                            .setValue(quote.getQuoteId())
                            .build());
                }
                else
                {
                    if (displaySettings[0] == 1)
                        ivRead.setImageResource(R.drawable.action_unread_light);
                    else
                        ivRead.setImageResource(R.drawable.action_unread_dark);

                    appData.showToast(getString(R.string.t_marked_unread));
                    quoteStore.removeRead(quote.getQuoteId());
                    userActions[1] = false;

                    this.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(resources.getString(R.string.EL_UNREAD))
                            .setValue(quote.getQuoteId())
                            .build());
                }
                break;

            case R.id.iv_like:
                // A like is accepted only if the quote has no rating yet. The count is raised
                // locally before the server hears of it, and then type 1 is sent through
                // submitAction.
                if ( ! userActions[2])
                {
                    ivLike.setImageResource(R.drawable.bi_like);
                    quote.incrementQuoteLikes();
                    tvLike.setText("" + quote.getQuoteLikes());
                    this.submitAction(quote.getQuoteId(), 1);
                    userActions[2] = true;
                    userActions[3] = true;

                    this.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(resources.getString(R.string.EL_LIKE))
                            .setValue(quote.getQuoteId())
                            .build());
                }
                else
                    appData.showToast(getString(R.string.t_rated));

                break;


            case R.id.iv_fav:
                // Adding stores the whole quote locally and sends type 2 through submitFavorite.
                // Removing only deletes it locally and starts no service request.
                if ( ! userActions[0])
                {
                    ivFav.setImageResource(R.drawable.bi_favorite);
                    quote.incrementQuoteFavorites();
                    appData.showToast(getString(R.string.t_fav_add));
                    userActions[0] = true;
                    this.submitFavorite(quote);

                    this.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(resources.getString(R.string.EL_FAV))
                            .setValue(quote.getQuoteId())
                            .build());
                }
                else
                {
                    ivFav.setImageResource(R.drawable.action_fav);
                    quote.decrementQuoteFavorites();
                    appData.showToast(getString(R.string.t_fav_remove));
                    userActions[0] = false;
                    quoteStore.removeFavorite(quote.getQuoteId());

                    this.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(resources.getString(R.string.EL_UNFAV))
                            .setValue(quote.getQuoteId())
                            .build());
                }
                // The count is refreshed after either branch. For example, 5 favorites become 6 on
                // add, or 4 on remove.
                tvFav.setText("" + quote.getQuoteFavorite());
                break;

            case R.id.iv_hate:
                // Hate uses the same rated flag as like, so a quote already liked cannot be hated.
                // Type 0 is sent, and index 3 is set to false to record the hate.
                if ( ! userActions[2])
                {
                    ivHate.setImageResource(R.drawable.bi_hate);
                    quote.incrementQuoteHates();
                    tvHate.setText("" + quote.getQuoteHates());
                    this.submitAction(quote.getQuoteId(), 0);
                    userActions[2] = true;
                    userActions[3] = false;


                    this.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(resources.getString(R.string.EC_FB_EVENTS))
                            .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                            .setLabel(resources.getString(R.string.EL_HATE))
                            .setValue(quote.getQuoteId())
                            .build());
                }
                else
                    appData.showToast(getString(R.string.t_rated));
                break;


            case R.id.iv_copy:
                // Copying sends nothing to APIService. It may still mark the quote as read through
                // autoMarkRead.
                appData.copyQuote(context, quote, viewSettings[5], 0, getString(R.string.t_copied));
                this.autoMarkRead();
                this.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(resources.getString(R.string.EC_FB_EVENTS))
                        .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                        .setLabel(resources.getString(R.string.EL_COPY))
                        .setValue(quote.getQuoteId())
                        .build());
                break;


            case R.id.iv_share:
                appData.showToast(getString(R.string.t_loading));
                appData.shareQuote(context, quote, viewSettings[5], 0);
                // Type 3 skips the local feedback record and the thank-you toast in submitAction,
                // but is still reported to APIService.
                this.submitAction(quote.getQuoteId(), 3);
                this.autoMarkRead();

                this.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(resources.getString(R.string.EC_FB_EVENTS))
                        .setAction(resources.getString(R.string.EA_BUTTON_PRESS))
                        .setLabel(resources.getString(R.string.EL_SHARE))
                        .setValue(quote.getQuoteId())
                        .build());
                break;
        }


    }

    /**
     * Type 0 quotes show the author image and info row. Any other type hides them and shows the
     * name with a proverb suffix. Call this only after onCreateView, with quote set.
     */
    public void bindQuote()
    {
        if (quote.getQuoteType() == 0) // if quote is actual
        {
            ivAuthor.setVisibility(View.VISIBLE);
            llAiContainer.setVisibility(View.VISIBLE);

            tvProfession.setText(quote.getQuoteInfoProfession());
            tvNationality.setText(quote.getQuoteInfoNationality());
            tvAuthor.setText(quote.getQuoteInfoName());
            tvQuote.setText(quote.getQuoteContent());

            // The placeholder is used when images are disabled or the quote has no image flag. The
            // remote load relies on imageOptions, which onCreate() or refreshSettings built.
            if (displaySettings[1] == 0 || quote.getQuoteInfoImage() == 0)
                ivAuthor.setImageResource(appData.getCategoryIcon(1));
            else
                ImageLoader.getInstance().displayImage("http://images.example/img/authors/s/author_" + quote.getQuoteInfoId() + ".png", ivAuthor, imageOptions);

        }
        else
        {
            ivAuthor.setVisibility(View.GONE);
            llAiContainer.setVisibility(View.GONE);

            tvAuthor.setText(quote.getQuoteInfoName() + resources.getString(R.string.txt_proverb));

            // An empty meaning leaves just the content. Otherwise the meaning follows a separator
            // string. getQuoteMeaning() must not be null.
            if (quote.getQuoteMeaning().length() < 1)
                tvQuote.setText(quote.getQuoteContent());
            else
                tvQuote.setText(quote.getQuoteContent() + resources.getString(R.string.txt_meaning) + quote.getQuoteMeaning());
        }

        // The text is faded in and scrolled back to the top, because the scrollable TextView would
        // otherwise keep the previous quote's scroll offset.
        tvQuote.startAnimation(fadeInAnimation);
        tvQuote.scrollTo(0, 0);

        // The counts are concatenated with an empty string because TextView.setText(int) would
        // treat a bare number as a string resource id.
        tvLike.setText("" + quote.getQuoteLikes());
        tvHate.setText("" + quote.getQuoteHates());
        tvFav.setText("" + quote.getQuoteFavorite());

        // A new QuoteFlagsTask is created on every bind and is given both this fragment and the
        // current quote.
        new QuoteFlagsTask(this).execute(quote);
    }

    /**
     * Re-reads both setting arrays and reapplies the theme and author image. Text size and font
     * are not touched here; onResume() handles those.
     */
    public void refreshSettings()
    {
        // Both arrays are replaced, so later clicks pick their icons from the new theme and
        // autoMarkRead reads the new flag.
        displaySettings = appData.getSettings();
        viewSettings = appData.getPreviousSettings();

        applyTheme(displaySettings[0]);

        // Unlike bindQuote, this also rebuilds imageOptions, covering the case where images were
        // disabled when onCreate() ran.
        if (displaySettings[1] == 0 || quote.getQuoteInfoImage() == 0)
        {
            ivAuthor.setImageResource(appData.getCategoryIcon(1));

        }
        else
        {
            imageOptions = appData.buildImageOptions(0, resources.getDimension(R.dimen.author_image_s));
            ImageLoader.getInstance().displayImage("http://images.example/img/authors/s/author_" + quote.getQuoteInfoId() + ".png", ivAuthor, imageOptions);
        }

    }

    private void applyFont(int fontId)
    {
        // The font comes from the app assets under fonts/. Typeface.createFromAsset throws a
        // RuntimeException if that file cannot be found.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + appData.getFontFileName(fontId));
        tvQuote.setTypeface(font);
    }

    private void applyTextSize(int size)
    {
        // TextView.setTextSize(float) treats the value as scaled pixels, so the system font scale
        // also applies.
        tvQuote.setTextSize(appData.getFontSize(size));
    }

    private void applyTheme(int theme)
    {
        // Only the value 1 selects the light theme; any other value falls through to dark.
        if (theme == 1)//light theme
        {
            rlHeader.setBackgroundResource(R.drawable.shape_list_top_light_normal);
            separator.setBackgroundColor(resources.getColor(R.color.bg_light_bottom_2));
            tvQuote.setTextColor(resources.getColor(R.color.tc_light_primary));
            tvCount.setBackgroundColor(resources.getColor(R.color.bg_light_bottom_2));
            tvCount.setTextColor(resources.getColor(R.color.tc_light_secondary));
            tvAuthor.setTextColor(resources.getColor(R.color.tc_light_primary));
            tvProfession.setTextColor(resources.getColor(R.color.tc_light_primary));
            tvNationality.setTextColor(resources.getColor(R.color.tc_light_primary));
            ivNationality.setImageResource(R.drawable.ci_location_light);
            ivProfession.setImageResource(R.drawable.ci_profession_light);
        }
        else
        {
            rlHeader.setBackgroundResource(R.drawable.shape_list_top_dark_normal);
            separator.setBackgroundColor(resources.getColor(R.color.bg_dark_bottom_2));
            tvQuote.setTextColor(resources.getColor(R.color.tc_dark_primary));
            tvCount.setBackgroundColor(resources.getColor(R.color.bg_dark_bottom_2));
            tvCount.setTextColor(resources.getColor(R.color.tc_dark_tertiary));
            tvAuthor.setTextColor(resources.getColor(R.color.tc_dark_primary));
            tvProfession.setTextColor(resources.getColor(R.color.tc_dark_primary));
            tvNationality.setTextColor(resources.getColor(R.color.tc_dark_primary));
            ivNationality.setImageResource(R.drawable.ci_location_dark);
            ivProfession.setImageResource(R.drawable.ci_profession_dark);
        }
    }

    final void autoMarkRead()
    {
        // Copy and share mark the quote as read only when viewSettings[3] is 1 and it is not
        // already read. Unlike the read button, this shows no toast and sends no analytics event.
        if (viewSettings[3] == 1 && ! userActions[1]) //if copy - share option is set to make quotes as read
        {
            quoteStore.markAsRead(quote.getQuoteId());
            userActions[1] = true;

            if (displaySettings[0] == 1)
                ivRead.setImageResource(R.drawable.action_read_light);
            else
                ivRead.setImageResource(R.drawable.action_read_dark);
        }
    }

    /**
     * Likes (1) and hates (0) are stored locally with their action code. Every code, shares
     * included, is then sent to APIService as request type 100 with the quote id and the action
     * type.
     */
    private void submitAction(int id, int action)
    {
        // shares (3) are only reported, not stored locally
        if (action != 3)
        {
            appData.showToast(getString(R.string.t_thankyou));
            quoteStore.insertFeedback(id, action);
        }

        intent = new Intent(context, APIService.class);
        intent.putExtra("request_type", 100);
        intent.putExtra("id", id);
        intent.putExtra("type", action);
        context.startService(intent);
    }

    private void submitFavorite(QuoteModel q)
    {
        // The whole quote is stored locally, and the server is told through the same request type
        // 100 with action type 2.
        quoteStore.addFavorite(q);

        intent = new Intent(context, APIService.class);
        intent.putExtra("request_type", 100);
        intent.putExtra("id", q.getQuoteId());
        intent.putExtra("type", 2);
        context.startService(intent);
    }

    void fetchQuote(int type)
    {
        // The type doubles as the request type: 0 is a quote-of-the-day refresh with no dialog,
        // and 1 is a random quote that shows the progress dialog until loadQuote(1) closes it.
        if (type == 1)
            MainActivity.showProgressDialog(context);

        intent = new Intent(context, APIService.class);
        intent.putExtra("request_type", type);
        context.startService(intent);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Clearing the listener drops the reference to the old activity. Because the instance is
        // retained, onAttach sets it again for the next host.
        listener = null;
    }
}
