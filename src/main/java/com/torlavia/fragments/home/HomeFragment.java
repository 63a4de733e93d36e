/*
 * Builds the home screen as one vertical list of typed rows (optional banners, a headline header,
 * a top-news carousel, a latest-news header, news rows and a match strip) from data cached in the
 * MyApplication singleton, and hands it to MainHomeVerticalRVAdapter. parentModels records those
 * rows in display order; each later insert or removal is made both to it and to the adapter at the
 * same index, and the position helpers search it, so the two must stay aligned. EventBus,
 * registered from onStart to onStop, delivers load-more, refresh, match-update, news-detail and
 * bet events on the main thread. A five-minute RxJava timer, started in onViewCreated and disposed
 * in onDestroyView, downloads live scores off the main thread and then pushes the reread match
 * list into the adapter.
 */
package com.torlavia.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commericalmeritum.pojo.Banner;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.download.parsers.ParseLiveScores;
import com.torlavia.fantasygame.GameBetDialog;
import com.torlavia.fantasygame.PlaceBetDialog;
import com.torlavia.fantasygame.Verification18Dialog;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.fragments.NewsDetailsFragment;
import com.torlavia.fragments.home.adapter.HistoryGamesHorizontalRecyclerViewAdapter;
import com.torlavia.fragments.home.adapter.MainHomeVerticalRVAdapter;
import com.torlavia.fragments.home.download.LiveScoreMatchesDownload;
import com.torlavia.models.events.BetPlacedEvent;
import com.torlavia.models.events.LoadMoreNewsEvent;
import com.torlavia.models.events.RefreshDataEvent;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.Standing;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.MyApplication;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * Bound by ButterKnife.bind in onCreateView, so it is null until then and may only be used
     * from onViewCreated on.
     */
    @BindView(R.id.homeList)
    RecyclerView homeRecyclerView;
    /**
     * Rows in display order, each carrying the view type that the helpers below count and search;
     * built by addItems, then edited in place by the event handlers.
     */
    private List<Item> parentModels;
    private MainHomeVerticalRVAdapter homeVerticalRecyclerViewAdapter;
    private HistoryGamesHorizontalRecyclerViewAdapter historyGamesAdapter;
    private List<HomeScreenNews> homeVideoList;
    private List<HomeScreenNews> homeScreenNewsList;
    private LinkedHashMap<String, AppTerm> appTerms;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    private AllLinks allLinks;
    private FragmentManager fragmentManager;
    private Context context;
    private Games homeGame;
    private List<Games> historyMatches;
    /**
     * Scroll states of the carousel and the match strip, saved in onDestroyView and handed to the
     * new adapter in onViewCreated. The fields outlive the view while the fragment sits on the
     * back stack, so returning from news details restores both positions; on first creation both
     * are null.
     */
    private Parcelable homeHorizontalState, homeMatchesState;
    private static final int PACHUCA_TEAM_ID = 1936;
    private static final int STANDINGS_MX_LEAGUE = 16753;
    private List<HomeScreenNews> topHomeScreenNewsList;
    private ArrayList<HomeScreenNews> topNewsFiltered;
    private ArrayList<HomeScreenNews> latestNewsFiltered;
    private AlphaAnimation animation;
    private PlaceBetDialog placeBetDialog;
    private Verification18Dialog verification18Dialog;
    private GameBetDialog gameBetDialog;
    private ScrollAwareHomeHeaderFling homeHeaderFling;
    private boolean moved = false;
    private boolean topHeaderAdExists = false;
    private int topHeaderAdHeight = 0, initialHeight;
    private Disposable liveMatchesDownload;
    private ParseLiveScores parseLiveScores;
    private LiveScoreMatchesDownload lsMatchesDownload;
    private List<Standing> completeStandingList;
    /**
     * Stays true until the first onStop, so RefreshDataEvent is ignored during the first started
     * period, right after onViewCreated has read the same cached data.
     */
    private boolean firstRun = true;
    private static final int HOME_BET = 1;
    private static final int AWAY_BET = 2;
    private static final int DRAW_BET = 3;

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop limits every @Subscribe handler below to
        // the time the fragment is started, which comes after onViewCreated has created the
        // adapter.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The enter transition waits until onViewCreated has filled and attached the list, where
        // startPostponedEnterTransition releases it.
        postponeEnterTransition();
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept for openNewsDetails, which replaces the fragment_main container and adds the change
        // to the back stack.
        fragmentManager = getFragmentManager();
        context = view.getContext();
        animation = new AlphaAnimation(1.0f, 0.2f);
        //getting the AppTerms from the MyApplication class and modifying 'appTerms' variable
        appTerms = (LinkedHashMap<String, AppTerm>)
                MyApplication.getInstance().get("appTerms");

        //getting the teamTermses from the MyApplication class and modifying 'teamTerms' variable
        teamTerms = (LinkedHashMap<String, TeamTerms>)
                MyApplication.getInstance().get("teamTermses");
        // Each value is an unchecked cast from the shared MyApplication map; these fields are
        // reread later only by the RefreshDataEvent handler.
        allLinks = (AllLinks)
                MyApplication.getInstance().get("allLinks");
        homeGame = (Games)
                MyApplication.getInstance().get("homeMatchOdds");

        String teamIconUrl = ((String)
                MyApplication.getInstance().get("teamIconUrl"));

        //add all elements to the list
        addItems();

        // addItems has already filled parentModels and historyMatches, both of which the adapter
        // receives here, so the two steps cannot swap order.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        homeVerticalRecyclerViewAdapter = new MainHomeVerticalRVAdapter(getContext(), parentModels,
                homeRecyclerView, allLinks, teamIconUrl, teamTerms, appTerms, false, historyMatches);
        homeRecyclerView.setLayoutManager(llm);
        //restore saved scroll states

        homeVerticalRecyclerViewAdapter.setHomeHorizontalState(homeHorizontalState);
        homeVerticalRecyclerViewAdapter.setHomeHistoryUpcomingState(homeMatchesState);
        //set the adapter
        homeRecyclerView.setAdapter(homeVerticalRecyclerViewAdapter);
        homeRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                // stop a running fling as soon as the list is touched
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    recyclerView.stopScroll();
                }

                // Returning false never claims the gesture, so the tap or drag still reaches the
                // list and its children after the fling is stopped.
                return false;
            }
        });

        // Caps how many detached views of each view type the shared pool keeps for reuse: types 7
        // and 11 keep up to 4, type 12 up to 5, and every other listed type only 1.
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 1);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(2, 1);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(3, 1);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(4, 1);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(5, 1);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(6, 1);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(7, 4);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(8, 1);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(9, 1);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(10, 1);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(11, 4);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(12, 5);
        homeRecyclerView.getRecycledViewPool().setMaxRecycledViews(13, 1);

        startPostponedEnterTransition();
        // Flowable.interval fires first after five minutes, not at once, on RxJava's computation
        // scheduler; each tick subscribes a fresh getLiveScoreMatches Completable, whose own
        // schedulers move the work to io and then to the main thread. An error from any tick
        // reaches the error consumer, which prints it, and the interval subscription then ends, so
        // polling stops until the view is recreated.
        liveMatchesDownload = Flowable.interval(5, TimeUnit.MINUTES)
                .flatMapCompletable(onEveryTime -> getLiveScoreMatches())
                .subscribe(
                        () -> {
                        },
                        Throwable::printStackTrace
                );
    }

    /**
     * Index of the first match whose flag is 2; it returns 0 both when that match is first and
     * when none matches, so the two cases look the same to a caller.
     */
    private int getUpcomingGamePosition() {
        int cnt = 0;
        for (int i = 0; i < historyMatches.size(); i++) {
            if (historyMatches.get(i).getFlag() == 2) {
                cnt = i;
                break;
            }

        }
        return cnt;
    }

    /**
     * Converts a 50 dp header height to pixels, rounding up; at density 2.75 that is 137.5, giving
     * 138.
     */
    public int getGoogleAdTopHeaderHeight() {
        float density = getResources().getDisplayMetrics().density;
        float googleAdTopHeaderDpi = 50;

        return (int) Math.ceil(density * googleAdTopHeaderDpi);
    }

    /**
     * Uses the localised "betAlreadyExists" term when present, else the English fallback.
     */
    private void placedBet() {
        showDefaultNotification(appTerms.get("betAlreadyExists") == null ? "Bet already placed!" : appTerms.get("betAlreadyExists").getTerm());
    }

    private void showDefaultNotification(String message) {
        // The message is shown only when the notification view is hidden, so calls made while one
        // is on screen are dropped. The context must be MainActivity, since it is cast to reach
        // its notification view.
        if(((MainActivity) context).notification.getVisibility() == View.GONE) {
            ((MainActivity) context).notification.setVisibility(View.VISIBLE);
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, message,
                    (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"),
                    ((MainActivity) context).notification, 2000, 500);

            // Hides the view again after 2.5 seconds, which lets the next notification pass the
            // GONE check above. new Handler() binds to the calling thread's looper, so this must
            // run on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).notification.setVisibility(View.GONE);
                }
            }, 2500L);
        }
    }

    /**
     * Fills parentModels in display order: the optional header banner, the headline header (type
     * 100), the carousel (type 1), the latest-news header (type 200), then news rows with banners
     * spliced in. The "topNewsHeader" flag picks the carousel title: true selects the "topNews"
     * term, false the "mostReadNews" term, each with an English fallback. setMatches runs first so
     * historyMatches is ready for the adapter.
     */
    private void addItems() {
        String formattedTitle = ((Boolean)MyApplication.getInstance().get("topNewsHeader")) ? appTerms.get("topNews") == null ? "Top news" : appTerms.get("topNews").getTerm() :
                appTerms.get("mostReadNews") == null ? "Most read news" : appTerms.get("mostReadNews").getTerm();
        setMatches();
        // home horizontal items
        topHomeScreenNewsList = (List<HomeScreenNews>)
                MyApplication.getInstance().get("topNewsList");
        homeScreenNewsList = (List<HomeScreenNews>)
                MyApplication.getInstance().get("homeScreenArrayList");
        // A missing or empty top-news list gets one placeholder of recycler type 30, so the
        // carousel has at least one card ahead of the "more" card.
        if (topHomeScreenNewsList != null) {
            if (topHomeScreenNewsList.isEmpty()) {
                HomeScreenNews news = new HomeScreenNews();
                news.setRecyclerType(30);
                topHomeScreenNewsList.add(news);
            }
        } else {
            topHomeScreenNewsList = new ArrayList<HomeScreenNews>();
            HomeScreenNews news = new HomeScreenNews();
            news.setRecyclerType(30);
            topHomeScreenNewsList.add(news);
        }
        addMoreNewsItem();

        parentModels = new ArrayList<>();

        //add header banner
        if(MyApplication.getInstance().get("homeHeaderBanner") != null) {
            Banner banner = (Banner) MyApplication.getInstance().get("homeHeaderBanner");
            parentModels.add(getBannerItem(banner));
        }

        HomeScreenNews homeHeader = new HomeScreenNews();
        homeHeader.setRecyclerType(100);
        NewsItem newsHeadline = new NewsItem(homeHeader, 100);
        parentModels.add(newsHeadline);

        // The carousel row carries type 1; the refresh handler finds it again with
        // getLatestPositionOfItem(1).
        HomeHorizontalItem homeHorizontalItem = new HomeHorizontalItem(formattedTitle, topHomeScreenNewsList, 1);
        parentModels.add(homeHorizontalItem);

        HomeScreenNews latestNews = new HomeScreenNews();
        latestNews.setRecyclerType(200);
        NewsItem newsItem = new NewsItem(latestNews, 200);
        if(appTerms.get("latestNews") == null){
            newsItem.setTitle("Latest News");
        } else{
            newsItem.setTitle(appTerms.get("latestNews").getTerm());
        }
        parentModels.add(newsItem);


        // Walks the cached news in order and adds no row for any item whose news type is "3".
        // While no row of type NEWS_XL is in the list, an item is added with type 33; once one is
        // there, each further item is added with type 3.
        for(int i = 0; i < homeScreenNewsList.size(); i++){
            if(getNumberOfItemsPerType(MainHomeVerticalRVAdapter.NEWS_XL) == 0) { //first news item gets its own type
                if(!homeScreenNewsList.get(i).getNewsType().equals("3")) {
                    parentModels.add(new NewsItem(homeScreenNewsList.get(i), 33));
                }
            } else if (getNumberOfItemsPerType(MainHomeVerticalRVAdapter.NEWS) == 0) { // if standard news not added to list yet
                if(!homeScreenNewsList.get(i).getNewsType().equals("3")) {
                    parentModels.add(new NewsItem(homeScreenNewsList.get(i), 3));
                }
            } else if(!homeScreenNewsList.get(i).getNewsType().equals("3")) {
                parentModels.add(new NewsItem(homeScreenNewsList.get(i), 3));
            }

            // Banner slots follow the source index i, not the number of rows added, so skipped
            // type-"3" items still count: if item 0 has news type "3", no news row is added, yet
            // the 1st-position video banner is still placed right after the latest-news header.
            if(i == 0) {
                if(MyApplication.getInstance().get("home1stPositionBanner") != null) {
                    Banner banner = (Banner) MyApplication.getInstance().get("home1stPositionBanner");
                    parentModels.add(getBannerVideoItem(banner));
                }
            }
            // The 3rd, 5th and 8th position banners go after source items 2, 4 and 7; a shorter
            // news list never reaches the later slots, so those banners are left out.
            if(i == 2) {
                if(MyApplication.getInstance().get("home3rdPositionBanner") != null) {
                    Banner banner = (Banner) MyApplication.getInstance().get("home3rdPositionBanner");
                    parentModels.add(getBannerItem(banner));
                }
            } else if(i == 4) {
                if(MyApplication.getInstance().get("home5thPositionBanner") != null) {
                    Banner banner = (Banner) MyApplication.getInstance().get("home5thPositionBanner");
                    parentModels.add(getBannerItem(banner));
                }
            } else if(i == 7) {
                if(MyApplication.getInstance().get("home8thPositionBanner") != null) {
                    Banner banner = (Banner) MyApplication.getInstance().get("home8thPositionBanner");
                    parentModels.add(getBannerItem(banner));
                }
            }

        }

        HomeScreenNews loadMore = new HomeScreenNews();
        loadMore.setRecyclerType(200);
    }

    /**
     * The carousel shows a copy of the top news ending with the "more" card (recycler type 20),
     * whose button posts OpenMoreNewsEvent type 1. The stored list stays as it is.
     */
    private void addMoreNewsItem() {
        // The refresh handler calls this again after rereading topHomeScreenNewsList, so each call
        // appends one card to a fresh copy; calling it twice without a reread would leave two
        // "more" cards.
        topHomeScreenNewsList = new ArrayList<>(topHomeScreenNewsList);
        HomeScreenNews moreNews = new HomeScreenNews();
        moreNews.setRecyclerType(20);
        topHomeScreenNewsList.add(moreNews);
    }

    @Override
    public void onStop() {
        // Cleared before unregistering, so a RefreshDataEvent that arrives after the fragment is
        // started again is handled.
        firstRun = false;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadMoreNewsEvent event) {
        // Only the latest-news variant is handled; other news types are ignored here.
        if (event.getNewsType() == LoadMoreNewsEvent.NewsType.LATEST_NEWS) {
            // Index of the last type-3 row; new rows go right after it. A result of 0 means no
            // type-3 row exists, so nothing is loaded.
            int latestNewsPositionPresent = getLatestPositionOfItem(3);
            if(latestNewsPositionPresent != 0) {
                //get standard news count
                int newsCount = getNumberOfItemsPerType(MainHomeVerticalRVAdapter.NEWS) + 1;
                int loadBy = 10;

                // loadBy is the target total: under 10 gives 10, 10 to 19 gives 20, 20 to 29 gives
                // 30, and 30 or more leaves 10, so the loop's first check fails and nothing is
                // added. For example, 9 NEWS rows give newsCount 10 and loadBy 20, and the loop
                // then takes up to 10 more items, since 9 + 1 + y < 20 holds for y from 0 to 9.
                if(newsCount / 10 != 0) { // if not standard count (10)

                    if(newsCount / 10 == 1) {
                        loadBy = 20;
                    } else if (newsCount / 10 == 2) {
                        loadBy = 30;
                    }
                }

                List<Item> newsItemsToInsert = new ArrayList<>();
                int y = 0;
                // Items are collected into a separate list, so the NEWS count in the check stays
                // fixed and y tracks how many are queued; type-"3" items and items already shown
                // as NEWS rows are skipped without counting.
                for(int i = newsCount; i < homeScreenNewsList.size(); i++) {


                    if (getNumberOfItemsPerType(MainHomeVerticalRVAdapter.NEWS) + 1 + y < loadBy) {
                        if(!homeScreenNewsList.get(i).getNewsType().equals("3") && !homeScreenNewsExists(homeScreenNewsList.get(i))) {
                            newsItemsToInsert.add(new NewsItem(homeScreenNewsList.get(i), 3));
                            y = y + 1;
                        }
                    } else {
                        break;
                    }
                }

                // The same rows go into parentModels and the adapter at the same index, keeping
                // the two aligned for later position lookups.
                parentModels.addAll(latestNewsPositionPresent + 1, newsItemsToInsert);
                homeVerticalRecyclerViewAdapter.addItems(newsItemsToInsert, latestNewsPositionPresent + 1);
                newsItemsToInsert.clear();

                // The load-more row (type 20) is removed once every non-"3" news item is shown as
                // a NEWS or NEWS_XL row, or once the 30-row tier has been loaded.
                // getLatestPositionOfItem returns 0 when no such row exists, and that case is
                // skipped.
                if(getNumberOfItemsPerType(MainHomeVerticalRVAdapter.NEWS) + getNumberOfItemsPerType(MainHomeVerticalRVAdapter.NEWS_XL) == getNormalNewsCount(homeScreenNewsList) || loadBy == 30) {
                    int loadMorePosition = getLatestPositionOfItem(20);
                    if (loadMorePosition != 0) {
                        parentModels.remove(loadMorePosition);
                        homeVerticalRecyclerViewAdapter.removeItem(loadMorePosition);
                    }
                }

            }
        }

    }

    @Override
    public void onDestroyView() {
        // Disposing stops the polling timer so that no finished download reaches the adapter after
        // the view is gone; the scroll states are then saved into fields for the next
        // onViewCreated.
        if (liveMatchesDownload != null) {
            liveMatchesDownload.dispose();
        }
        homeHorizontalState = homeVerticalRecyclerViewAdapter.getHomeHorizontalState();
        homeMatchesState = homeVerticalRecyclerViewAdapter.getMatchesScrollState();
        homeVerticalRecyclerViewAdapter.disableAutoScroll();
        super.onDestroyView();
    }

    /**
     * Matches by newsID against rows of type NEWS only; the lead row and banners are not checked.
     */
    public boolean homeScreenNewsExists(HomeScreenNews news) {
        for(Item item: parentModels) {
            if(item.getType() == MainHomeVerticalRVAdapter.NEWS) {
                if(((NewsItem) item).getItem().getNewsID() == news.getNewsID()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Banners whose getType() is 2 get the AD_MOB_BANNER view type; all others get BANNER.
     */
    public BannerItem getBannerItem(Banner banner) {
        int bannerID = MainHomeVerticalRVAdapter.BANNER;

        if(banner.getType() == 2) {
            bannerID = MainHomeVerticalRVAdapter.AD_MOB_BANNER;
        }

        return new BannerItem(banner, bannerID);
    }

    /**
     * The checks run in order and the later one wins: banner type "5" gives BANNER_STREAM, but
     * getType() 2 turns any banner into AD_MOB_VIDEO, even one of banner type "5".
     */
    public BannerItem getBannerVideoItem(Banner banner) {
        int bannerId = MainHomeVerticalRVAdapter.BANNER_VIDEO;

        if(banner.getBannerType().equals("5")) {
            bannerId = MainHomeVerticalRVAdapter.BANNER_STREAM;
        }

        if(banner.getType() == 2) {
            bannerId = MainHomeVerticalRVAdapter.AD_MOB_VIDEO;
        }

        return new BannerItem(banner, bannerId);
    }

    /**
     * Returns the index of the last row with the given type, or 0 when there is none. Callers
     * treat 0 as absent, which holds because index 0 holds the header banner or the headline
     * header.
     */
    private int getLatestPositionOfItem(int itemID) {
        int cnt = 0;

        for(int i = 0; i < parentModels.size(); i++) {
            if(parentModels.get(i).getType() == itemID ) {
                cnt = i;
            }
        }

        return cnt;
    }

    private int getNumberOfItemsPerType(int type) {
        int i = 0;

        for(Item m: parentModels) {
            if(m.getType() == type) {
                i++;
            }
        }

        return i;
    }

    /**
     * Same count, taken over a caller-supplied list instead of parentModels.
     */
    private int getNumberOfItemsPerType(List<Item> items, int type) {
        int i = 0;

        for(Item m: items) {
            if(m.getType() == type) {
                i++;
            }
        }

        return i;
    }

    /**
     * Counts items whose news type is not "3", the same items addItems and the load-more handler
     * turn into rows, so it is the total those rows can reach.
     */
    private int getNormalNewsCount(List<HomeScreenNews> news) {
        int i = 0;

        for(HomeScreenNews n: news) {
            if(!n.getNewsType().equals("3")) {
                i++;
            }
        }

        return i;
    }

    /**
     * Counts items whose recycler type is 1.
     */
    private int getNormalVideosCount(List<HomeScreenNews> news) {
        int i = 0;

        for(HomeScreenNews n: news) {
            if(n.getRecyclerType() == 1) {
                i++;
            }
        }

        return i;
    }

    /**
     * Sorts ascending by league position.
     */
    private void sortingListByRanking(List<Standing> list) {
        Collections.sort(list, (o1, o2) -> Integer.valueOf(o1.getPosition()) - Integer.valueOf(o2.getPosition()));
    }

    /**
     * Sorts descending by total points, highest first.
     */
    private void sortingListByPoints(List<Standing> list) {
        Collections.sort(list, (o1, o2) -> Integer.valueOf(o2.getTotalPoints()) - Integer.valueOf(o1.getTotalPoints()));
    }

    /**
     * Rereads the cached history and upcoming games. A missing list becomes a new one, and an
     * empty list gets one placeholder of recycler type 2, so the match strip always has an entry.
     */
    private void setMatches() {
        historyMatches = (List<Games>) MyApplication.getInstance().get("historyAndUpcomingGames");

        if (historyMatches == null) {
            historyMatches = new ArrayList<>();
        }

        if (historyMatches.isEmpty()) {
            Games emptyGame = new Games();
            emptyGame.setRecyclerType(2);
            historyMatches.add(emptyGame);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGamesEvent(UpdateGamesEvent event) {

        // Tells the adapter to reload the history and upcoming games itself; skipped when no
        // adapter has been created.
        if (homeVerticalRecyclerViewAdapter != null) {
            homeVerticalRecyclerViewAdapter.reloadHistoryUpcomingGames();
        }

    }

    // refresh main data
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshDataEvent event) {
        // Rereads the cached data, then brings each banner slot in line with it: a slot that holds
        // a banner of the matching kind is replaced in place, an empty slot gets the banner
        // inserted, and a banner that is no longer cached is removed. Matches and the carousel are
        // refreshed last.
        Log.d("homefragment", "refresh");
        if (!firstRun) { // prevent double refresh
            allLinks = (AllLinks)
                    MyApplication.getInstance().get("allLinks");
            appTerms = (LinkedHashMap<String, AppTerm>)
                    MyApplication.getInstance().get("appTerms");
            homeGame = (Games)
                    MyApplication.getInstance().get("homeMatchOdds");
            homeVideoList = (List<HomeScreenNews>)
                    MyApplication.getInstance().get("homeYoutubeFeed");
            homeScreenNewsList = (List<HomeScreenNews>)
                    MyApplication.getInstance().get("homeScreenArrayList");
            topHomeScreenNewsList = (List<HomeScreenNews>)
                    MyApplication.getInstance().get("topNewsList");
            if(MyApplication.getInstance().get("homeHeaderBanner") != null) {
                // parentModels always holds at least the header rows, so index 0 exists. A
                // replacement is done as remove, add and notifyItemChanged on both the list and
                // the adapter, so the row keeps index 0.
                if(parentModels.get(0).getType() == MainHomeVerticalRVAdapter.BANNER || parentModels.get(0).getType() == MainHomeVerticalRVAdapter.AD_MOB_BANNER) {
                    Banner banner = (Banner) MyApplication.getInstance().get("homeHeaderBanner");
                    parentModels.remove(0);
                    homeVerticalRecyclerViewAdapter.removeItem(0);
                    BannerItem bannerItem = getBannerItem(banner);
                    parentModels.add(0, bannerItem);
                    homeVerticalRecyclerViewAdapter.addItem(0, bannerItem);
                    homeVerticalRecyclerViewAdapter.notifyItemChanged(0);
                } else {
                    BannerItem bannerItem = getBannerItem((Banner) MyApplication.getInstance().get("homeHeaderBanner"));
                    parentModels.add(0, bannerItem);
                    homeVerticalRecyclerViewAdapter.addItem(0, bannerItem);
                }
            } else {
                if(parentModels.get(0).getType() == MainHomeVerticalRVAdapter.BANNER || parentModels.get(0).getType() == MainHomeVerticalRVAdapter.AD_MOB_BANNER) {
                    parentModels.remove(0);
                    homeVerticalRecyclerViewAdapter.removeItem(0);
                }
            }

            // The video banner sits right after the type-33 lead item. With no type-33 item,
            // getLatestPositionOfItem returns 0 and the slot becomes index 1. A slot past the
            // last row (position == size) holds no banner yet, here and for the slots below.
            int position = getLatestPositionOfItem(33) + 1;
            if(MyApplication.getInstance().get("home1stPositionBanner") != null) {
                if(position < parentModels.size() && (parentModels.get(position).getType() == MainHomeVerticalRVAdapter.BANNER_VIDEO || parentModels.get(position).getType() == MainHomeVerticalRVAdapter.BANNER_STREAM || parentModels.get(position).getType() == MainHomeVerticalRVAdapter.AD_MOB_VIDEO)) {
                    Banner banner = (Banner) MyApplication.getInstance().get("home1stPositionBanner");
                    parentModels.remove(position);
                    homeVerticalRecyclerViewAdapter.removeItem(position);
                    BannerItem bannerItem = getBannerVideoItem(banner);
                    parentModels.add(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.addItem(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.notifyItemChanged(position);
                } else {
                    BannerItem bannerItem = getBannerVideoItem((Banner) MyApplication.getInstance().get("home1stPositionBanner"));
                    parentModels.add(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.addItem(position, bannerItem);
                }
            } else {
                if(position < parentModels.size() && (parentModels.get(position).getType() == MainHomeVerticalRVAdapter.BANNER_VIDEO || parentModels.get(position).getType() == MainHomeVerticalRVAdapter.BANNER_STREAM || parentModels.get(position).getType() == MainHomeVerticalRVAdapter.AD_MOB_VIDEO)) {
                    parentModels.remove(position);
                    homeVerticalRecyclerViewAdapter.removeItem(position);
                }
            }

            // Slot after the second NEWS row. With rows header banner, headline, carousel, latest
            // header, lead, video banner, NEWS, NEWS, the second NEWS row sits at index 7 and the
            // slot at 8. With fewer than two NEWS rows, getPositionOfNewsItemInList returns the
            // count found, so the slot becomes index 1 or 2.
            position = getPositionOfNewsItemInList(2) + 1;
            if(MyApplication.getInstance().get("home3rdPositionBanner") != null) {
                if(position < parentModels.size() && (parentModels.get(position).getType() == MainHomeVerticalRVAdapter.BANNER || parentModels.get(position).getType() == MainHomeVerticalRVAdapter.AD_MOB_BANNER)) {
                    Banner banner = (Banner) MyApplication.getInstance().get("home3rdPositionBanner");
                    parentModels.remove(position);
                    homeVerticalRecyclerViewAdapter.removeItem(position);
                    BannerItem bannerItem = getBannerItem(banner);
                    parentModels.add(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.addItem(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.notifyItemChanged(position);
                } else {
                    BannerItem bannerItem = getBannerItem((Banner) MyApplication.getInstance().get("home3rdPositionBanner"));
                    parentModels.add(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.addItem(position, bannerItem);
                }
            } else {
                if(position < parentModels.size() && (parentModels.get(position).getType() == MainHomeVerticalRVAdapter.BANNER || parentModels.get(position).getType() == MainHomeVerticalRVAdapter.AD_MOB_BANNER)) {
                    parentModels.remove(position);
                    homeVerticalRecyclerViewAdapter.removeItem(position);
                }
            }

            // Slot after the fourth NEWS row, found the same way as the slot above.
            position = getPositionOfNewsItemInList(4) + 1;
            if(MyApplication.getInstance().get("home5thPositionBanner") != null) {
                if(position < parentModels.size() && (parentModels.get(position).getType() == MainHomeVerticalRVAdapter.BANNER || parentModels.get(position).getType() == MainHomeVerticalRVAdapter.AD_MOB_BANNER)) {
                    Banner banner = (Banner) MyApplication.getInstance().get("home5thPositionBanner");
                    parentModels.remove(position);
                    homeVerticalRecyclerViewAdapter.removeItem(position);
                    BannerItem bannerItem = getBannerItem(banner);
                    parentModels.add(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.addItem(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.notifyItemChanged(position);
                    Log.d("refreshAds", "swap");
                } else {
                    BannerItem bannerItem = getBannerItem((Banner) MyApplication.getInstance().get("home5thPositionBanner"));
                    parentModels.add(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.addItem(position, bannerItem);
                }
            } else {
                if(position < parentModels.size() && (parentModels.get(position).getType() == MainHomeVerticalRVAdapter.BANNER || parentModels.get(position).getType() == MainHomeVerticalRVAdapter.AD_MOB_BANNER)) {
                    parentModels.remove(position);
                    homeVerticalRecyclerViewAdapter.removeItem(position);
                }
            }

            // Slot after the seventh NEWS row. When fewer than seven NEWS rows exist and the slot
            // equals the list size, it moves back one, so the banner goes before the last row
            // instead of after it.
            position = getPositionOfNewsItemInList(7) + 1;
            if (position == parentModels.size() && getNumberOfItemsPerType(MainHomeVerticalRVAdapter.NEWS) < 7) {
                position = position - 1;
            }

            if(MyApplication.getInstance().get("home8thPositionBanner") != null) {
                if(position < parentModels.size() && (parentModels.get(position).getType() == MainHomeVerticalRVAdapter.BANNER || parentModels.get(position).getType() == MainHomeVerticalRVAdapter.AD_MOB_BANNER)) {
                    Banner banner = (Banner) MyApplication.getInstance().get("home8thPositionBanner");
                    parentModels.remove(position);
                    homeVerticalRecyclerViewAdapter.removeItem(position);
                    BannerItem bannerItem = getBannerItem(banner);
                    parentModels.add(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.addItem(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.notifyItemChanged(position);
                    Log.d("refreshAds", "swap");
                } else {
                    BannerItem bannerItem = getBannerItem((Banner) MyApplication.getInstance().get("home8thPositionBanner"));
                    parentModels.add(position, bannerItem);
                    homeVerticalRecyclerViewAdapter.addItem(position, bannerItem);
                }
            } else {
                if(position < parentModels.size() && (parentModels.get(position).getType() == MainHomeVerticalRVAdapter.BANNER || parentModels.get(position).getType() == MainHomeVerticalRVAdapter.AD_MOB_BANNER)) {
                    parentModels.remove(position);
                    homeVerticalRecyclerViewAdapter.removeItem(position);
                }
            }

            // The match strip is refreshed from the reread list, including the type-2 placeholder
            // when no games are cached.
            setMatches();
            homeVerticalRecyclerViewAdapter.refreshHistoryUpcomingGames(historyMatches);

            // The same placeholder and "more" card steps as in addItems, applied to the newly read
            // top-news list before it reaches the carousel.
            if (topHomeScreenNewsList != null) {
                if (topHomeScreenNewsList.isEmpty()) {
                    HomeScreenNews news = new HomeScreenNews();
                    news.setRecyclerType(30);
                    topHomeScreenNewsList.add(news);
                }
            } else {
                topHomeScreenNewsList = new ArrayList<HomeScreenNews>();
                HomeScreenNews news = new HomeScreenNews();
                news.setRecyclerType(30);
                topHomeScreenNewsList.add(news);
            }
            addMoreNewsItem();
            homeVerticalRecyclerViewAdapter.refreshHomeHorizontalData(topHomeScreenNewsList);
            // Passed as the payload of notifyItemChanged on the carousel row. The row is looked up
            // again by type 1 because the banner edits above may have shifted its index.
            boolean refreshScroller = false;

            if (topHomeScreenNewsList.size() >= 2) {
                refreshScroller = true;
            }

            int posToRefresh = getLatestPositionOfItem(1);

            homeVerticalRecyclerViewAdapter.notifyItemChanged(posToRefresh, refreshScroller);
            Log.d("", "onMessageEvent: ");
        }
    }

    private boolean videoBannerExists() {
        for(int i = 0; i < parentModels.size(); i++) {
            if (parentModels.get(i).getType() == MainHomeVerticalRVAdapter.BANNER_STREAM) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call builds a new Completable: refreshMatches runs on an io thread, then doOnComplete
     * rereads the matches and updates the adapter on the main thread. doOnError only logs; the
     * error still reaches the subscriber set up in onViewCreated.
     */
    public Completable getLiveScoreMatches() {
        return Completable.fromAction(() -> {
            refreshMatches();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    Log.d("homeMatchesUpdate", "FINISHED");
                    setMatches();
                    homeVerticalRecyclerViewAdapter.refreshHistoryUpcomingGames(historyMatches);

                })
                .doOnError((throwable) -> {
                    Log.e("homeFragment", "getLiveScoreMatches: error");
                });
    }

    public void refreshMatches() {
        // The parser and downloader are created on first use and reused by later ticks. The
        // download call returns its result synchronously, so this method must run off the main
        // thread, as getLiveScoreMatches arranges.
        if (parseLiveScores == null) {
            parseLiveScores = new ParseLiveScores();
        }
        if (lsMatchesDownload == null) {
            lsMatchesDownload = new LiveScoreMatchesDownload();
        }
        Log.d("homeMatchesUpdate", "start");
        StringBuffer sb = lsMatchesDownload.downloadMainData("https://content.example/esports/content/schedule1/schedule_241.gz");
        parseLiveScores.ParseScores(sb, (LinkedHashMap<String, TeamTerms>)
                MyApplication.getInstance().get("teamTerms"), true);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeDetailsEvent event) {
        // Only classic news items open a detail screen; the flag decides whether the position is
        // looked up in the carousel list or in the latest-news list.
        boolean isTopNews = event.isTopNews();
        HomeScreenNews homeScreenNews = event.getHomeScreenNews();
        if (isTopNews) {
            if (homeScreenNews.isClassicNewsItem()) {
                openNewsDetails(homeScreenNews, true);
            }
        } else {
            if (homeScreenNews.isClassicNewsItem()) {
                openNewsDetails(homeScreenNews, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BetPlacedEvent event) {
        if (homeVerticalRecyclerViewAdapter != null)
            homeVerticalRecyclerViewAdapter.betPlaced(event.getPosition());
    }

    private void openNewsDetails(HomeScreenNews homeScreenNews, boolean isTopNews) {
        NewsDetailsFragment newFragment;
        if (isTopNews) {
            // The carousel list passed on is the copy built by addMoreNewsItem, so it includes the
            // "more" card and any placeholder.
            int newsPosition = calculateNewsPosition(homeScreenNews, topHomeScreenNewsList);
            newFragment = NewsDetailsFragment.newInstance((ArrayList<HomeScreenNews>) topHomeScreenNewsList, homeScreenNews, newsPosition);
        } else {
            int newsPosition = calculateNewsPosition(homeScreenNews, homeScreenNewsList);
            newFragment = NewsDetailsFragment.newInstance((ArrayList<HomeScreenNews>) homeScreenNewsList, homeScreenNews, newsPosition);
        }
        // Replacing fragment_main with a back-stack entry destroys this view, so onDestroyView
        // saves the scroll states; pressing back recreates the view from them.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.fragment_main,
                        newFragment).
                addToBackStack(null).
                commit();

    }

    /**
     * Returns the index of the first item with the same newsID, or 0 when none matches.
     */
    public static int calculateNewsPosition(HomeScreenNews homeScreenNews, List<HomeScreenNews> list) {
        int newsPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNewsID() == homeScreenNews.getNewsID()) {
                newsPosition = i;
                break;
            }
        }
        return newsPosition;
    }

    /**
     * Returns the index of the newsCount-th NEWS row, counting from 1. If there are fewer such
     * rows, it returns how many were found rather than an index: asking for 4 with only 3 NEWS
     * rows returns 3.
     */
    public int getPositionOfNewsItemInList(int newsCount) {
        int size = parentModels.size();
        int currentNewsCount = 0;
        for(int i = 0; i < size; i++) {
            if(parentModels.get(i).getType() == MainHomeVerticalRVAdapter.NEWS) {
                currentNewsCount++;
                if(currentNewsCount == newsCount) {
                    return i;
                }
            }
        }

        return currentNewsCount;
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

}
