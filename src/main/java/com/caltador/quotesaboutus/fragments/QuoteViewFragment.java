/*
 * Shows one quote at a time from a source chosen by mFrom: 0 for quotes fetched through
 * APIService, 1 for favorites and 2 for the user's own quotes. It lets the user step through them,
 * jump between pages and act on the shown quote. Quotes are held a page of 25 at a time in
 * mQuoteList. mQuoteIndex is the 1-based position over all quotes, mPaginationPageIndex the
 * 1-based page and mIndexInPage the 0-based slot within that page, and navigation keeps the three
 * in step. Crossing a page boundary reloads the page, from the local database or, for source 0, by
 * starting the service; updateControls then sets the arrows, and updateView starts the chosen
 * animation and, for every style but flip, calls setContentView to draw the quote at mIndexInPage.
 * Button taps change per-quote flags in mAppliedStates, write to QuoteDatabase, send service
 * requests and log analytics events, while the lifecycle methods use mIsDataUpdated to decide
 * whether a resume redraws the held page or reloads it.
 */
package com.caltador.quotesaboutus.fragments;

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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.MainActivity;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.custom.FlipAnimation;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.dialogs.QuoteDialog;
import com.caltador.quotesaboutus.dialogs.SettingsDialog;
import com.caltador.quotesaboutus.dialogs.SortDialog;
import com.caltador.quotesaboutus.dialogs.TitleDialog;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.APIService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;

import java.util.ArrayList;

/**
 * The fragment is its own click listener, so every button bound in onCreateView ends up in the
 * single onClick switch, which tells them apart by view id.
 */
public class QuoteViewFragment extends Fragment implements View.OnClickListener {
    // data
    QuoteModel mQuoteModel = null;

    /**
     * 0-based slot of the shown quote within mQuoteList, from 0 to 24. It is kept in step with
     * mQuoteIndex and mPaginationPageIndex.
     */
    private int mIndexInPage = 0;
    /**
     * Direction of the last move: 0 for a fresh display, 1 for backward and 2 for forward.
     * updateView picks the transition from it.
     */
    private int mMoveDirection = 0;

    /**
     * Holds only the current page of up to 25 quotes; it is replaced whenever a page is loaded.
     */
    private ArrayList<QuoteModel> mQuoteList = new ArrayList<>();
    /**
     * QuoteViewStateTask refreshes these flags for each drawn quote. Index 2 guards both like and
     * hate, so a quote can be rated only once, and index 3 records which of the two was chosen.
     */
    boolean mAppliedStates[] = {false, false, false, false}; //Favorited, Read, Rated, Liked
    /**
     * mQuoteIndex is the 1-based position over the whole source, from 1 to mTotalQuoteCount.
     * onCreate derives it from the page and the slot.
     */
    private int mQuoteIndex, mTotalQuoteCount = 0;
    /**
     * 1-based page number. Page p covers quotes (p - 1) * 25 + 1 to p * 25, so page 3 holds quotes
     * 51 to 75.
     */
    int mPaginationPageIndex = 1;
    /**
     * Count of whole pages, recomputed on each load as mTotalQuoteCount / 25.
     */
    private int mPageCount = 1;
    /**
     * API type and id are read only for source 0, and each page request sends them.
     */
    private String mApiType;
    private int mApiId = 0;
    /**
     * Set in onStop and cleared in onResume and onDestroy; it decides whether a resume redraws or
     * reloads.
     */
    private boolean mIsDataUpdated = false;
    private DisplayImageOptions mDisplayOptions;

    /**
     * Null whenever the spinner is not shown or the fragment has stopped; loadPaginationAdapter
     * rebuilds it.
     */
    private SpinnerAdapter mPaginationAdapter = null;

    // layout variables
    private ImageView mAuthorImageImageView, mShareImageView, mCopyImageView,
            mProfessionImageView, mNationalityImageView;
    ImageView mLikeImageView, mHateImageView, mFavoriteImageView, mReadImageView;
    private TextView mAuthorNameTextView, mProfessionTextView, mNationalityTextView,
            mQuoteTextView, mNumberTextView, mLikeTextView, mHateTextView, mFavoriteTextView;

    private Animation mFadeInAnimation, mPushLeftInAnimation, mPushRightInAnimation, mZoomInAnimation;
    private View mRlHeader;
    private RelativeLayout mRlPagination, mRlFooter;
    private FrameLayout mFlSeparator;
    // pagination controls
    private ImageButton mIbNext, mIbPrev;
    private Spinner mSpPagination;
    /**
     * toggleHeaderVisibility creates this anew before each flip, so it always starts from the
     * header's current visibility.
     */
    private FlipAnimation mFlipAnimation;

    com.google.android.gms.analytics.Tracker mTracker;
    private LinearLayout mLlAIContainer;
    private Intent mIntent;
    Context mCtx;
    private Resources mRes;
    /**
     * Source of the quotes: 0 for quotes fetched through APIService, 1 for favorites, 2 for own
     * quotes. It decides which views show, which menu is inflated and how pages load.
     */
    int mFrom = 0;

    private android.support.v4.app.FragmentManager mFragmentManager;
    AppData mAppData;
    QuoteDatabase mDataHelper;
    /**
     * Setting arrays from AppData. mPrefGeneralData[0] is the theme (1 is light) and [1] gates
     * author images. mPrefDisplayData holds 0 animation, 1 text size, 2 font, 3 automatic read
     * marking, 4 pagination style and 5 a value passed to copy and share.
     */
    int[] mPrefGeneralData, mPrefDisplayData;
    android.support.v4.view.GestureDetectorCompat mGestureScanner;

    /**
     * Helper method which loads quotes via API for the first time or while pagination
     */
    final void getQuotesByPagination() {
        // The request is sent only when checkConnected(0) passes; otherwise nothing happens and no
        // progress dialog opens. This method only starts APIService with request type 5, the API
        // type, the id and the page number, and it does not touch mQuoteList.
        if (mAppData.checkConnected(0)) {
            // The progress dialog opens before the request; loadQuotesFromPaginationSearch is one
            // place that dismisses it.
            MainActivity.showProgressDialog(mCtx);
            mIntent = new Intent(mCtx, APIService.class);
            mIntent.putExtra("request_type", 5);
            mIntent.putExtra("api_type", mApiType);
            mIntent.putExtra("id", mApiId);
            mIntent.putExtra("pagination", mPaginationPageIndex);
            mCtx.startService(mIntent);
        }
    }

    /**
     * Helper method which search and shows previous quote according to index
     */
    final void searchPreviousQuote() {
        // The index moves first; the code below restores it or clamps it when the move cannot
        // happen.
        mQuoteIndex--;
        mMoveDirection = 1;

        // Reached only when stepping back from quote 1. It shows the start toast and puts the
        // index back to 1, and it skips updateControls because nothing changed.
        if (mQuoteIndex == 0) {
            mAppData.showToast(getString(R.string.t_begin));
            mQuoteIndex = 1;
        } else {
            // A multiple of 25 after the decrement means the old quote was the first on its page.
            // For example, going from 26 to 25 leaves page 2 for slot 24 of page 1.
            if (mQuoteIndex % 25 == 0) {
                // Source 0 must fetch the previous page over the network. Without a connection the
                // index is restored and the page, slot and view stay as they were.
                if (mFrom == 0) {
                    if (mAppData.checkConnected(1)) {
                        mPaginationPageIndex--;
                        mIndexInPage = 24;

                        getQuotesByPagination();
                    } else {
                        mQuoteIndex++;
                    }
                } else {
                    // Local sources read the previous page straight from the database, and that
                    // load also redraws the quote.
                    mPaginationPageIndex--;
                    mIndexInPage = 24;

                    loadQuotesFromPaginationSearch(mFrom);
                }
            } else {
                // The move stays on the same page, so only the slot steps back before the redraw.
                mIndexInPage--;
                updateView();
            }
            updateControls();
        }
    }

    /**
     * Helper method which search and shows next quote according to index
     */
    final void searchNextQuote() {
        // Mirrors searchPreviousQuote: the index moves first and is then clamped or rolled back.
        mQuoteIndex++;
        mMoveDirection = 2;

        // Stepping past the last quote shows the end toast and clamps the index to the total; the
        // controls are not refreshed.
        if (mQuoteIndex > mTotalQuoteCount) {
            mAppData.showToast(getString(R.string.t_end));
            mQuoteIndex = mTotalQuoteCount;
        } else {
            // When (index - 1) is a multiple of 25, the new index starts a page. Moving from 25 to
            // 26 selects slot 0 of page 2, and moving from 50 to 51 selects slot 0 of page 3.
            if ((mQuoteIndex - 1) % 25 == 0) {
                if (mFrom == 0) {
                    // Without a connection the index is rolled back, and the page and slot keep
                    // their values.
                    if (mAppData.checkConnected(1)) {
                        mPaginationPageIndex++;
                        mIndexInPage = 0;
                        getQuotesByPagination();
                    } else {
                        mQuoteIndex--;
                    }
                } else {
                    mPaginationPageIndex++;
                    mIndexInPage = 0;
                    loadQuotesFromPaginationSearch(mFrom);
                }
            } else {
                mIndexInPage++;
                updateView();
            }
            updateControls();
        }
    }

    /**
     * Helper method which loads pagination data when the user search with pagination index
     */
    private void loadPaginationAdapter() {
        // Fewer than 25 quotes fit on one page, so the spinner is hidden and the adapter is
        // dropped.
        if (mTotalQuoteCount < 25) {
            mSpPagination.setVisibility(View.GONE);
            mPaginationAdapter = null;
        } else {
            mSpPagination.setVisibility(View.VISIBLE);
            // Spinner entries come from mAppData.buildRanges with the total and a page size of 25.
            mPaginationAdapter = new ArrayAdapter<>(mCtx, R.layout.custom_sp_submenu,
                    mAppData.buildRanges(mTotalQuoteCount, 25));
            mSpPagination.setAdapter(mPaginationAdapter);
            mSpPagination.setVerticalScrollBarEnabled(false);
            // The selection is 0-based, so page p selects entry p - 1.
            mSpPagination.setSelection(mPaginationPageIndex - 1);
        }
    }

    /**
     * Helper method which updates the visibility of the navigation buttons
     */
    private void updateControls() {
        // At quote 1 the back arrow is hidden; the forward arrow is hidden as well only when this
        // is the sole quote.
        if (mQuoteIndex == 1) {
            if (mTotalQuoteCount == 1) {
                mIbNext.setVisibility(View.INVISIBLE);
            } else {
                mIbNext.setVisibility(View.VISIBLE);
            }
            mIbPrev.setVisibility(View.INVISIBLE);
        } else if (mQuoteIndex < mTotalQuoteCount) {
            mIbNext.setVisibility(View.VISIBLE);
            mIbPrev.setVisibility(View.VISIBLE);
        } else {
            // Any index at or past the total counts as the last quote: the forward arrow is hidden
            // and the back arrow stays.
            mIbNext.setVisibility(View.INVISIBLE);
            mIbPrev.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the transition for the quote at mIndexInPage from mPrefDisplayData[0] and
     * mMoveDirection. Each branch except flip draws through setContentView.
     */
    private void updateView() {
        // mMoveDirection 0 is a fresh display. Any animation setting other than 0 plays the
        // fade here, whatever the chosen style.
        if (mMoveDirection == 0 && mPrefDisplayData[0] != 0) {
            mQuoteTextView.startAnimation(mFadeInAnimation);
            setContentView();
        } else if (mPrefDisplayData[0] == 1) {
            // Flip: a backward move builds the flip with flipped false and a forward move with
            // true. This branch does not call setContentView itself; the flip's listener is
            // HeaderAnimationListener, which toggleHeaderVisibility attaches.
            if (mMoveDirection == 1) {
                toggleHeaderVisibility(false);
            } else {
                toggleHeaderVisibility(true);
            }
            mRlHeader.startAnimation(mFlipAnimation);
        } else if (mPrefDisplayData[0] == 2) {
            // Slide: a backward move pushes the text in from the left, any other move from the
            // right.
            if (mMoveDirection == 1) {
                mQuoteTextView.startAnimation(mPushLeftInAnimation);
            } else {
                mQuoteTextView.startAnimation(mPushRightInAnimation);
            }
            setContentView();
        } else if (mPrefDisplayData[0] == 3) {
            mQuoteTextView.startAnimation(mFadeInAnimation);
            setContentView();
        } else if (mPrefDisplayData[0] == 4) {
            mQuoteTextView.startAnimation(mZoomInAnimation);
            setContentView();
        } else {
            // Style 0, or any value without a branch, draws the quote with no animation.
            setContentView();
        }
    }

    public void setContentView() {
        // mIndexInPage must be a valid position within the loaded page (0 to 24, and below
        // the list size). Otherwise the get throws.
        mQuoteModel = this.mQuoteList.get(mIndexInPage);

        // The counter reads, for example, "#55/120" for quote 55 of 120.
        mNumberTextView.setText("#" + mQuoteIndex + "/" + mTotalQuoteCount);

        // The quote text scrolls, so its offset goes back to the top; otherwise the new quote
        // would open at the previous quote's scroll position.
        mQuoteTextView.scrollTo(0, 0);

        // if is own quotes, show only the content
        if (mFrom == 2) {
            mAuthorImageImageView.setVisibility(View.GONE);
            mLlAIContainer.setVisibility(View.GONE);
            mReadImageView.setVisibility(View.GONE);
            mLikeTextView.setVisibility(View.GONE);
            mHateTextView.setVisibility(View.GONE);
            mFavoriteTextView.setVisibility(View.GONE);

            // For own quotes the like, favorite and hate buttons become submit, edit and delete.
            // An info image of 0 marks a quote not yet submitted, which onClick answers with the
            // submission dialog; any other value shows the posted icon.
            if (mQuoteModel.getQuoteInfoImage() == 0) {
                mLikeImageView.setImageResource(R.drawable.action_submit);
            } else {
                mLikeImageView.setImageResource(R.drawable.bi_submit);
            }

            mFavoriteImageView.setImageResource(R.drawable.action_edit);
            mHateImageView.setImageResource(R.drawable.action_delete);

            mAuthorNameTextView.setText(mQuoteModel.getQuoteInfoName());
            mQuoteTextView.setText(mQuoteModel.getQuoteContent());
        } else {
            // Type 0 is an attributed quote, so the author image and the profession and
            // nationality row are shown.
            if (mQuoteModel.getQuoteType() == 0) {
                mAuthorImageImageView.setVisibility(View.VISIBLE);
                mLlAIContainer.setVisibility(View.VISIBLE);
                mProfessionTextView.setText(mQuoteModel.getQuoteInfoProfession());
                mNationalityTextView.setText(mQuoteModel.getQuoteInfoNationality());

                // The author image is fetched by author id through ImageLoader only when
                // mPrefGeneralData[1] is nonzero and the quote has nonzero image and author ids;
                // otherwise the category 1 icon from AppData is shown.
                if (mPrefGeneralData[1] != 0 && mQuoteModel.getQuoteInfoImage() != 0 && mQuoteModel.getQuoteInfoId() != 0) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("http://images.example/img/authors/s/author_" + mQuoteModel.getQuoteInfoId() + ".png", mAuthorImageImageView, mDisplayOptions);
                } else {
                    mAuthorImageImageView.setImageResource(mAppData.getCategoryIcon(1));
                }

                mAuthorNameTextView.setText(mQuoteModel.getQuoteInfoName());
                mQuoteTextView.setText(mQuoteModel.getQuoteContent());
            } else if (mQuoteModel.getQuoteType() == 1) {
                // if is proverb then show author name only and hide other columns
                mAuthorImageImageView.setVisibility(View.GONE);
                mLlAIContainer.setVisibility(View.GONE);
                // Type 1 is a proverb: the name line gets the txt_proverb suffix, and the image
                // and info row are hidden.
                mAuthorNameTextView.setText(mQuoteModel.getQuoteInfoName() + getString(R.string.txt_proverb));

                // An empty meaning shows the content alone; otherwise the content, the txt_meaning
                // string and the meaning are joined.
                if (mQuoteModel.getQuoteMeaning().length() < 1) {
                    mQuoteTextView.setText(mQuoteModel.getQuoteContent());
                } else {
                    mQuoteTextView.setText(mQuoteModel.getQuoteContent() + getString(R.string.txt_meaning) + mQuoteModel.getQuoteMeaning());
                }
            }

            // The icons are reset on every draw because onClick swaps them for the bi_ variants
            // after a tap, and that state must not carry over to the next quote.
            mReadImageView.setVisibility(View.VISIBLE);
            mLikeImageView.setImageResource(R.drawable.action_like);
            mHateImageView.setImageResource(R.drawable.action_hate);
            mFavoriteImageView.setImageResource(R.drawable.action_fav);
            mLikeTextView.setVisibility(View.VISIBLE);
            mHateTextView.setVisibility(View.VISIBLE);
            mFavoriteTextView.setVisibility(View.VISIBLE);

            // The counters come from the model, and onClick also increments the model after a tap,
            // so a redraw shows the local count.
            mLikeTextView.setText("" + mQuoteModel.getQuoteLikes());
            mHateTextView.setText("" + mQuoteModel.getQuoteHates());
            mFavoriteTextView.setText("" + mQuoteModel.getQuoteFavorite());

            // QuoteViewStateTask runs for every non-own quote so the per-quote states in
            // mAppliedStates can be refreshed for the quote now shown.
            new QuoteViewStateTask(this).execute(mQuoteModel);
        }
    }

    public static QuoteViewFragment newInstance(int from, String apiType, int apiId, int totalItems, int selectedItem, int selectedPage) {
        // Arguments go through a Bundle so that onCreate can read them back. The API type and id
        // are stored only for source 0.
        final QuoteViewFragment fragment = new QuoteViewFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("ARG_FROM", from);
        arguments.putInt("ARG_ITEM_ID", selectedItem);
        arguments.putInt("ARG_PAGE", selectedPage);
        arguments.putInt("ARG_COUNT", totalItems);
        // for quote type, we need more information
        if (from == 0) {
            arguments.putString("ARG_API_TYPE", apiType);
            arguments.putInt("ARG_ID", apiId);
        }
        fragment.setArguments(arguments);

        // Enables the options menu. Retaining the instance keeps the fragment object across
        // configuration changes, so fields such as mQuoteList and mIsDataUpdated survive.
        fragment.setHasOptionsMenu(true);
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Loads all the selected argument from the bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        this.mFrom = arguments.getInt("ARG_FROM");
        // for quote type, we need more information
        if (this.mFrom == 0) {
            this.mApiType = arguments.getString("ARG_API_TYPE");
            this.mApiId = arguments.getInt("ARG_ID");
        }

        // ARG_ITEM_ID is the 0-based slot within page ARG_PAGE, not a quote id.
        this.mTotalQuoteCount = arguments.getInt("ARG_COUNT");
        this.mIndexInPage = arguments.getInt("ARG_ITEM_ID");
        this.mPaginationPageIndex = arguments.getInt("ARG_PAGE");
        this.mCtx = getActivity();
        this.mDataHelper = QuoteDatabase.getInstance(this.mCtx);
        // The context comes from the activity, and mAppData is that context's application cast to
        // AppData.
        this.mAppData = (AppData) mCtx.getApplicationContext();
        this.mPrefGeneralData = this.mAppData.getSettings();
        // mPrefDisplayData is the array from getPreviousSettings; updatePreference later writes
        // into this same array.
        this.mPrefDisplayData = this.mAppData.getPreviousSettings();
        this.mRes = this.mCtx.getResources();
        this.mTracker = this.mAppData.getTracker(TrackerName.APP_TRACKER);
        // Derives the global index from the page and the slot: page 3, slot 4 gives (3 - 1) * 25 +
        // (4 + 1) = 55.
        this.mQuoteIndex = (this.mPaginationPageIndex - 1) * 25 + (this.mIndexInPage + 1);
        // get the fragment manager
        this.mFragmentManager = getActivity().getSupportFragmentManager();
        this.mDisplayOptions = this.mAppData.buildImageOptions(0, this.mRes.getDimension(R.dimen.author_image_s));
        // The gesture detector wraps a QuoteViewGestureListener that receives this fragment.
        this.mGestureScanner = new android.support.v4.view.GestureDetectorCompat(this.mCtx, new QuoteViewGestureListener(this));

        // The animations must exist before updateView first runs from onResume, so they load here
        // from the saved animation setting.
        this.setAnimation(this.mPrefDisplayData[0]);
    }

    /**
     * Handles all the view manipulation of QuoteViewFragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quote, container, false);

        mRlHeader = rootView.findViewById(R.id.rl_header);
        mRlPagination = (RelativeLayout) rootView.findViewById(R.id.rl_pagination);
        mFlSeparator = (FrameLayout) rootView.findViewById(R.id.separator);
        mRlFooter = (RelativeLayout) rootView.findViewById(R.id.rl_footer);

        mAuthorImageImageView = (ImageView) rootView.findViewById(R.id.iv_author);
        // Each tappable view registers this fragment as its listener, and onClick tells them apart
        // by id.
        mAuthorImageImageView.setOnClickListener(this);

        mLlAIContainer = (LinearLayout) rootView.findViewById(R.id.ll_ai_container);

        mProfessionImageView = (ImageView) rootView.findViewById(R.id.iv_profession);
        mNationalityImageView = (ImageView) rootView.findViewById(R.id.iv_nationality);

        mLikeImageView = (ImageView) rootView.findViewById(R.id.iv_like);
        mLikeImageView.setOnClickListener(this);

        mHateImageView = (ImageView) rootView.findViewById(R.id.iv_hate);
        mHateImageView.setOnClickListener(this);

        mFavoriteImageView = (ImageView) rootView.findViewById(R.id.iv_fav);
        mFavoriteImageView.setOnClickListener(this);

        mReadImageView = (ImageView) rootView.findViewById(R.id.iv_read);
        mReadImageView.setOnClickListener(this);

        mCopyImageView = (ImageView) rootView.findViewById(R.id.iv_copy);
        mCopyImageView.setOnClickListener(this);

        mShareImageView = (ImageView) rootView.findViewById(R.id.iv_share);
        mShareImageView.setOnClickListener(this);

        mAuthorNameTextView = (TextView) rootView.findViewById(R.id.tv_author);
        mProfessionTextView = (TextView) rootView.findViewById(R.id.tv_profession);
        mNationalityTextView = (TextView) rootView.findViewById(R.id.tv_nationality);
        mNumberTextView = (TextView) rootView.findViewById(R.id.tv_count);
        mLikeTextView = (TextView) rootView.findViewById(R.id.tv_like);
        mHateTextView = (TextView) rootView.findViewById(R.id.tv_hate);
        mFavoriteTextView = (TextView) rootView.findViewById(R.id.tv_fav);
        mQuoteTextView = (TextView) rootView.findViewById(R.id.tv_quote);

        // Text size and font are applied from the display settings before any quote is drawn.
        this.updateFontSize(this.mPrefDisplayData[1]);
        this.updateFontStyle(this.mPrefDisplayData[2]);

        // The scrolling movement method lets a long quote scroll inside its text view;
        // setContentView resets that scroll for each new quote.
        mQuoteTextView.setMovementMethod(new ScrollingMovementMethod());

        mQuoteTextView.setOnTouchListener(new ListTouchListener(this));

        // A theme setting of 1 gives the light colors and icons; any other value gives the dark
        // ones.
        if (this.mPrefGeneralData[0] == 1) {
            // Light Theme Color
            mRlHeader.setBackgroundResource(R.drawable.shape_list_top_light_normal);
            mFlSeparator.setBackgroundColor(mRes.getColor(R.color.bg_light_bottom_2));
            mQuoteTextView.setTextColor(mRes.getColor(R.color.tc_light_primary));
            mNumberTextView.setBackgroundColor(mRes.getColor(R.color.bg_light_bottom_2));
            mNumberTextView.setTextColor(mRes.getColor(R.color.tc_light_secondary));
            mAuthorNameTextView.setTextColor(mRes.getColor(R.color.tc_light_primary));
            mProfessionTextView.setTextColor(mRes.getColor(R.color.tc_light_primary));
            mNationalityTextView.setTextColor(mRes.getColor(R.color.tc_light_primary));

            mNationalityImageView.setImageResource(R.drawable.ci_location_light);
            mProfessionImageView.setImageResource(R.drawable.ci_profession_light);


        } else {
            // Dark Theme Color
            mRlHeader.setBackgroundResource(R.drawable.shape_list_top_dark_normal);
            mFlSeparator.setBackgroundColor(mRes.getColor(R.color.bg_dark_bottom_2));
            mQuoteTextView.setTextColor(mRes.getColor(R.color.tc_dark_primary));
            mNumberTextView.setBackgroundColor(mRes.getColor(R.color.bg_dark_bottom_2));
            mNumberTextView.setTextColor(mRes.getColor(R.color.tc_dark_tertiary));
            mAuthorNameTextView.setTextColor(mRes.getColor(R.color.tc_dark_primary));
            mProfessionTextView.setTextColor(mRes.getColor(R.color.tc_dark_primary));
            mNationalityTextView.setTextColor(mRes.getColor(R.color.tc_dark_primary));

            mNationalityImageView.setImageResource(R.drawable.ci_location_dark);
            mProfessionImageView.setImageResource(R.drawable.ci_profession_dark);
        }

        mIbNext = (ImageButton) rootView.findViewById(R.id.ibtn_next);
        mIbNext.setOnClickListener(this);

        mIbPrev = (ImageButton) rootView.findViewById(R.id.ibtn_prev);
        mIbPrev.setOnClickListener(this);

        mSpPagination = (Spinner) rootView.findViewById(R.id.sp_pagination);
        // Spinner selections go to PageSelectedListener, which receives this fragment.
        mSpPagination.setOnItemSelectedListener(new PageSelectedListener(this));

        // This may call loadPaginationAdapter, which uses mSpPagination, so it runs only after the
        // spinner is bound.
        updatePaginationStyle(this.mPrefDisplayData[4]);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items handled here return true; any other item is passed to the superclass and returns
        // its result.
        boolean retValue = true;
        switch (item.getItemId()) {
            case R.id.action_sort:
                final SortDialog sortDialog = new SortDialog(mCtx);
                // Cancelling the sort dialog fires ReloadOnCancelListener, which receives this
                // fragment.
                sortDialog.setOnCancelListener(new ReloadOnCancelListener(this));
                sortDialog.show();

                mTracker.send(new EventBuilder()
                        .setCategory(getString(R.string.EC_AB_EVENTS)) //Category
                        .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                        .setLabel(getString(R.string.EL_AC_SORT)) //Label
                        .build());
                break;
            case R.id.action_preferences:
                // Reads the current quote's id, so it relies on setContentView having set
                // mQuoteModel.
                new SettingsDialog(mCtx, mFrom, mQuoteModel.getQuoteId()).show();

                mTracker.send(new EventBuilder()
                        .setCategory(getString(R.string.EC_AB_EVENTS)) //Category
                        .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                        .setLabel(getString(R.string.EL_AC_PREFERENCES)) //Label
                        .build());
                break;
            case R.id.action_help:
                mIntent = new Intent(mCtx, APIService.class);
                // The help item only starts APIService with request type 911.
                mIntent.putExtra("request_type", 911);
                mCtx.startService(mIntent);

                mTracker.send(new EventBuilder()
                        .setCategory(getString(R.string.EC_AB_EVENTS)) //Category
                        .setAction(getString(R.string.EA_OPTION_SELECT)) //Action
                        .setLabel(getString(R.string.EL_AC_HELP)) //Label
                        .build());
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // While the drawer is open an empty menu replaces the quote actions. Source 0 gets the
        // quote menu, and favorites and own quotes share favorite_quote.
        if (mAppData.getDrawerOpen()) {
            inflater.inflate(R.menu.no_content, menu);
        } else if (this.mFrom == 0) {
            inflater.inflate(R.menu.quote, menu);
        } else {
            inflater.inflate(R.menu.favorite_quote, menu);
        }
    }


    //  Fragment Life Cycle Functions
    /////////////////////////////////////////////////////////////////////////////

    @Override
    public void onStart() {
        super.onStart();

        // The screen name follows the source, and every start sends one screen view hit.
        if (this.mFrom == 0) {
            this.mTracker.setScreenName(getString(R.string.S_QUOTE_VIEW));
        } else if (this.mFrom == 1) {
            this.mTracker.setScreenName(getString(R.string.S_FAVORITE_VIEW));
        } else if (this.mFrom == 2) {
            this.mTracker.setScreenName(getString(R.string.S_MY_QUOTE_VIEW));
        }

        this.mTracker.send(new ScreenViewBuilder().build());
    }


    /**
     * Shows the stored quote again or loads the current page of quotes
     */
    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before redrawing so that only the first resume after onStop() skips the
        // reload.
        if (mIsDataUpdated) {
            mIsDataUpdated = false;
            setContentView();
        } else {
            // A first start, or a start after onDestroy() reset the state, loads the current page from the
            // database.
            loadQuotesFromPaginationSearch(this.mFrom);
        }

        // Sends any analytics hits queued locally on each resume.
        GoogleAnalytics.getInstance(mCtx).dispatchLocalHits();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Marks that mQuoteList still holds a loaded page. When the fragment comes back in onResume(),
        // the stored quote is redrawn instead of querying the database again.
        mIsDataUpdated = true;
        mPaginationAdapter = null;
        // The current page is stored in AppData when the fragment stops.
        mAppData.setStartPage(mPaginationPageIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mPaginationAdapter = null;
        // Clearing the list and resetting the page, direction and flag means a later onResume sees
        // nothing held and reloads page 1.
        if (!mQuoteList.isEmpty()) {
            mQuoteList.clear();
        }
        mPaginationPageIndex = 1;
        mMoveDirection = 0;
        mIsDataUpdated = false;
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }

    /**
     * Loads the current page of quotes from the local database and shows it
     *
     * @param type source of the quotes
     */
    public void loadQuotesFromPaginationSearch(int type) {
        // The old page is cleared before it is replaced.
        if (this.mQuoteList != null) {
            this.mQuoteList.clear();
        }

        // Loads page mPaginationPageIndex, 25 quotes per page, for the given source. mIndexInPage
        // is not reset here, so callers set it first: the searches set 0 or 24 and setPage sets 0.
        this.mQuoteList = this.mDataHelper.getQuotesPage(type, this.mPaginationPageIndex, 25);
        // Integer division already truncates, so 60 quotes give 2 and 75 give 3.
        this.mPageCount = (int) Math.floor(this.mTotalQuoteCount / 25);

        // The spinner is synced to the page only for pagination style 0 with more than one quote.
        if (mPrefDisplayData[4] == 0 && this.mTotalQuoteCount > 1) {
            mSpPagination.setSelection(mPaginationPageIndex - 1);
        }

        this.updateControls();
        this.updateView();
        // Dismisses the progress dialog that getQuotesByPagination or the author request may have
        // opened.
        MainActivity.dismissProgressDialog();
    }

    /**
     * Jumps to the first quote of the given page
     *
     * @param page page number selected by the user
     */
    void setPage(int page) {
        // Source 0 needs a connection. Without one, a visible spinner is put back on the page
        // still shown, so it never names a page that did not load.
        if (mFrom == 0) {
            if (mAppData.checkConnected(1)) {
                this.mPaginationPageIndex = page;
                mIndexInPage = 0;
                // Jumps to the first quote of the chosen page; page 3, slot 0 gives quote 51.
                mQuoteIndex = (this.mPaginationPageIndex - 1) * 25 + (mIndexInPage + 1);
                getQuotesByPagination();
            } else if (mSpPagination.getVisibility() == View.VISIBLE) {
                mSpPagination.setSelection(this.mPaginationPageIndex - 1);
            }
        } else {
            this.mPaginationPageIndex = page;
            mIndexInPage = 0;
            mQuoteIndex = (this.mPaginationPageIndex - 1) * 25 + (mIndexInPage + 1);
            loadQuotesFromPaginationSearch(mFrom);
        }
    }

    /**
     * Task 300 drops the current quote after it leaves the list and moves to a neighbor; task 301
     * reloads the page and redraws the current slot.
     */
    public void handleTask(int taskId) {
        if (taskId == 300) { // request from favorite to remove an quote
            // The total drops first, so the checks below work with the count after removal.
            this.mTotalQuoteCount--;

            // With no quotes left, APIService gets request 302 and nothing is redrawn here.
            if (mTotalQuoteCount == 0) { // if all quotes has been deleted from database
                mIntent = new Intent(mCtx, APIService.class);
                mIntent.putExtra("request_type", 302);
                mCtx.startService(mIntent);
            } else {
                this.mQuoteList.remove(this.mQuoteModel);
                // Direction 0 makes updateView treat the result as a fresh display.
                this.mMoveDirection = 0;

                // Removing the last quote steps back one. With 26 quotes shown at quote 26 (page
                // 2, slot 0), the total falls to 25 and the view moves to quote 25, page 1, slot
                // 24. Otherwise the index stays, and the reloaded page is shown at the same slot.
                if (this.mQuoteIndex > this.mTotalQuoteCount) { // if the user removes the last item
                    this.mQuoteIndex--;
                    if (this.mIndexInPage == 0) {
                        this.mIndexInPage = 24;
                        this.mPaginationPageIndex--;
                    } else {
                        this.mIndexInPage--;
                    }
                }

                // reload the current page
                this.mQuoteList = this.mDataHelper.getQuotesPage(this.mFrom, this.mPaginationPageIndex, 25);

                // update pagination page count
                this.mPageCount = (int) Math.floor(this.mTotalQuoteCount / 25);

                // if only one, then hide pagination controls
                if (mPrefDisplayData[4] != 1 && this.mTotalQuoteCount != 1) {
                    // The spinner ranges are rebuilt for the new total unless the bar is hidden by
                    // style 1 or only one quote remains.
                    this.loadPaginationAdapter();
                }

                this.updateControls();
                this.updateView();
            }
        } else if (taskId == 301) {
            // Reloads the page from the database and redraws the same slot without moving.
            this.mQuoteList = this.mDataHelper.getQuotesPage(this.mFrom, this.mPaginationPageIndex, 25);
            this.mQuoteModel = this.mQuoteList.get(mIndexInPage);
            this.setContentView();
        }
    }

    /**
     * Shows correct page content when user updates the view from settings
     *
     * @param field Field that opens an update request. 0: animation, 1: text size, 2: font, 4: pagination
     */
    public void updatePreference(int field, int value) {
        // The value is stored in the shared array first, so later reads by updateView, copy, share
        // and autoMarkAsRead see it. Fields 3 and 5 have no branch and are only stored.
        this.mPrefDisplayData[field] = value;

        if (field == 0) {
            this.setAnimation(this.mPrefDisplayData[field]);
        } else if (field == 1) {
            this.updateFontSize(this.mPrefDisplayData[field]);
        } else if (field == 2) {
            this.updateFontStyle(this.mPrefDisplayData[field]);
        } else if (field == 4) {
            this.updatePaginationStyle(this.mPrefDisplayData[field]);
        }
    }


    //  Helper Functions
    /////////////////////////////////////////////////////////////////////////////

    /**
     * Helper method which controls the pagination controller
     * Either expands or collapse the pagination
     *
     * @param style pagination style; 1 hides the pagination bar
     */
    private void updatePaginationStyle(int style) {
        int baseGap = (int) mRes.getDimension(R.dimen.base_gap);
        int qfPadding = (int) mRes.getDimension(R.dimen.ql_footer_padding);

        // The pagination bar is hidden for style 1, for a single quote, or on a non-tablet with a
        // layout width of at most 480.
        if ((style == 1) || (mTotalQuoteCount == 1) || (!mAppData.isTablet() && mAppData.getLayoutWidth() <= 480)) {
            RelativeLayout.LayoutParams layoutParams;
            mRlPagination.setVisibility(View.GONE);
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // smaller quote layouts
            if (mAppData.getLayoutWidth() <= 480 && !mAppData.isTablet()) {
                // Small phone widths halve the footer's vertical padding.
                mRlFooter.setPadding(baseGap, qfPadding / 2, baseGap, qfPadding / 2);
            } else {
                mRlFooter.setPadding(baseGap, qfPadding, baseGap, qfPadding);
            }
            // Without the bar, the footer sits at the bottom of the parent and takes the plain
            // footer color.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mRlFooter.setLayoutParams(layoutParams);

            mRlFooter.setBackgroundColor(mRes.getColor(R.color.bg_footer));
        } else { // pagination display type 0 & 2
            // loadPaginationAdapter may still hide the spinner when there are fewer than 25
            // quotes, even though the bar itself shows.
            loadPaginationAdapter();

            mRlPagination.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.leftMargin = (int) mRes.getDimension(R.dimen.fragment_horizontal_margin);
            layoutParams.rightMargin = (int) mRes.getDimension(R.dimen.fragment_horizontal_margin);
            layoutParams.bottomMargin = baseGap;
            // The footer sits above the pagination bar with side margins and a base gap below.
            layoutParams.addRule(RelativeLayout.ABOVE, mRlPagination.getId());
            mRlFooter.setLayoutParams(layoutParams);
            // smaller quote layouts
            if (mAppData.getLayoutWidth() <= 480 && !mAppData.isTablet()) {
                mRlFooter.setPadding(baseGap, qfPadding / 2, baseGap, qfPadding / 2);
            } else {
                mRlFooter.setPadding(baseGap, qfPadding, baseGap, qfPadding);
            }
            mRlFooter.setBackgroundResource(R.drawable.bg_list_bottom);
        }
    }

    /**
     * Helper method which loads the animations used when switching quotes
     *
     * @param animationType 0: default, 1: flip, 2: slide, 3: fade, 4: grow
     */
    private void setAnimation(int animationType) {
        // Fade is always loaded because updateView uses it for fresh displays under any nonzero
        // style and for style 3. Slide and zoom load only for their own styles, and
        // updatePreference calls this on every style change, so a style's animations are loaded
        // when it is chosen.
        this.mFadeInAnimation = AnimationUtils.loadAnimation(mCtx, R.anim.fade_in);
        if (animationType == 2) {
            this.mPushLeftInAnimation = AnimationUtils.loadAnimation(mCtx, R.anim.push_left_in);
            this.mPushRightInAnimation = AnimationUtils.loadAnimation(mCtx, R.anim.push_right_in);
        } else if (animationType == 4) {
            this.mZoomInAnimation = AnimationUtils.loadAnimation(mCtx, R.anim.zoom_in);
        }
    }

    /**
     * Helper method which changes the font size of the TextView of quote
     *
     * @param size int: size of font number
     */
    private void updateFontSize(int size) {
        // The size index is mapped through AppData.getFontSize before it is applied.
        this.mQuoteTextView.setTextSize(this.mAppData.getFontSize(size));
    }

    /**
     * Helper method which changes the style of the TextView of quote
     *
     * @param style int: style index number
     */
    private void updateFontStyle(int style) {
        // A new Typeface is read from the app's assets under fonts/ on every call, using the file
        // name AppData gives for the style index.
        Typeface typeface = Typeface.createFromAsset(
                this.mCtx.getAssets(),
                "fonts/" + this.mAppData.getFontFileName(style));
        this.mQuoteTextView.setTypeface(typeface);
    }

    private void toggleHeaderVisibility(boolean flipped) {
        // set the start animation
        this.mFlipAnimation = new FlipAnimation(mRlHeader, mRlHeader, flipped);

        this.mFlipAnimation.setAnimationListener(new HeaderAnimationListener(this));

        // If the header is currently gone, the flip runs in reverse.
        if (mRlHeader.getVisibility() == View.GONE) {
            mFlipAnimation.reverse();
        }
    }

    /**
     * Marks the current quote as read when automatic marking is enabled
     */
    final void autoMarkAsRead() {
        // Applies only to quotes that are not the user's own, only with setting 3 equal to 1, and
        // only when the quote is not yet read. The flag stops repeated copies or shares from
        // writing the same mark again.
        if (mFrom != 2 && mPrefDisplayData[3] == 1 && !mAppliedStates[1]) {
            mDataHelper.markAsRead(mQuoteModel.getQuoteId());
            mAppliedStates[1] = true;

            // change icons to light or dark theme
            if (mPrefGeneralData[0] == 1) {
                mReadImageView.setImageResource(R.drawable.action_read_light);
            } else {
                mReadImageView.setImageResource(R.drawable.action_read_dark);
            }
        }
    }

    /**
     * Helper method which stores the quote as favorite and sends the feedback to the API
     *
     * @param quote Object of the quote want to store in local db
     */
    private void addToFavorites(QuoteModel quote) {
        // Stores the favorite locally, then sends service request 100 with type 2. That is the
        // same request sendFeedback makes, but without its toast or feedback row.
        this.mDataHelper.addFavorite(quote);
        // send request to the API
        mIntent = new Intent(mCtx, APIService.class);
        mIntent.putExtra("request_type", 100);
        mIntent.putExtra("id", quote.getQuoteId());
        mIntent.putExtra("type", 2);
        mCtx.startService(mIntent);
    }

    /**
     * Helper method which helps in many ways to update quotes feedback
     *
     * @param id   Quote id want to add feedback of
     * @param type 0: hate, 1: love, 2: fav, 3: share
     */
    void sendFeedback(int id, int type) {
        // Type 3 (share) skips the thank-you toast and the local feedback row, but the service is
        // still told.
        if (type != 3) {
            this.mAppData.showToast(getString(R.string.t_thankyou));
            this.mDataHelper.insertFeedback(id, type);
        }

        this.mIntent = new Intent(mCtx, APIService.class);
        this.mIntent.putExtra("request_type", 100);
        this.mIntent.putExtra("id", id);
        this.mIntent.putExtra("type", type);
        this.mCtx.startService(mIntent);
    }

    /**
     * Helper method which creates a confirmation dialog to delete the current quote
     *
     * @param quoteModel QuoteModel of the quote which we need to delete
     */
    private void showDeleteDialog(final QuoteModel quoteModel) {
        // Yes goes to DeleteQuoteListener with this quote, and no goes to DismissDialogListener.
        TitleDialog dialog = new TitleDialog(mCtx);
        dialog.showTitle(mCtx.getString(R.string.d_delete_quote));

        dialog.setPositiveButton(mCtx.getString(R.string.btn_yes), new DeleteQuoteListener(this, quoteModel));
        dialog.setNegativeButton(mCtx.getString(R.string.btn_no), new DismissDialogListener(this));

        dialog.show();

        mTracker.send(new EventBuilder()
                .setCategory(getString(R.string.EC_UI_EVENTS)) //Category
                .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                .setLabel(getString(R.string.EL_DELETE)) //Label
                .build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_next:
                searchNextQuote();
                break;

            case R.id.ibtn_prev:
                searchPreviousQuote();
                break;

            case R.id.iv_like:
                // For own quotes this button submits the quote; for other sources it is the like
                // button.
                if (mFrom == 2) { // for quote type, from my quotes
                    if (mQuoteModel.getQuoteInfoImage() == 0) { // if quote is not submitted, show submission dialog
                        QuoteDialog quoteDialog = new QuoteDialog(mCtx, 22, mQuoteModel);
                        quoteDialog.show();

                        mTracker.send(new EventBuilder()
                                .setCategory(getString(R.string.EC_UI_EVENTS)) //Category
                                .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                                .setLabel(getString(R.string.EL_SUBMIT)) //Label
                                .build());
                    } else {
                        this.mAppData.showToast(getString(R.string.t_posted));
                    }
                } else if (!this.mAppliedStates[2]) {
                    this.mLikeImageView.setImageResource(R.drawable.bi_like);
                    this.mQuoteModel.incrementQuoteLikes();
                    this.mLikeTextView.setText("" + this.mQuoteModel.getQuoteLikes());
                    this.sendFeedback(mQuoteModel.getQuoteId(), 1);
                    this.mAppliedStates[2] = true;
                    this.mAppliedStates[3] = true;

                    mTracker.send(new EventBuilder()
                            .setCategory(getString(R.string.EC_FB_EVENTS)) //Category
                            .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                            .setLabel(getString(R.string.EL_LIKE)) //Label
                            .setValue(mQuoteModel.getQuoteId())
                            .build());
                } else {
                    this.mAppData.showToast(getString(R.string.t_rated));
                }
                break;

            case R.id.iv_fav:
                // For own quotes this is the edit button; it leaves the switch at its own break
                // before the counter update below.
                if (mFrom == 2) { // for quote type, on my quotes
                    QuoteDialog quoteDialog = new QuoteDialog(mCtx, 11, mQuoteModel);
                    quoteDialog.show();

                    mTracker.send(new EventBuilder()
                            .setCategory(getString(R.string.EC_UI_EVENTS)) //Category
                            .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                            .setLabel(getString(R.string.EL_EDIT)) //Label
                            .build());
                    break;
                } else if (!this.mAppliedStates[0]) {
                    this.mFavoriteImageView.setImageResource(R.drawable.bi_favorite);
                    this.mQuoteModel.incrementQuoteFavorites();
                    this.mAppData.showToast(getString(R.string.t_fav_add));
                    this.mAppliedStates[0] = true;
                    this.addToFavorites(mQuoteModel);

                    mTracker.send(new EventBuilder()
                            .setCategory(getString(R.string.EC_FB_EVENTS)) //Category
                            .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                            .setLabel(getString(R.string.EL_FAV)) //Label
                            .setValue(mQuoteModel.getQuoteId())
                            .build());
                } else {
                    this.mFavoriteImageView.setImageResource(R.drawable.action_fav);
                    this.mQuoteModel.decrementQuoteFavorites();
                    this.mAppData.showToast(getString(R.string.t_fav_remove));
                    this.mAppliedStates[0] = false;
                    this.mDataHelper.removeFavorite(mQuoteModel.getQuoteId());

                    mTracker.send(new EventBuilder()
                            .setCategory(getString(R.string.EC_FB_EVENTS)) //Category
                            .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                            .setLabel(getString(R.string.EL_UNFAV)) //Label
                            .setValue(mQuoteModel.getQuoteId())
                            .build());
                    // In the favorites list, removing a favorite also removes the quote from the
                    // list being paged through; the event above still names the removed quote.
                    if (mFrom == 1) {
                        this.handleTask(300);
                    }
                }
                // Reached by both favorite branches for sources 0 and 1.
                this.mFavoriteTextView.setText("" + this.mQuoteModel.getQuoteFavorite());
                break;

            case R.id.iv_hate:
                if (mFrom == 2) { // for quote type, delete button on my quotes
                    showDeleteDialog(mQuoteModel);
                } else if (!this.mAppliedStates[2]) {
                    this.mHateImageView.setImageResource(R.drawable.bi_hate);
                    this.mQuoteModel.incrementQuoteHates();
                    this.mHateTextView.setText("" + this.mQuoteModel.getQuoteHates());
                    this.sendFeedback(mQuoteModel.getQuoteId(), 0);
                    this.mAppliedStates[2] = true;
                    this.mAppliedStates[3] = false;

                    mTracker.send(new EventBuilder()
                            .setCategory(getString(R.string.EC_FB_EVENTS)) //Category
                            .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                            .setLabel(getString(R.string.EL_HATE)) //Label
                            .setValue(mQuoteModel.getQuoteId())
                            .build());
                } else {
                    this.mAppData.showToast(getString(R.string.t_rated));
                }
                break;

            case R.id.iv_read:
                // The read button toggles both ways, while autoMarkAsRead only ever marks a quote
                // as read.
                if (!this.mAppliedStates[1]) {
                    // change icons to light or dark theme
                    if (mPrefGeneralData[0] == 1) {
                        mReadImageView.setImageResource(R.drawable.action_read_light);
                    } else {
                        mReadImageView.setImageResource(R.drawable.action_read_dark);
                    }
                    mAppData.showToast(getString(R.string.t_marked_read));

                    mDataHelper.markAsRead(mQuoteModel.getQuoteId());
                    mAppliedStates[1] = true;

                    mTracker.send(new EventBuilder()
                            .setCategory(getString(R.string.EC_FB_EVENTS)) //Category
                            .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                            .setLabel(getString(R.string.EL_READ)) //Label
                            .setValue(mQuoteModel.getQuoteId())
                            .build());

                } else {
                    // change icons to light or dark theme
                    if (mPrefGeneralData[0] == 1) {
                        mReadImageView.setImageResource(R.drawable.action_unread_light);
                    } else {
                        mReadImageView.setImageResource(R.drawable.action_unread_dark);
                    }
                    mAppData.showToast(getString(R.string.t_marked_unread));

                    mDataHelper.removeRead(mQuoteModel.getQuoteId());
                    mAppliedStates[1] = false;

                    mTracker.send(new EventBuilder()
                            .setCategory(getString(R.string.EC_FB_EVENTS)) //Category
                            .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                            .setLabel(getString(R.string.EL_UNREAD)) //Label
                            .setValue(mQuoteModel.getQuoteId())
                            .build());
                }
                break;

            case R.id.iv_copy:
                // Copies the quote using display setting 5 and the source, then applies automatic
                // read marking.
                this.mAppData.copyQuote(mCtx, mQuoteModel, mPrefDisplayData[5], mFrom, getString(R.string.t_copied));
                this.autoMarkAsRead();

                mTracker.send(new EventBuilder()
                        .setCategory(getString(R.string.EC_FB_EVENTS)) //Category
                        .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                        .setLabel(getString(R.string.EL_COPY)) //Label
                        .setValue(mQuoteModel.getQuoteId())
                        .build());
                break;

            case R.id.iv_share:
                // The loading toast shows before shareQuote starts.
                this.mAppData.showToast(getString(R.string.t_loading));
                this.mAppData.shareQuote(mCtx, mQuoteModel, mPrefDisplayData[5], mFrom);

                if (mFrom != 2) { // own quotes send no feedback
                    this.sendFeedback(mQuoteModel.getQuoteId(), 3);
                }

                this.autoMarkAsRead();

                mTracker.send(new EventBuilder()
                        .setCategory(getString(R.string.EC_FB_EVENTS)) //Category
                        .setAction(getString(R.string.EA_BUTTON_PRESS)) //Action
                        .setLabel(getString(R.string.EL_SHARE)) //Label
                        .setValue(mQuoteModel.getQuoteId())
                        .build());
                break;

            case R.id.iv_author:
                // for quote type, while quote on display
                if (mFrom != 2) {
                    // Tapping the author image on sources 0 and 1 requests author information
                    // (request type 3) by author id when a connection is available, opening the
                    // progress dialog first. On own quotes the tap does nothing.
                    if (this.mAppData.checkConnected(1)) {
                        MainActivity.showProgressDialog(mCtx);

                        // request author information
                        mIntent = new Intent(mCtx, APIService.class);
                        mIntent.putExtra("request_type", 3);
                        mIntent.putExtra("id", mQuoteModel.getQuoteInfoId());
                        mCtx.startService(mIntent);

                        mTracker.send(new EventBuilder()
                                .setCategory(mRes.getString(R.string.EC_AI_EVENTS)) //Category
                                .setAction(mRes.getString(R.string.EA_BUTTON_PRESS)) //Action
                                .setLabel("About : " + mQuoteModel.getQuoteInfoName()) //Label
                                .build());
                    }
                }
                break;

            default:
                break;
        }
    }
}
