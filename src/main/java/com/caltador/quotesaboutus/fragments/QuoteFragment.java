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

import com.b.a.b.d_2;
import com.b.a.b.g_2;
import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.MainActivity;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.APIService;

public class QuoteFragment extends Fragment implements View.OnClickListener
{

    public static QuoteFragment newInstance()
    {
        QuoteFragment fragment = new QuoteFragment();
        fragment.b(new Bundle());
        fragment.c(true);
        fragment.b(true);
        return fragment;
    }

    public OnPositionChangedListener listener;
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
    android.support.v4.view.q gestureDetector;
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
     * Holds the id shown before loadQuote(0) reloads the quote of the day, so the view is rebound
     * only when that id has changed.
     */
    private int            currentQuoteId = 0;
    Resources   resources;

    int[] viewSettings;
    int[] displaySettings;

    Context context;
    /**
     * Set by k() and cleared by j(), so text size, font and the header label are re-read only once
     * the fragment has passed through k(). n() clears it so no pending refresh survives.
     */
    private boolean needsRefresh = false;
    /**
     * The flags are indexed 0 = favourite, 1 = read, 2 = rated (like or hate), 3 = the rating was
     * a like. Index 2 alone gates both like and hate, so a quote can be rated only once. Index 3
     * only tells which of the two it was.
     */
    boolean[] userActions = {false, false, false, false}; // fav, read, rated, liked
    private Intent  intent;
    private d_2     imageOptions;

    com.google.android.gms.analytics.l tracker;

    @Override
    public void d(Bundle savedInstanceState)
    {
        super.d(savedInstanceState);

        context = c();
        quoteStore = QuoteDatabase.getInstance(context);
        appData = (AppData) context.getApplicationContext();
        displaySettings = appData.getDisplaySettings();

        resources = context.getResources();
        viewSettings = appData.getViewSettings();

        tracker = appData.getTracker(TrackerName.APP_TRACKER);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);

        gestureDetector = new android.support.v4.view.q(context, new QuoteGestureListener(this));

        // Image options are built only when author images are enabled. With them off, bindQuote
        // uses the placeholder and never reads imageOptions. refreshSettings builds them again if
        // the setting is turned on later.
        if (displaySettings[1] == 1)
            imageOptions = appData.getImageOptions(0, resources.getDimension(R.dimen.author_image_s));

        // The stored quote of the day is shown at once. A new one is requested only when its
        // stored date differs from today, and the result arrives later through loadQuote(0).
        this.quote = quoteStore.getQuote(0);

        if ( ! quoteStore.getQuoteDate().equals(appData.getCurrentDate()))
        {
            this.fetchQuote(0);
        }

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View theView = inflater.inflate(R.layout.fragment_quote, container, false);

        rlHeader = (RelativeLayout) theView.findViewById(R.id.rl_header);
        rlFooter = (RelativeLayout) theView.findViewById(R.id.rl_footer);
        separator = (FrameLayout) theView.findViewById(R.id.separator);
        rlPagination = (RelativeLayout) theView.findViewById(R.id.rl_pagination);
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
        // The label starts as "quote of the day". loadQuote(1) switches it to "random", and j()
        // picks between the two after a refresh.
        tvCount.setText(a(R.string.t_qod));

        tvLike = (TextView) theView.findViewById(R.id.tv_like);
        tvHate = (TextView) theView.findViewById(R.id.tv_hate);
        tvFav = (TextView) theView.findViewById(R.id.tv_fav);

        tvQuote = (TextView) theView.findViewById(R.id.tv_quote);
        tvQuote.setMovementMethod(new ScrollingMovementMethod());
        // The quote text both scrolls by itself and forwards touches to PagerTouchListener. Swipes
        // on the text are handled there and not only by the scrolling movement method.
        tvQuote.setOnTouchListener(new PagerTouchListener(this));

        // Setup everything
        applyTextSize(viewSettings[1]);
        applyFont(viewSettings[2]);
        applyTheme(displaySettings[0]);

        // The footer is pinned to the bottom of the parent in code, which replaces whatever layout
        // params the inflated layout gave it.
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlFooter.setLayoutParams(params);

        int baseGap = (int) resources.getDimension(R.dimen.base_gap);
        int fPadding = (int) resources.getDimension(R.dimen.ql_footer_padding);

        // Small screens get half the vertical footer padding. For example, a footer padding of
        // 16px becomes 8px top and bottom, while the side gaps stay at baseGap.
        if (appData.getScreenWidth() <= 480 && ! (appData.isLargeScreen()))
            rlFooter.setPadding(baseGap, fPadding / 2, baseGap, fPadding / 2);
        else
            rlFooter.setPadding(baseGap, fPadding, baseGap, fPadding);

        rlFooter.setBackgroundColor(resources.getColor(R.color.bg_footer));

        return theView;
    }

    @Override
    public void a(Activity activity)
    {
        super.a(activity);
        try
        {
            listener = (OnPositionChangedListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater)
    {
        // With no content only the no_content menu is inflated, so only the items it defines can
        // reach the handler below.
        if (appData.hasNoContent())
        {
            inflater.inflate(R.menu.no_content, menu);
        }
        else
            inflater.inflate(R.menu.home, menu);
    }

    @Override
    public boolean a(MenuItem item)
    {
        boolean retVal = true;

        switch (item.getItemId())
        {
            case R.id.action_help:
                intent = new Intent(context, APIService.class);
                // Each request_type value selects a different APIService request. Here 911 is sent
                // for help, 0 or 1 by fetchQuote, 3 for author info, and 100 for rating, favourite
                // and share actions.
                intent.putExtra("request_type", 911);
                context.startService(intent);

                tracker.a(new com.google.android.gms.analytics.g()
                        .a(resources.getString(R.string.EC_AB_EVENTS))
                        .b(resources.getString(R.string.EA_OPTION_SELECT))
                        .c(resources.getString(R.string.EL_AC_HELP))
                        .a());
                break;

            case R.id.action_random:

                // A random quote is requested only when connected. The event is still tracked when
                // the request is skipped.
                if (appData.checkConnected(1))
                    this.fetchQuote(1);

                tracker.a(new com.google.android.gms.analytics.g()
                        .a(resources.getString(R.string.EC_AB_EVENTS))
                        .b(resources.getString(R.string.EA_BUTTON_PRESS))
                        .c(resources.getString(R.string.EL_AC_RANDOM))
                        .a());
                break;

            case R.id.action_settings:
                listener.onPositionChanged(0);

                tracker.a(new com.google.android.gms.analytics.g()
                        .a(resources.getString(R.string.EC_AB_EVENTS))
                        .b(resources.getString(R.string.EA_BUTTON_PRESS))
                        .c(resources.getString(R.string.EL_AC_SETTINGS))
                        .a());
                break;

            case R.id.action_settings_hidden:
                listener.onPositionChanged(0);

                tracker.a(new com.google.android.gms.analytics.g()
                        .a(resources.getString(R.string.EC_AB_EVENTS))
                        .b(resources.getString(R.string.EA_OPTION_SELECT))
                        .c(resources.getString(R.string.EL_AC_SETTINGS))
                        .a());
                break;

            case R.id.action_about:
                listener.onPositionChanged(2);

                tracker.a(new com.google.android.gms.analytics.g()
                        .a(resources.getString(R.string.EC_AB_EVENTS))
                        .b(resources.getString(R.string.EA_OPTION_SELECT))
                        .c(resources.getString(R.string.EL_AC_ABOUT))
                        .a());
                break;

            case R.id.action_feeback:
                listener.onPositionChanged(1);

                tracker.a(new com.google.android.gms.analytics.g()
                        .a(resources.getString(R.string.EC_AB_EVENTS))
                        .b(resources.getString(R.string.EA_OPTION_SELECT))
                        .c(resources.getString(R.string.EL_AC_FEEDBACK))
                        .a());
                break;

            default:
                retVal = super.a(item);
        }

        return retVal;
    }

    /*
     * switch to the quote of the day (0) or a random quote (1)
     */
    public void loadQuote(int quoteMode)
    {
        if (quoteMode == 0)
        {
            // This assumes a quote is already loaded, and d() always sets one. The old id must be
            // saved before the field is overwritten.
            this.currentQuoteId = quote.getQuoteId();
            this.quote = quoteStore.getQuote(0);
            if (currentQuoteId != quote.getQuoteId())
                this.bindQuote();
        }
        else if (quoteMode == 1)
        {
            tvCount.setText(a(R.string.t_random));
            this.quote = quoteStore.getQuote(1);
            this.bindQuote();
            MainActivity.hideLoading();
        }
    }


    @Override
    public void i()
    {
        super.i();

        tracker.a(a(R.string.S_HOME));
        tracker.a(new com.google.android.gms.analytics.f().a());
    }

    @Override
    public void j()
    {
        super.j();

        if (this.needsRefresh)
        {
            viewSettings = appData.getViewSettings();
            applyTextSize(viewSettings[1]);
            applyFont(viewSettings[2]);

            this.needsRefresh = false;

            // Comparing against the stored quote of the day tells which label the shown quote
            // should carry, because the random path changed the label earlier.
            if (quoteStore.getQuote(0).getQuoteId() == quote.getQuoteId())
                tvCount.setText(a(R.string.t_qod));
            else
                tvCount.setText(a(R.string.t_random));

        }
        // The quote is rebound every time j() runs, whether or not settings changed, so counts and
        // flags are reloaded.
        this.bindQuote();

        com.google.android.gms.analytics.c.a(context).e();
    }

    @Override
    public void k()
    {
        super.k();
        this.needsRefresh = true;
    }

    @Override
    public void l()
    {
        super.l();
    }

    @Override
    public void n()
    {
        super.n();
        this.needsRefresh = false;
        System.gc();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_author:
                // Author details are requested only when connected. The loading indicator is shown
                // before the service starts.
                if (appData.checkConnected(1))
                {
                    MainActivity.showLoading(context);
                    intent = new Intent(context, APIService.class);
                    intent.putExtra("request_type", 3);
                    intent.putExtra("id", quote.getQuoteInfoId());
                    context.startService(intent);
                    this.tracker.a(new com.google.android.gms.analytics.g()
                            .a(resources.getString(R.string.EC_AI_EVENTS))
                            .b(resources.getString(R.string.EA_BUTTON_PRESS))
                            .c("About : " + quote.getQuoteInfoName())
                            .a());
                }
                break;

            case R.id.iv_read:
                // Read is a toggle. The icon depends on the theme, with 1 meaning light, and the
                // stored state and userActions[1] are changed together.
                if (! userActions[1])
                {
                    if (displaySettings[0] == 1)
                        ivRead.setImageResource(R.drawable.action_read_light);
                    else
                        ivRead.setImageResource(R.drawable.action_read_dark);

                    appData.showToast(a(R.string.t_marked_read));
                    quoteStore.markRead(quote.getQuoteId());
                    userActions[1] = true;

                    this.tracker.a(new com.google.android.gms.analytics.g()
                            .a(resources.getString(R.string.EC_FB_EVENTS))
                            .b(resources.getString(R.string.EA_BUTTON_PRESS))
                            .c(resources.getString(R.string.EL_READ))
                            .a(quote.getQuoteId())
                            .a());
                }
                else
                {
                    if (displaySettings[0] == 1)
                        ivRead.setImageResource(R.drawable.action_unread_light);
                    else
                        ivRead.setImageResource(R.drawable.action_unread_dark);

                    appData.showToast(a(R.string.t_marked_unread));
                    quoteStore.markUnread(quote.getQuoteId());
                    userActions[1] = false;

                    this.tracker.a(new com.google.android.gms.analytics.g()
                            .a(resources.getString(R.string.EC_FB_EVENTS))
                            .b(resources.getString(R.string.EA_BUTTON_PRESS))
                            .c(resources.getString(R.string.EL_UNREAD))
                            .a(quote.getQuoteId())
                            .a());
                }
                break;

            case R.id.iv_like:
                // The first like or hate sets userActions[2]. Any later attempt only shows the
                // "already rated" toast. The count shown is bumped locally without waiting for the
                // server.
                if ( ! userActions[2])
                {
                    ivLike.setImageResource(R.drawable.bi_like);
                    quote.incrementQuoteLikes();
                    tvLike.setText("" + quote.getQuoteLikes());
                    this.submitAction(quote.getQuoteId(), 1);
                    userActions[2] = true;
                    userActions[3] = true;

                    this.tracker.a(new com.google.android.gms.analytics.g()
                            .a(resources.getString(R.string.EC_FB_EVENTS))
                            .b(resources.getString(R.string.EA_BUTTON_PRESS))
                            .c(resources.getString(R.string.EL_LIKE))
                            .a(quote.getQuoteId())
                            .a());
                }
                else
                    appData.showToast(a(R.string.t_rated));

                break;


            case R.id.iv_fav:
                // Favourite is a toggle. Adding stores the quote and reports it through
                // submitFavorite, while removing only deletes it locally and sends no service
                // request.
                if ( ! userActions[0])
                {
                    ivFav.setImageResource(R.drawable.bi_favorite);
                    quote.incrementQuoteFavorites();
                    appData.showToast(a(R.string.t_fav_add));
                    userActions[0] = true;
                    this.submitFavorite(quote);

                    this.tracker.a(new com.google.android.gms.analytics.g()
                            .a(resources.getString(R.string.EC_FB_EVENTS))
                            .b(resources.getString(R.string.EA_BUTTON_PRESS))
                            .c(resources.getString(R.string.EL_FAV))
                            .a(quote.getQuoteId())
                            .a());
                }
                else
                {
                    ivFav.setImageResource(R.drawable.action_fav);
                    quote.decrementQuoteFavorites();
                    appData.showToast(a(R.string.t_fav_remove));
                    userActions[0] = false;
                    quoteStore.removeFavorite(quote.getQuoteId());

                    this.tracker.a(new com.google.android.gms.analytics.g()
                            .a(resources.getString(R.string.EC_FB_EVENTS))
                            .b(resources.getString(R.string.EA_BUTTON_PRESS))
                            .c(resources.getString(R.string.EL_UNFAV))
                            .a(quote.getQuoteId())
                            .a());
                }
                // The count is updated after either branch, so it reflects the increment or the
                // decrement.
                tvFav.setText("" + quote.getQuoteFavorite());
                break;

            case R.id.iv_hate:
                if ( ! userActions[2])
                {
                    ivHate.setImageResource(R.drawable.bi_hate);
                    quote.incrementQuoteHates();
                    tvHate.setText("" + quote.getQuoteHates());
                    this.submitAction(quote.getQuoteId(), 0);
                    userActions[2] = true;
                    userActions[3] = false;


                    this.tracker.a(new com.google.android.gms.analytics.g()
                            .a(resources.getString(R.string.EC_FB_EVENTS))
                            .b(resources.getString(R.string.EA_BUTTON_PRESS))
                            .c(resources.getString(R.string.EL_HATE))
                            .a(quote.getQuoteId())
                            .a());
                }
                else
                    appData.showToast(a(R.string.t_rated));
                break;


            // viewSettings[5] is passed through to copy and share. Both may mark the quote read,
            // depending on viewSettings[3].
            case R.id.iv_copy:
                appData.copyQuote(context, quote, viewSettings[5], 0, a(R.string.t_copied));
                this.autoMarkRead();
                this.tracker.a(new com.google.android.gms.analytics.g()
                        .a(resources.getString(R.string.EC_FB_EVENTS))
                        .b(resources.getString(R.string.EA_BUTTON_PRESS))
                        .c(resources.getString(R.string.EL_COPY))
                        .a(quote.getQuoteId())
                        .a());
                break;


            case R.id.iv_share:
                appData.showToast(a(R.string.t_loading));
                appData.shareQuote(context, quote, viewSettings[5], 0);
                // Action 3 is reported to the service but not saved locally, and no thank-you
                // toast is shown.
                this.submitAction(quote.getQuoteId(), 3);
                this.autoMarkRead();

                this.tracker.a(new com.google.android.gms.analytics.g()
                        .a(resources.getString(R.string.EC_FB_EVENTS))
                        .b(resources.getString(R.string.EA_BUTTON_PRESS))
                        .c(resources.getString(R.string.EL_SHARE))
                        .a(quote.getQuoteId())
                        .a());
                break;
        }


    }

    /**
     * Type 0 shows the author image and the profession and nationality block. Any other type hides
     * them and shows the name with the proverb suffix, plus the meaning when it is not empty.
     * Counts and flags are refreshed for both.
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
            // remote load relies on imageOptions, which d() or refreshSettings built.
            if (displaySettings[1] == 0 || quote.getQuoteInfoImage() == 0)
                ivAuthor.setImageResource(appData.getPlaceholderImage(1));
            else
                g_2.a().a("http://images.example/img/authors/s/author_" + quote.getQuoteInfoId() + ".png", ivAuthor, imageOptions);

        }
        else
        {
            ivAuthor.setVisibility(View.GONE);
            llAiContainer.setVisibility(View.GONE);

            tvAuthor.setText(quote.getQuoteInfoName() + resources.getString(R.string.txt_proverb));

            // An empty meaning is left out so the meaning label does not appear on its own.
            if (quote.getQuoteMeaning().length() < 1)
                tvQuote.setText(quote.getQuoteContent());
            else
                tvQuote.setText(quote.getQuoteContent() + resources.getString(R.string.txt_meaning) + quote.getQuoteMeaning());
        }

        tvQuote.startAnimation(fadeInAnimation);
        // Resets the scroll so a new quote starts at the top, not at the previous quote's
        // position.
        tvQuote.scrollTo(0, 0);

        tvLike.setText("" + quote.getQuoteLikes());
        tvHate.setText("" + quote.getQuoteHates());
        tvFav.setText("" + quote.getQuoteFavorite());

        // The favourite and read flags are loaded by this task, which takes the current quote.
        new QuoteFlagsTask(this).execute(quote);
    }

    /**
     * Re-reads both setting arrays and reapplies the theme and author image. Text size and font
     * are not touched here; j() handles those.
     */
    public void refreshSettings()
    {
        displaySettings = appData.getDisplaySettings();
        viewSettings = appData.getViewSettings();

        applyTheme(displaySettings[0]);

        // Unlike bindQuote, this also rebuilds imageOptions, covering the case where images were
        // disabled when d() ran.
        if (displaySettings[1] == 0 || quote.getQuoteInfoImage() == 0)
        {
            ivAuthor.setImageResource(appData.getPlaceholderImage(1));

        }
        else
        {
            imageOptions = appData.getImageOptions(0, resources.getDimension(R.dimen.author_image_s));
            g_2.a().a("http://images.example/img/authors/s/author_" + quote.getQuoteInfoId() + ".png", ivAuthor, imageOptions);
        }

    }

    private void applyFont(int fontId)
    {
        // The font file is looked up by id and loaded from the "fonts/" folder in assets each time
        // this is called.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + appData.getFontFile(fontId));
        tvQuote.setTypeface(font);
    }

    private void applyTextSize(int p)
    {
        tvQuote.setTextSize(appData.getTextSize(p));
    }

    private void applyTheme(int theme)
    {
        // Only 1 selects the light theme. Every other value falls through to dark.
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
        // Quotes are marked read only when the copy/share auto-read setting is 1 and the quote is
        // not already read, so a quote already read is not stored twice.
        if (viewSettings[3] == 1 && ! userActions[1]) //if copy - share option is set to make quotes as read
        {
            quoteStore.markRead(quote.getQuoteId());
            userActions[1] = true;

            if (displaySettings[0] == 1)
                ivRead.setImageResource(R.drawable.action_read_light);
            else
                ivRead.setImageResource(R.drawable.action_read_dark);
        }
    }

    /**
     * Action codes used here: 0 = hate, 1 = like, 3 = share, while submitFavorite sends 2. All of
     * them go to the service as request_type 100.
     */
    private void submitAction(int id, int action)
    {
        // shares (3) are only reported, not stored locally
        if (action != 3)
        {
            appData.showToast(a(R.string.t_thankyou));
            quoteStore.saveAction(id, action);
        }

        intent = new Intent(context, APIService.class);
        intent.putExtra("request_type", 100);
        intent.putExtra("id", id);
        intent.putExtra("type", action);
        context.startService(intent);
    }

    private void submitFavorite(QuoteModel q)
    {
        // The favourite is stored locally before the service request starts, so it is kept even if
        // the request fails.
        quoteStore.addFavorite(q);

        intent = new Intent(context, APIService.class);
        intent.putExtra("request_type", 100);
        intent.putExtra("id", q.getQuoteId());
        intent.putExtra("type", 2);
        context.startService(intent);
    }

    private void fetchQuote(int type)
    {
        // Only random requests (1) show the loading indicator. It is hidden again in loadQuote(1).
        if (type == 1)
            MainActivity.showLoading(context);

        intent = new Intent(context, APIService.class);
        intent.putExtra("request_type", type);
        context.startService(intent);
    }

    @Override
    public void p()
    {
        super.p();
        // Drops the reference to the activity so the menu handlers are not called on an activity
        // that has left.
        listener = null;
    }
}
