/*
 * Feeds a vertical RecyclerView of home-screen rows, choosing a layout per row from the item's
 * type and filling it in the payload overload of onBindViewHolder. Two rows host nested horizontal
 * lists, a news carousel and a history/upcoming games strip. Their inner adapters and layout
 * managers are created on the first bind, kept in fields, and moved into whichever holder is bound
 * later; scroll state is saved in onViewDetachedFromWindow and restored on rebind. Other rows show
 * news cards, standings rows with their header and footer, "more" links, banners and AdMob ads.
 * The host can read or seed the scroll states, stop the carousel's timed auto-scroll, and push new
 * data into the nested adapters, which takes effect only after those rows have been bound once.
 */
package com.torlavia.fragments.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.commericalmeritum.Commercial;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.base.BaseAdapter;
import com.torlavia.adapters.base.LinearLayoutManagerSmothScroll;
import com.torlavia.fragments.home.BannerItem;
import com.torlavia.fragments.home.HomeHorizontalItem;
import com.torlavia.fragments.home.Item;
import com.torlavia.fragments.home.NewsItem;
import com.torlavia.fragments.home.RankingItem;
import com.torlavia.fragments.home.itemdecoration.HomeHorizontalItemDecoration;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.Standing;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.Settings;
import com.torlavia.settings.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Items come from BaseAdapter's getItems(). Each Item's getType() must be one of the constants
 * below, because getItemViewType passes it through as the view type, and the casts in
 * onBindViewHolder assume the item class that goes with each type.
 */
public class MainHomeVerticalRVAdapter extends BaseAdapter<Item, com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder> {

    /**
     * Row type codes. getItemViewType returns the same number for each, so these values double as
     * RecyclerView view types. VIDEOS, VIDEOS_XL and RANKINGS_CHOOSER have no layout case in
     * onCreateViewHolder and no bind case, so they get the empty footer layout and are never
     * filled in.
     */
    public static final int HOME = 1;
    public static final int VIDEOS = 2;
    public static final int NEWS = 3;
    public static final int HISTORY_UPCOMING = 100;
    public static final int HEADER = 200;
    public static final int NEWS_MORE = 20;
    public static final int VIDEOS_MORE = 21;
    public static final int VIDEOS_XL = 22;
    public static final int RANKING_MORE = 23;
    public static final int NEWS_XL = 33;
    public static final int RANKINGS_HEADER = 6;
    public static final int RANKINGS_ITEM = 12;
    public static final int RANKINGS_FOOTER = 13;
    public static final int RANKINGS_CHOOSER = 14;
    public static final int TOP_HOME_BANNER = 0;
    public static final int BANNER = 7;
    public static final int BANNER_VIDEO = 8;
    public static final int BANNER_STREAM = 9;
    public static final int AD_MOB_VIDEO = 10;
    public static final int AD_MOB_BANNER = 11;
    /**
     * Standings rows whose team ID equals this value are drawn with a colored background and white
     * bold text.
     */
    private static final int PACHUCA_TEAM_ID = 1936;

    private Context context;

    //Horizontal news variables
    private HomeHorizontalRVAdapter homeHorizontalRVAdapter;
    private LinearLayoutManager homeHorizontalLLm;
    private GridLayoutManager homeGridHorizontalLLm;
    /**
     * Saved scroll states of the nested lists. They are written in onViewDetachedFromWindow or
     * through the setters, and read back when the row is bound again.
     */
    private Parcelable homeHorizontalState;
    private Parcelable homeHorizontalStateGrid;
    private Parcelable homeHistoryUpcomingState;
    /**
     * Timer subscription behind the phone carousel's auto-scroll. It is created only while this
     * field is null, so once it is disposed, by a user drag or by disableAutoScroll, auto-scroll
     * does not return for this adapter instance.
     */
    private Disposable disposableHomeScroll;
    /**
     * Carousel direction shared by the timer and the scroll listener. True moves one item right
     * per tick and false moves one item left; manual scrolling flips it to match the finger.
     */
    private boolean forwardHome = true;
    /**
     * Default labels for the "more" rows, replaced in the constructor when appTerms holds the
     * matching key.
     */
    private String moreNews = "More News";
    private String moreVideos = "More Videos";
    private String moreRankingsTerm = "Full table";
    private String gcmKey = "";

    //Matches Variables
    private HistoryGamesHorizontalRecyclerViewAdapter historyGamesHorizontalRVAdapter;
    /**
     * Layout manager of the history/upcoming list in the holder bound most recently;
     * onViewDetachedFromWindow and getMatchesScrollState read state from it.
     */
    private LinearLayoutManager linearLayoutManagerLS;

    private AllLinks allLinks;
    private String teamIconURL;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    private LinkedHashMap<String, AppTerm> appTerms;
    private boolean tabletMode;
    /**
     * Passed on to video banners during binding.
     */
    private RecyclerView mainRecyclerView;

    private List<Games> historyUpcomingGames;

    private int screenWidth;
    private Typeface normalFont;
    private Typeface boldFont;


    /**
     * appTerms must be non-null because it is read right away. Screen width and both fonts are
     * taken once here and reused on every standings bind, instead of being loaded from assets per
     * row.
     */
    public MainHomeVerticalRVAdapter(Context context, List<Item> items, RecyclerView mainRecyclerView, AllLinks allLinks, String teamIconURL, LinkedHashMap<String, TeamTerms> teamTerms, LinkedHashMap<String, AppTerm> appTerms, boolean tabletMode, List<Games> historyUpcomingGames) {
        this.context = context;
        setItems(items);
        this.allLinks = allLinks;
        this.teamIconURL = teamIconURL;
        this.teamTerms = teamTerms;
        this.appTerms = appTerms;
        this.mainRecyclerView = mainRecyclerView;

        this.tabletMode = tabletMode;
        this.historyUpcomingGames = historyUpcomingGames;

        if (appTerms.get("moreNews") != null) {
            moreNews = appTerms.get("moreNews").getTerm();
        }
        if (appTerms.get("moreVideos") != null) {
            moreVideos = appTerms.get("moreVideos").getTerm();
        }
        if(appTerms.get("moreRankings") != null)
        {
            moreRankingsTerm = appTerms.get("moreRankings").getTerm();
        }

        // Standings column widths are computed as fractions of this width.
        screenWidth = Settings.getScreenWidth(context);
        normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Bariol_Regular.otf");
        boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/Bariol_Bold.otf");


        // gcmKey is set only when allLinks is non-null; it is handed to stream banners.
        if (allLinks != null)
            gcmKey = allLinks.getGcmApiKey();
    }


    /**
     * Each view type maps to a layout. The holder stores the viewType, and binding switches on
     * holder.viewType rather than on the item. RANKINGS_FOOTER and every type not listed share the
     * empty footer layout.
     */
    @Override
    public com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the viewType set in getItemViewType()
        switch (viewType) {
            case HOME:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.home_item_vertical, viewType);
            case HISTORY_UPCOMING:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.home_history_upcoming, viewType);
            case HEADER:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.main_home_header, viewType);
            case TOP_HOME_BANNER:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.home_bet_banner, viewType);
            case NEWS:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.home_item, viewType);
            case NEWS_MORE:
            case VIDEOS_MORE:
            case RANKING_MORE:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.listrow_more_items, viewType);
            case RANKINGS_HEADER:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.rankings_header_home, viewType);
            case RANKINGS_ITEM:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.rankings_row, viewType);
            case NEWS_XL:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.home_item_xl, viewType);
            case BANNER:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.banner_view, viewType);
            case BANNER_VIDEO:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.banner_video_view, viewType);
            case BANNER_STREAM:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.banner_stream, viewType);
            case AD_MOB_BANNER:
            case AD_MOB_VIDEO:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.ad_mob_holder_home, viewType);
            case RANKINGS_FOOTER:
            default:
                return new com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder(parent, R.layout.rankings_footer_empty, viewType);
        }
    }

    /**
     * All binding lives in the payload overload below, which RecyclerView calls for every bind;
     * this overload stays empty.
     */
    @Override
    public void onBindViewHolder(@NonNull com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(final com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The concrete class of this item depends on its type: HomeHorizontalItem, NewsItem,
        // RankingItem or BannerItem, as cast in the cases below.
        Item item = getItems().get(position);
        switch (holder.viewType) {
            case HISTORY_UPCOMING:
                // Only the first bind creates the adapter. Later binds move the same adapter into
                // the bound holder, give it a layout manager if it has none, and restore the state
                // saved on detach. false keeps the existing views instead of recycling them.
                if (historyGamesHorizontalRVAdapter == null) {
                    linearLayoutManagerLS = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    historyGamesHorizontalRVAdapter = new HistoryGamesHorizontalRecyclerViewAdapter(historyUpcomingGames, allLinks, teamIconURL, teamTerms, appTerms, context);
                    holder.historyUpcomingRV.setLayoutManager(linearLayoutManagerLS);
                    holder.historyUpcomingRV.setAdapter(historyGamesHorizontalRVAdapter);
                    // With no saved state, the strip starts at the first game flagged 2 (see
                    // getUpcomingGamePosition).
                    if (homeHistoryUpcomingState != null)
                        linearLayoutManagerLS.onRestoreInstanceState(homeHistoryUpcomingState);
                    else
                        holder.historyUpcomingRV.scrollToPosition(getUpcomingGamePosition());
                    // The snap helper is attached once per list, so the list settles one page at a
                    // time.
                    PagerSnapHelper recwSnapHelper = new PagerSnapHelper();
                    recwSnapHelper.attachToRecyclerView(holder.historyUpcomingRV);
                } else {
                    // A recycled holder can arrive without a layout manager. It then gets a fresh
                    // manager and its own snap helper; otherwise the holder's existing manager is
                    // reused. Either way that manager becomes linearLayoutManagerLS, whose state
                    // is saved on detach.
                    if (holder.historyUpcomingRV.getLayoutManager() == null) {
                        linearLayoutManagerLS = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        holder.historyUpcomingRV.setLayoutManager(linearLayoutManagerLS);
                        new PagerSnapHelper().attachToRecyclerView(holder.historyUpcomingRV);
                    } else {
                        linearLayoutManagerLS = (LinearLayoutManager) holder.historyUpcomingRV.getLayoutManager();
                    }
                    holder.historyUpcomingRV.swapAdapter(historyGamesHorizontalRVAdapter, false);
                    // Restores the state captured when the row last left the screen, so the strip
                    // reopens at the same game.
                    linearLayoutManagerLS.onRestoreInstanceState(homeHistoryUpcomingState);
                }
                break;
            case HEADER:
                // An empty title leaves whatever text the layout, or an earlier bind of this
                // recycled holder, put there.
                if (!item.getTitle().isEmpty())
                    holder.header.setText(item.getTitle());
                break;
            case HOME:
                holder.header.setText(item.getTitle());
                HomeHorizontalItem homeHorizontalItem = (HomeHorizontalItem) item;
                // A Boolean payload toggles the carousel spacing. False removes the first item
                // decoration, if there is one; true adds a HomeHorizontalItemDecoration, and each
                // further true payload adds one more.
                if (payloads.size() > 0 && payloads.get(0) instanceof Boolean) {
                    Boolean aBoolean = (Boolean) payloads.get(0);
                    if (!aBoolean) {
                        if (holder.recyclerView.getItemDecorationCount() > 0)
                            holder.recyclerView.removeItemDecorationAt(0);
                    } else {
                        holder.recyclerView.addItemDecoration(new HomeHorizontalItemDecoration());
                    }
                }
                List<HomeScreenNews> list = homeHorizontalItem.getList();
                // The first HOME bind builds the carousel: adapter, layout manager (a horizontal
                // list on phones, a 2-span grid on tablets), spacing and, on phones only, the
                // auto-scroll timer and the scroll listener. Every later bind takes the else
                // branch.
                if (homeHorizontalRVAdapter == null) {
                    homeHorizontalRVAdapter = new HomeHorizontalRVAdapter(list);
                    holder.recyclerView.setAdapter(homeHorizontalRVAdapter);
                    holder.recyclerView.setNestedScrollingEnabled(false);
                    if (!tabletMode) {
                        homeHorizontalLLm = new LinearLayoutManagerSmothScroll(context, LinearLayoutManager.HORIZONTAL, false);
                        // Prepares two items ahead when the nested list is laid out inside the
                        // vertical list.
                        homeHorizontalLLm.setInitialPrefetchItemCount(2);
                        if (homeHorizontalState != null) {
                            homeHorizontalLLm.onRestoreInstanceState(homeHorizontalState);
                        }
                        holder.recyclerView.setLayoutManager(homeHorizontalLLm);

                    } else {
                        // GridLayoutManager with only a span count is vertical, so tablets show
                        // the news as a two-column grid, with no auto-scroll because the timer
                        // needs homeHorizontalLLm.
                        homeGridHorizontalLLm = new GridLayoutManager(context, 2);
                        homeGridHorizontalLLm.setInitialPrefetchItemCount(1);
                        if (homeHorizontalStateGrid != null) {
                            homeGridHorizontalLLm.onRestoreInstanceState(homeHorizontalStateGrid);
                        }
                        holder.recyclerView.setLayoutManager(homeGridHorizontalLLm);
                    }
                    // Spacing is added only when there are at least two items.
                    if (list.size() > 1)
                        holder.recyclerView.addItemDecoration(new HomeHorizontalItemDecoration());
                    if (disposableHomeScroll == null && !tabletMode) {
                        // Ticks every 4000 ms and runs on the main thread, which scrolling views
                        // requires. The lambda captures this first holder and homeHorizontalLLm.
                        // Example: moving forward with first visible item 3 and some item fully
                        // visible, it scrolls to 4; if no item is fully visible (-1), it turns
                        // back and scrolls to 2. Moving backward from first visible 4, it scrolls
                        // to 3; once item 0 is fully visible, it turns forward and scrolls to
                        // first visible + 1.
                        disposableHomeScroll = Flowable.interval(4000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Long aLong) -> {
                            if (forwardHome) {
                                if (homeHorizontalLLm.findFirstCompletelyVisibleItemPosition() == -1) {
                                    forwardHome = false;
                                    holder.recyclerView.smoothScrollToPosition(homeHorizontalLLm.findFirstVisibleItemPosition() - 1);
                                } else {
                                    holder.recyclerView.smoothScrollToPosition(homeHorizontalLLm.findFirstVisibleItemPosition() + 1);
                                }

                            } else {
                                if (homeHorizontalLLm.findFirstCompletelyVisibleItemPosition() == 0) {
                                    forwardHome = true;
                                    holder.recyclerView.smoothScrollToPosition(homeHorizontalLLm.findFirstVisibleItemPosition() + 1);
                                } else {

                                    holder.recyclerView.smoothScrollToPosition(homeHorizontalLLm.findFirstVisibleItemPosition() - 1);
                                }
                            }
                        }, Throwable::printStackTrace);

                    } else if (disposableHomeScroll != null && disposableHomeScroll.isDisposed()) {
                        return;
                    }
                    // Keeps the timer's direction in step with any horizontal movement, including
                    // the timer's own smooth scrolls. Once the user starts a drag, the timer is
                    // disposed, which ends auto-scroll for good. The listener is added only on the
                    // first bind.
                    holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (dx > 0) {
                                if (!forwardHome)
                                    forwardHome = true;
                            } else if (dx < 0) {
                                if (forwardHome)
                                    forwardHome = false;
                            }
                        }

                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                if (disposableHomeScroll != null && !disposableHomeScroll.isDisposed()) {
                                    disposableHomeScroll.dispose();
                                }
                            }
                        }
                    });
                } else {
                    // Later binds move the existing carousel adapter into this holder without
                    // recycling its views, then restore the saved phone-list state. On tablets
                    // homeHorizontalLLm is null, so nothing is restored.
                    Log.d("swapAdapter", "HOME");
                    holder.recyclerView.swapAdapter(homeHorizontalRVAdapter, false);
                    if (homeHorizontalLLm != null)
                        homeHorizontalLLm.onRestoreInstanceState(homeHorizontalState);
                }
                break;
            case NEWS:
            case NEWS_XL:
                // Both news layouts share the title and type label; they differ only in how the
                // date is drawn.
                HomeScreenNews homeScreenNews = ((NewsItem) item).getItem();
                holder.tvNewsTitle.setText(String.valueOf(homeScreenNews.getNewsTitle()));
                // Picture rule: type "1" loads the ideal picture, and types "2" and "3" load it
                // only when it exists. Otherwise Glide's pending load into the view is cleared, so
                // a recycled card cannot receive an old image, and the placeholder and an empty
                // date are shown.
                if (holder.viewType == NEWS) {
                    if (homeScreenNews.getNewsType().equals("1") || ((homeScreenNews.getNewsType().equals("2") || homeScreenNews.getNewsType().equals("3")) && homeScreenNews.getIdealNewsPicture() != null)) {

                        // The change time is appended to the URL and also used as the Glide
                        // signature, so a new change time gives a new cache key instead of reusing
                        // the cached image.
                        String url = homeScreenNews.getIdealNewsPicture().getPicURL() + "?pic=" + homeScreenNews.getIdealNewsPicture().getPicChangeTime();
                        Glide.with(holder.itemView.getContext()).load(url)
                                .placeholder(R.drawable.news_placeholder)
                                .signature(new StringSignature(homeScreenNews.getIdealNewsPicture().getPicChangeTime()))
                                .into(holder.ivNewsPicture);

                        holder.tvNewsTitle.setText(homeScreenNews.getNewsTitle());
                        holder.tvNewsDate.setText(homeScreenNews.getNewsDateFormat());
                    } else {
                        Glide.clear(holder.ivNewsPicture);
                        holder.ivNewsPicture.setImageResource(R.drawable.news_placeholder);
                        holder.tvNewsDate.setText("");
                    }

                } else {

                    if (homeScreenNews.getNewsType().equals("1") || ((homeScreenNews.getNewsType().equals("2") || homeScreenNews.getNewsType().equals("3")) && homeScreenNews.getIdealNewsPicture() != null)) {

                        String url = homeScreenNews.getIdealNewsPicture().getPicURL() + "?pic=" + homeScreenNews.getIdealNewsPicture().getPicChangeTime();
                        Glide.with(holder.itemView.getContext()).load(url)
                                .placeholder(R.drawable.news_placeholder)
                                .signature(new StringSignature(homeScreenNews.getIdealNewsPicture().getPicChangeTime()))
                                .into(holder.ivNewsPicture);

                        holder.tvNewsTitle.setText(homeScreenNews.getNewsTitle());
                        //Setting the date
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(
                                Util.getDayOfMonth(homeScreenNews) + "\n" + Util.getNameOfMonth(homeScreenNews)
                        );
                        // Colors and enlarges by 1.5 the first two characters, which start the
                        // day-of-month line. For a text such as "07\nMar", "07" is styled and
                        // "Mar" is left plain. INCLUSIVE_EXCLUSIVE lets text inserted at the start
                        // take the spans.
                        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(255, 188, 53)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.tvNewsDate.setText(spannableString);
                    } else {
                        Glide.clear(holder.ivNewsPicture);
                        holder.ivNewsPicture.setImageResource(R.drawable.news_placeholder);
                        holder.tvNewsDate.setText("");
                    }
                }
                //Update UI with news type
                switch (homeScreenNews.getNewsType()) {
                    case "1":
                        //No icon will be show

                        if (appTerms.get("menuNews") == null) {
                            holder.newsTypeText.setText("News");
                        } else {
                            holder.newsTypeText.setText(appTerms.get("menuNews").getTerm());
                        }
                        holder.newsTypeIcon.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.newsTypeText.setText("Facebook");
                        holder.newsTypeIcon.setVisibility(View.GONE);
                        break;
                    case "3":
                        //YouTube icon
                        holder.newsTypeIcon.setVisibility(View.VISIBLE);
                        holder.newsTypeText.setText("Youtube");
                        break;
                }

                break;
            case RANKINGS_ITEM:
                Standing standing = ((RankingItem) item).getItem();
                // Both branches set color and typeface on all seven cells. Without this, a
                // recycled row that was highlighted would carry the highlight onto another team.
                if (standing.getTeamID() == PACHUCA_TEAM_ID) {
                    holder.rankingsRowLayout.setBackgroundResource(R.color.latest_news_color);
                    holder.ranking.setTextColor(Color.WHITE);
                    holder.teamName.setTextColor(Color.WHITE);
                    holder.points.setTextColor(Color.WHITE);
                    holder.gamePlayed.setTextColor(Color.WHITE);
                    holder.gameWins.setTextColor(Color.WHITE);
                    holder.gameDraw.setTextColor(Color.WHITE);
                    holder.gameLose.setTextColor(Color.WHITE);

                    holder.ranking.setTypeface(boldFont);
                    holder.teamName.setTypeface(boldFont);
                    holder.points.setTypeface(boldFont);
                    holder.gamePlayed.setTypeface(boldFont);
                    holder.gameWins.setTypeface(boldFont);
                    holder.gameDraw.setTypeface(boldFont);
                    holder.gameLose.setTypeface(boldFont);

                } else {
                    // Resource 0 removes the highlight background.
                    holder.rankingsRowLayout.setBackgroundResource(0);
                    holder.ranking.setTextColor(Color.BLACK);
                    holder.teamName.setTextColor(Color.BLACK);
                    holder.points.setTextColor(Color.BLACK);
                    holder.gamePlayed.setTextColor(Color.BLACK);
                    holder.gameWins.setTextColor(Color.BLACK);
                    holder.gameDraw.setTextColor(Color.BLACK);
                    holder.gameLose.setTextColor(Color.BLACK);

                    holder.ranking.setTypeface(normalFont);
                    holder.teamName.setTypeface(normalFont);
                    holder.points.setTypeface(normalFont);
                    holder.gamePlayed.setTypeface(normalFont);
                    holder.gameWins.setTypeface(normalFont);
                    holder.gameDraw.setTypeface(normalFont);
                    holder.gameLose.setTypeface(normalFont);
                }


                holder.ranking.setText(String.valueOf(standing.getPosition()));
                holder.teamName.setText(standing.getTeamName());
                holder.points.setText(String.valueOf(standing.getTotalPoints()));
                holder.gamePlayed.setText(String.valueOf(standing.getTotalPlayed()));
                holder.gameWins.setText(String.valueOf(standing.getTotalWon()));
                holder.gameDraw.setText(String.valueOf(standing.getTotalDraw()));
                holder.gameLose.setText(String.valueOf(standing.getTotalLost()));

                // Column widths as fractions of the screen width. With screenWidth 1080: points
                // 172 px (172.8 truncated), lose 64, draw 86, wins 86, played 97. RANKINGS_HEADER
                // applies the same fractions so the headings line up with the rows.
                RelativeLayout.LayoutParams pointsParams = (RelativeLayout.LayoutParams) holder.points.getLayoutParams();
                pointsParams.width = (int) (screenWidth * 0.16);
                holder.points.setLayoutParams(pointsParams);

                RelativeLayout.LayoutParams loseParams = (RelativeLayout.LayoutParams) holder.gameLose.getLayoutParams();
                loseParams.width = (int) (screenWidth * 0.06);
                holder.gameLose.setLayoutParams(loseParams);

                RelativeLayout.LayoutParams drawParams = (RelativeLayout.LayoutParams) holder.gameDraw.getLayoutParams();
                drawParams.width = (int) (screenWidth * 0.08);
                holder.gameDraw.setLayoutParams(drawParams);

                RelativeLayout.LayoutParams winsParams = (RelativeLayout.LayoutParams) holder.gameWins.getLayoutParams();
                winsParams.width = (int) (screenWidth * 0.08);
                holder.gameWins.setLayoutParams(winsParams);

                RelativeLayout.LayoutParams playedParams = (RelativeLayout.LayoutParams) holder.gamePlayed.getLayoutParams();
                playedParams.width = (int) (screenWidth * 0.09);
                holder.gamePlayed.setLayoutParams(playedParams);

                // The icon URL is teamIconURL + team ID + ".png?pic=" + the team's ts, so a
                // different ts gives a different URL. The lookup needs a teamTerms entry keyed by
                // the team ID as a string.
                String url = teamIconURL + String.valueOf(standing.getTeamID()) + ".png?pic=" + teamTerms.get(String.valueOf(standing.getTeamID())).getTs();
                Glide.with(holder.itemView.getContext()).load(url).into(holder.imageView);
                break;
            case NEWS_MORE:
                holder.moreItems.setText(moreNews);
                break;
            case VIDEOS_MORE:
                holder.moreItems.setText(moreVideos);
                break;
            case RANKING_MORE:
                holder.moreItems.setText(moreRankingsTerm);
                break;
            case RANKINGS_HEADER:
                if (!item.getTitle().isEmpty())
                    holder.header.setText(item.getTitle());
                // The title follows the same empty-check rule as HEADER, while the tournament name
                // is always set.
                holder.tournamentName.setText(item.getTournamentName());
                // The logo URL is a constant and does not depend on the item.
                Glide.with(holder.itemView.getContext()).load("https://www.sportsapp.example/esports/gfx/app_icons/tournaments_unique/" + String.valueOf(352) + ".png" + "?pic=").into(holder.leagueLogo);

                // Same width fractions as the standings rows, applied to this header's cells so
                // the columns align.
                RelativeLayout.LayoutParams header_pointsParams = (RelativeLayout.LayoutParams) holder.points.getLayoutParams();
                header_pointsParams.width = (int) (screenWidth * 0.16);
                holder.points.setLayoutParams(header_pointsParams);

                RelativeLayout.LayoutParams header_loseParams = (RelativeLayout.LayoutParams) holder.gameLose.getLayoutParams();
                header_loseParams.width = (int) (screenWidth * 0.06);
                holder.gameLose.setLayoutParams(header_loseParams);

                RelativeLayout.LayoutParams header_drawParams = (RelativeLayout.LayoutParams) holder.gameDraw.getLayoutParams();
                header_drawParams.width = (int) (screenWidth * 0.08);
                holder.gameDraw.setLayoutParams(header_drawParams);

                RelativeLayout.LayoutParams header_winsParams = (RelativeLayout.LayoutParams) holder.gameWins.getLayoutParams();
                header_winsParams.width = (int) (screenWidth * 0.08);
                holder.gameWins.setLayoutParams(header_winsParams);

                RelativeLayout.LayoutParams header_playedParams = (RelativeLayout.LayoutParams) holder.gamePlayed.getLayoutParams();
                header_playedParams.width = (int) (screenWidth * 0.09);
                holder.gamePlayed.setLayoutParams(header_playedParams);
                break;
            case BANNER:
                BannerItem bannerItem = (BannerItem) item;
                // context must be a MainActivity, since it is cast to read openWeb (and
                // mainActivity for video banners). A new Commercial is created on every bind of
                // the row.
                Commercial commercial = new Commercial(context, bannerItem.getItem(), holder.pictureBanner, ((MainActivity) context).openWeb);
                commercial.loadData(5);
                break;
            case BANNER_VIDEO:
                BannerItem videoItem = (BannerItem) item;
                Commercial videoCommercial = new Commercial(context, videoItem.getItem(), holder.videoBanner, ((MainActivity) context).openWeb, mainRecyclerView, ((MainActivity) context).mainActivity, 0);
                videoCommercial.loadData(1);
                break;
            case BANNER_STREAM:
                BannerItem streamItem = (BannerItem) item;
                // Stream banners receive the gcmKey set in the constructor; no load call follows
                // here.
                new Commercial(context, streamItem.getItem(), holder.youTubeThumbnailView, gcmKey);
                break;
            case AD_MOB_VIDEO:
                // A new NativeExpressAdView is built on every bind. It is put into the holder only
                // once an ad loads, so until then the holder keeps its previous content. A null ad
                // unit from the item is replaced with a fixed unit id.
                final LinearLayout adViewHolderVideo = holder.adViewHolder;
                final NativeExpressAdView adViewVideo = new NativeExpressAdView(context);
                adViewVideo.setAdSize(AdSize.LARGE_BANNER);
                adViewVideo.setAdUnitId(((BannerItem) item).getItem().getGoogleAdMob());
                if (adViewVideo.getAdUnitId() == null) {
                    adViewVideo.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                }
                AdRequest request = new AdRequest.Builder().build();
                // Video ads start muted.
                adViewVideo.setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build());
                final VideoController mVideoController = adViewVideo.getVideoController();

                mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

                    @Override
                    public void onVideoEnd() {
                        Log.d("mobile_ADS", "Video playback is finished.");
                        super.onVideoEnd();
                    }
                });
                adViewVideo.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adViewHolderVideo.removeAllViews();
                        adViewHolderVideo.addView(adViewVideo);
                        if (mVideoController.hasVideoContent()) {
                            Log.d("mobile_ADS", "Received an ad that contains a video asset.");
                        } else {
                            Log.d("mobile_ADS", "Received an ad that does not contain a video asset.");
                        }
                    }
                });
                adViewVideo.loadAd(request);

                // This listener replaces the one set before loadAd. On load, it empties the
                // holder, adds the ad view and makes the holder visible.
                adViewVideo.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adViewHolderVideo.removeAllViews();
                        adViewHolderVideo.addView(adViewVideo);
                        adViewHolderVideo.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case AD_MOB_BANNER:
                BannerItem adMob = (BannerItem) item;
                final LinearLayout adViewHolder = holder.adViewHolder;
                // Follows the same pattern as the video ad, with a standard AdView; here the
                // listener is set after loadAd is called.
                final AdView adView = new AdView(context);
                adView.setAdSize(AdSize.LARGE_BANNER);
                adView.setAdUnitId(adMob.getItem().getGoogleAdMob());
                if (adView.getAdUnitId() == null) {
                    adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                }
                AdRequest adBanner = new AdRequest.Builder().build();
                adView.loadAd(adBanner);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Earlier AdView children are destroyed before removal to release their
                        // resources. Only AdView instances are destroyed, so an earlier
                        // NativeExpressAdView in a recycled holder is only removed.
                        destroyAdViews(adViewHolder);
                        adViewHolder.removeAllViews();
                        adViewHolder.addView(adView);
                        adViewHolder.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's type unchanged for each listed constant. TOP_HOME_BANNER and any
        // unknown type become 0, which gets the top banner layout and has no bind case.
        switch (getItems().get(position).getType()) {
            case HOME:
                return 1;
            case VIDEOS:
                return 2;
            case NEWS:
                return 3;
            case HEADER:
                return 200;
            case NEWS_MORE:
                return 20;
            case VIDEOS_MORE:
                return 21;
            case HISTORY_UPCOMING:
                return 100;
            case RANKINGS_HEADER:
                return 6;
            case RANKINGS_ITEM:
                return 12;
            case VIDEOS_XL:
                return 22;
            case RANKING_MORE:
                return 23;
            case NEWS_XL:
                return 33;
            case BANNER:
                return 7;
            case BANNER_VIDEO:
                return 8;
            case BANNER_STREAM:
                return 9;
            case AD_MOB_VIDEO:
                return 10;
            case AD_MOB_BANNER:
                return 11;
            case RANKINGS_FOOTER:
                return 13;
            case RANKINGS_CHOOSER:
                return 14;
            case TOP_HOME_BANNER:
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull com.torlavia.fragments.home.viewholder.MainHomeVerticalViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.viewType == HOME) {
            // In tablet mode the horizontal list uses the grid manager instead
            if (homeHorizontalLLm != null)
                homeHorizontalState = homeHorizontalLLm.onSaveInstanceState();
        } else if (holder.viewType == HISTORY_UPCOMING) {
            homeHistoryUpcomingState = linearLayoutManagerLS.onSaveInstanceState();
        }
    }

    /**
     * Lets the host seed the carousel state. The first phone bind restores it; later binds restore
     * it through the else branch.
     */
    public void setHomeHorizontalState(Parcelable homeHorizontalState) {
        this.homeHorizontalState = homeHorizontalState;
    }

    /**
     * Reads the live carousel state rather than the saved field. Returns null on tablets or before
     * the first HOME bind.
     */
    public Parcelable getHomeHorizontalState() {
        if (homeHorizontalLLm != null)
            return homeHorizontalLLm.onSaveInstanceState();
        return null;
    }

    /**
     * Live state of the history/upcoming manager bound most recently, or null before that row's
     * first bind.
     */
    public Parcelable getMatchesScrollState() {
        if (linearLayoutManagerLS != null) {
            return linearLayoutManagerLS.onSaveInstanceState();
        }
        return null;
    }

    /**
     * Seeds the strip state. The first bind restores it instead of scrolling to the upcoming game;
     * later binds restore it after moving the adapter.
     */
    public void setHomeHistoryUpcomingState(Parcelable homeHistoryUpcomingState) {
        this.homeHistoryUpcomingState = homeHistoryUpcomingState;
    }

    /**
     * Stops the carousel timer. Because the timer is never recreated, auto-scroll stays off for
     * this adapter instance.
     */
    public void disableAutoScroll() {
        if (disposableHomeScroll != null && !disposableHomeScroll.isDisposed())
            disposableHomeScroll.dispose();
    }

    /**
     * Replaces the carousel items through the nested adapter. Before the first HOME bind this does
     * nothing, and the list then comes from the HomeHorizontalItem.
     */
    public void refreshHomeHorizontalData(List<HomeScreenNews> homeScreenNewsList) {
        if (homeHorizontalRVAdapter != null) {
            homeHorizontalRVAdapter.swapItems(homeScreenNewsList);
        }
    }

    /**
     * Index of the first game whose flag is 2, or 0 when none matches or the list is empty. For
     * example, flags [1, 1, 2, 2] give 2.
     */
    private int getUpcomingGamePosition() {

        int scrollToIndex = 0;
        for (int i = 0; i < historyUpcomingGames.size(); ++i) {
            if (historyUpcomingGames.get(i).getFlag() == 2) {
                scrollToIndex = i;
                break;
            }
        }
        return scrollToIndex;
    }

    /**
     * Called before the banner holder is emptied, so that replaced AdViews are destroyed rather
     * than just detached.
     */
    private void destroyAdViews(ViewGroup adHolder) {
        for (int i = 0; i < adHolder.getChildCount(); i++) {
            View child = adHolder.getChildAt(i);
            if (child instanceof AdView) {
                ((AdView) child).destroy();
            }
        }
    }

    /**
     * Replaces the strip's games. Before the HISTORY_UPCOMING row is first bound it does nothing,
     * and the strip later starts from the list given to the constructor.
     */
    public void refreshHistoryUpcomingGames(List<Games> history) {
        if (historyGamesHorizontalRVAdapter != null) {
            historyGamesHorizontalRVAdapter.swapItems(history);
        }
    }

    /**
     * Rebinds every match card from the data the nested adapter already holds, without replacing
     * the list.
     */
    public void reloadHistoryUpcomingGames() {
        if (historyGamesHorizontalRVAdapter != null) {
            historyGamesHorizontalRVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position is the match card's adapter position that the bet dialog got with PlaceBetEvent;
     * -1 (no card) is ignored.
     */
    public void betPlaced(int position) {
        if (historyGamesHorizontalRVAdapter != null && position != -1) {
            historyGamesHorizontalRVAdapter.notifyItemChanged(position);
        }
    }


}
