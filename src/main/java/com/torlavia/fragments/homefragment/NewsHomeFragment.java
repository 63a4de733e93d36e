/*
 * Builds the home screen from values shared through the MyApplication key-value store: a web match
 * widget, a home/draw/away odds row for the featured game, a delayed header banner, a swipeable
 * top-news pager with dot indicators, and a news list. onCreateView reads the stored lists and
 * calls refreshHeader, which runs addSportsRadarView and setupOdds, rebuilds the adapters and
 * schedules addHeaderBanner for 1.5 s later. Taps on the odds buttons go through placeBet, which
 * chooses among PlaceBetDialog, GameBetDialog and Verification18Dialog from the user's settings
 * and the AllLinks flags, and messages appear through showDefaultNotification. onResume starts a
 * Timer that steps the pager every 4 s through a main-thread Handler, and onPause, onDestroy or
 * any touch on the pager stops it. When visible, the fragment stores itself and its adapter under
 * "fragment" and "adapter".
 */
package com.torlavia.fragments.homefragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.NewsRecyclerAdapter;
import com.torlavia.fantasygame.GameBetDialog;
import com.torlavia.fantasygame.PlaceBetDialog;
import com.torlavia.fantasygame.Verification18Dialog;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most shared data is read again from MyApplication.getInstance() by string key each time it is
 * used rather than kept in a field, so a value replaced in the store is seen on the next call.
 */
public class NewsHomeFragment extends BaseFragment {
    private FragmentManager fragmentManager;
    private View view;
    private Context context;
    private Fragment fragment;
    private RecyclerView recylerViewNewsItems;
    private ArrayList<HomeScreenNews> newsArrayList;
    RadioGroup radioGroup;
    private ArrayList<Banner> banners;
    private NewsRecyclerAdapter newsAdapter;
    private WebView wvWeb;
    private ViewPager viewPager;
    private LinearLayout relative;
    private TextView homeOddTxt, xOddTxt, awayOddTxt;
    private RelativeLayout homeOdd, xOdd, awayOdd;
    /**
     * Bet kinds passed to the bet dialogs; draw is 3 and away is 2, so the values do not follow
     * the home/draw/away order of the buttons.
     */
    private static final int HOME_BET = 1, AWAY_BET = 2, DRAW_BET = 3;
    private PlaceBetDialog placeBetDialog;
    private GameBetDialog gameBetDialog;
    private Verification18Dialog verification18Dialog;
    private AllLinks allLinks;
    private AlphaAnimation animation;
    private LinearLayout betOdds;
    private NestedScrollView scrollView;
    LinearLayout linear;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    /**
     * Read once when the fragment object is built, and used by refreshHeader and MyWebViewClient;
     * every lookup by key falls back to a fixed English text when the term is missing.
     */
    private LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

    /**
     * Number of top-news pages, capped at 4 by refreshHeader; onResume starts auto-scrolling only
     * when this is above 0.
     */
    int sizeOfTopNews = 0;
    /**
     * temp is the page the auto-scroll moves to next, and countUp is its direction, which flips at
     * either end of the pager.
     */
    private int temp = 0;
    private boolean countUp = true;
    /**
     * handler, timer and task are created together in onResume and stopped together; timer and
     * handler go back to null so the next onResume builds fresh ones.
     */
    private Handler handler;
    private Timer timer;
    private TimerTask task;
    /**
     * Loader for the picture banner, assigned only when addHeaderBanner finds a matching banner.
     */
    private Commercial commercial = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the layout params of the layout's root are not resolved against the
        // container.
        view = inflater.inflate(R.layout.fragment_news_home, null);
        context = view.getContext();
        recylerViewNewsItems = view.findViewById(R.id.recylerViewNewsItems);

        // The copy gives the adapter its own ArrayList, so removals here do not change the list
        // held in the store; the news items themselves are shared.
        if (MyApplication.getInstance().get("completedHomeScreenArrayList") != null)
            newsArrayList = new ArrayList<HomeScreenNews>((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("completedHomeScreenArrayList"));
        else
            newsArrayList = new ArrayList<>();

        linear = view.findViewById(R.id.linear);
        // Team terms are passed unchanged to every bet dialog that placeBet opens.
        teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");

        scrollView = view.findViewById(R.id.nestedScrollView);
        // Fades from full opacity to 20%, started on a tapped odds button as feedback; the same
        // instance is shared by all three buttons.
        animation = new AlphaAnimation(1.0f, 0.2f);
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");

        // refreshHeader must run after view, context, scrollView and the RecyclerView are
        // assigned, because it reads all of them.
        refreshHeader();

        // Only the tab that is visible at creation registers here; tabs shown later register in
        // setUserVisibleHint. newsAdapter is set by then because refreshHeader created it.
        if (getUserVisibleHint()) {
            MyApplication.getInstance().set("fragment", this);
            MyApplication.getInstance().set("adapter", newsAdapter);
        }

        addItems();

        return view;
    }

    /**
     * Chooses what the header shows from the stored "homeMatchOdds" game. No game hides both the
     * text block and the button row. Flag 1 shows the text block only. Flag 2 shows the buttons
     * when betting is enabled, and then either locks them or activates them. For any other flag,
     * neither view is changed from the layout's state.
     */
    public void setupOdds() {

        betOdds = view.findViewById(R.id.live_odds);
        homeOdd = view.findViewById(R.id.home_odd_button);
        xOdd = view.findViewById(R.id.x_odd_button);
        awayOdd = view.findViewById(R.id.away_odd_button);

        homeOddTxt = view.findViewById(R.id.odd_home);
        xOddTxt = view.findViewById(R.id.odd_x);
        awayOddTxt = view.findViewById(R.id.odd_away);

        relative = view.findViewById(R.id.relative);

        TextView explain = view.findViewById(R.id.explain);
        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        // Sets the default explanation text; for a flag 1 game it is replaced just below by the
        // "who will win" term.
        if (!appTerms.isEmpty()) {
            explain.setText(appTerms.get("homeGameBetInfo") != null ? appTerms.get("homeGameBetInfo").getTerm() : "Select the game results");
        }

        if (MyApplication.getInstance().get("homeMatchOdds") != null) {
            if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getFlag() == 1) {
                explain.setText(appTerms.get("whoWillWinn") != null ? appTerms.get("whoWillWinn").getTerm() : "Who will win?");
            }
            // Converted to a String because the "betMatchIds" map is keyed by match ids as
            // strings.
            String matchId = String.valueOf(((Games)MyApplication.getInstance().get("homeMatchOdds")).getMatchID());
            if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getFlag() == 2) {

                // The bet row is offered only when the stored AllLinks reports droidBetGameEnabled
                // as "1"; any other value hides both views.
                if (((AllLinks) MyApplication.getInstance().get("allLinks")).getDroidBetGameEnabled().equals("1")) {
                    relative.setVisibility(View.VISIBLE);
                    betOdds.setVisibility(View.VISIBLE);
                    homeOddTxt.setText(((Games) MyApplication.getInstance().get("homeMatchOdds")).getHomeShortName());
                    if (MyApplication.getInstance().get("appTerms") != null)
                        xOddTxt.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw") != null ?
                                ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw").getTerm().toUpperCase() : "DRAW");
                    awayOddTxt.setText(((Games) MyApplication.getInstance().get("homeMatchOdds")).getAwayShortName());

                    // "-" marks an odd that is not offered; a missing home odd hides the whole row
                    // before placed bets are checked.
                    if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getHomeOdd().equals("-")) {
                        betOdds.setVisibility(View.GONE);
                    } else {
                        // A match id found among this map's keys makes all three buttons dim and
                        // only show the bet-already-placed message; a null map or an absent key
                        // activates the buttons.
                        LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds");
                        if (map != null) {
                            Log.d("", "");
                            if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(matchId)) {
                                // The dimming is applied to the text views, while
                                // setupAvailableOdds sets the alpha of the button layouts.
                                homeOddTxt.setAlpha(0.4f);
                                homeOdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        placedBet();
                                    }
                                });
                                awayOddTxt.setAlpha(0.4f);
                                awayOdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        placedBet();
                                    }
                                });
                                xOddTxt.setAlpha(0.4f);
                                xOdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        placedBet();
                                    }
                                });
                            } else
                                setupAvailableOdds();
                        } else
                            setupAvailableOdds();
                    }
                } else {
                    relative.setVisibility(View.GONE);
                    betOdds.setVisibility(View.GONE);
                }
            } else if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getFlag() == 1) {
                // Flag 1 keeps the question text visible with no buttons, which matches placeBet
                // treating flag 1 as a live match.
                betOdds.setVisibility(View.GONE);
                relative.setVisibility(View.VISIBLE);
            }
        } else {
            relative.setVisibility(View.GONE);
            betOdds.setVisibility(View.GONE);
        }
    }

    /**
     * Gives each button a click handler that reads its odd from the store again at click time, so
     * an odd that has become "-" since setup shows the no-odds message instead of a dialog. A
     * missing draw or away odd also hides the whole row: with odds home "2.10", draw "-", away
     * "1.80", the listeners are set but the row is gone.
     */
    private void setupAvailableOdds() {
        homeOdd.setAlpha(1f);
        homeOdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fade plays before the dialog opens, even when the odd turns out to be
                // missing.
                view.startAnimation(animation);
                if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getHomeOdd().equals("-"))
                    noOdds();
                else
                    placeBet(HOME_BET);
            }
        });
        if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getxOdd().equals("-")) {
            betOdds.setVisibility(View.GONE);
        }
        xOdd.setAlpha(1f);
        xOdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animation);
                if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getxOdd().equals("-"))
                    noOdds();
                else
                    placeBet(DRAW_BET);
            }
        });
        if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getAwayOdd().equals("-")) {
            betOdds.setVisibility(View.GONE);
        }
        awayOdd.setAlpha(1f);
        awayOdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animation);
                if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getAwayOdd().equals("-"))
                    noOdds();
                else
                    placeBet(AWAY_BET);
            }
        });
    }

    /**
     * Shows the "noOddToBet" term, or the English default when that term is absent.
     */
    private void noOdds() {
        showDefaultNotification(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null ?
                "No odds to bet!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm());
    }

    /**
     * betHome is one of HOME_BET, DRAW_BET or AWAY_BET. Every dialog receives the same stored
     * game, the team terms, this bet kind, the home tournament name and the home match id.
     */
    private void placeBet(int betHome) {
        if (Settings.getUserR(context).equals("0")) {// jos nije Real User
            // For this user branch, both outcomes of the date test below open a PlaceBetDialog;
            // only droidRealBet values other than "1" or "0" open nothing.
            if (allLinks.getDroidRealBet().equals("1")) {

                // The active-from date must be in yyyy-MM-dd form; if it cannot be parsed, endDate
                // keeps the time it was created at.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date endDate = new Date();
                Calendar c = Calendar.getInstance();
                Date d = new Date();
                try {
                    endDate = sdf.parse(allLinks.getActiveRealBetFromDate());
                } catch (Exception ex) {
                }
                if (allLinks.getActiveRealBetFromDate().equals("") || d.after(endDate)) {
                    placeBetDialog = new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betHome, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                    placeBetDialog.showDialog();
                } else {
                    new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betHome, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID()).showDialog();
                }

            } else if (allLinks.getDroidRealBet().equals("0")) {
                new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betHome, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID()).showDialog();
            }
        } else if (!Settings.getUserR(context).equals("0")) {
            // An empty nickname always leads to the age verification dialog first, whatever the
            // match state or the link flags.
            if (Settings.getNickName(context).equals("")) {
                verification18Dialog = new Verification18Dialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betHome, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                verification18Dialog.showDialog();
            } else {
                // Flag 1 marks a live match, which cannot take a bet, so the user only gets the
                // liveMatchBet message.
                if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getFlag() != 1) {

                    if (allLinks.getDroidRealBet().equals("1")) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date endDate = new Date();
                        Calendar c = Calendar.getInstance();
                        Date d = new Date();
                        try {
                            endDate = sdf.parse(allLinks.getActiveRealBetFromDate());
                        } catch (Exception ex) {
                            // An unparsable date becomes the epoch, so any non-empty value that
                            // fails to parse counts as already passed.
                            endDate = new Date(0);
                        }
                        // An empty date or a date already passed enables the popup rule below;
                        // before that date, a PlaceBetDialog always opens.
                        if (allLinks.getActiveRealBetFromDate().equals("") || d.after(endDate)) {
                            // droidBetPopup "1" always opens the game dialog and "0" always opens
                            // the place dialog; any other value is a threshold compared with the
                            // user's stored bet count.
                            if (allLinks.getDroidBetPopup().equals("1")) {
                                gameBetDialog = new GameBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betHome, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                                gameBetDialog.showDialog();
                            } else if (allLinks.getDroidBetPopup().equals("0")) {
                                placeBetDialog = new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betHome, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                                placeBetDialog.showDialog();
                            } else if (Integer.parseInt(allLinks.getDroidBetPopup()) < Integer.parseInt(com.torlavia.settings.Settings.getNUmberUserBets(context))) {
                                gameBetDialog = new GameBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betHome, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                                gameBetDialog.showDialog();
                            } else if (Integer.parseInt(allLinks.getDroidBetPopup()) >= Integer.parseInt(com.torlavia.settings.Settings.getNUmberUserBets(context))) {
                                placeBetDialog = new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betHome, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                                placeBetDialog.showDialog();
                            }
                        } else {
                            new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betHome, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID()).showDialog();
                        }

                    } else if (allLinks.getDroidRealBet().equals("0")) {
                        new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betHome, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID()).showDialog();
                    }
                } else {
                    showDefaultNotification(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("liveMatchBet") == null ?
                            "Cannot bet on match that is live." : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("liveMatchBet").getTerm());
                }
            }
        }
    }

    /**
     * Shown for all three buttons once the featured match is found among the placed bets.
     */
    private void placedBet() {
        showDefaultNotification(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ?
                "Bet already placed!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm());
    }

    /**
     * context must be a MainActivity. The message is shown only when the activity's notification
     * view is GONE, so a second call within the 2.5 s display window is dropped rather than
     * queued.
     */
    public void showDefaultNotification(String data) {
        if (((MainActivity) context).notification.getVisibility() == View.GONE) {
            ((MainActivity) context).notification.setVisibility(View.VISIBLE);

            // Both stored values are unboxed by the casts, so "notificationHeight" must hold a
            // Long and "textSizeNotification" an Integer.
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, data, (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), ((MainActivity) context).notification, 2000, 500);

            // The Handler is created on the calling thread's looper; after 2500 ms it hides the
            // view again, which lets the next message through.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    ((MainActivity) context).notification.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }

    private void addItems() {

    }

    /**
     * Rebuilds the whole header and list from the store, so it can be called again after the
     * stored data changes; each call creates a new news adapter and adds another page-change
     * listener to the pager.
     */
    public void refreshHeader() {
        addSportsRadarView();
        setupOdds();

        Handler handler = new Handler();
        // Banners are read only when the delayed runnable runs, so a list stored during those 1500
        // ms is used; the runnable runs on the thread that called refreshHeader.
        handler.postDelayed(new Runnable() {
            public void run() {
                banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
                addHeaderBanner();
            }
        }, 1500);


        if (MyApplication.getInstance().get("completedHomeScreenArrayList") != null)
            newsArrayList = new ArrayList<HomeScreenNews>((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("completedHomeScreenArrayList"));
        else
            newsArrayList = new ArrayList<>();
        // topNewsList must be non-null because its size is read below, and "topNewsHeader" must
        // hold a Boolean for the unboxing cast.
        ArrayList<HomeScreenNews> topNewsList = (ArrayList<HomeScreenNews>) MyApplication.getInstance().get("topNewsList");
        boolean isTopNews = (boolean) MyApplication.getInstance().get("topNewsHeader");

        // The list scrolls inside the outer NestedScrollView, which is also passed to the adapter,
        // so nested scrolling is turned off on the RecyclerView itself.
        newsAdapter = new NewsRecyclerAdapter(newsArrayList, view.getContext(), getActivity().getSupportFragmentManager(), scrollView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recylerViewNewsItems.setLayoutManager(linearLayoutManager);
        recylerViewNewsItems.setItemAnimator(new DefaultItemAnimator());
        recylerViewNewsItems.setNestedScrollingEnabled(false);
        recylerViewNewsItems.setAdapter(newsAdapter);
        recylerViewNewsItems.setFocusable(false);

        // isTopNews only chooses which label the first header shows, top news or most-read news.
        TextView home_page_header_text1 = view.findViewById(R.id.first_header_tekst);
        if (isTopNews)
            home_page_header_text1.setText((appTerms.get("topNews") != null ? appTerms.get("topNews").getTerm() : "TOP NEWS"));
        else
            home_page_header_text1.setText((appTerms.get("mostReadNews") != null ? appTerms.get("mostReadNews").getTerm() : "MOST READ NEWS"));
        TextView home_page_header_text2 = view.findViewById(R.id.second_header_tekst);
        home_page_header_text2.setText((appTerms != null && appTerms.get("latestNews") != null ? appTerms.get("latestNews").getTerm() : "LATEST NEWS"));

        TextView no_data = view.findViewById(R.id.no_data);
        no_data.setText((appTerms != null && appTerms.get("noData") != null ? appTerms.get("noData").getTerm() : "No data available..."));

        viewPager = view.findViewById(R.id.flipper);
        radioGroup = view.findViewById(R.id.radio_group);

        // Caps the pager at 4 pages: 7 stored top items give 4 pages and 4 dots, and 2 items give
        // 2.
        if (topNewsList.size() > 4)
            sizeOfTopNews = 4;
        else
            sizeOfTopNews = topNewsList.size();
        // With no top news, the no-data text takes the pager's place and the dots are hidden.
        if (sizeOfTopNews == 0) {
            no_data.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            SwipeAdapter swipeAdapter = new SwipeAdapter(context, topNewsList, sizeOfTopNews, getActivity().getSupportFragmentManager());
            viewPager.setAdapter(swipeAdapter);

            // Clears the dots left by an earlier refreshHeader call, so they are not added twice.
            radioGroup.removeAllViews();
            for (int i = 0; i < sizeOfTopNews; i++) {

                // Each dot's id and child index equal its page index, which lets check(0) and
                // getChildAt(position) address the dot of a page directly.
                RadioButton button = new RadioButton(context);
                button.setButtonDrawable(R.drawable.grey_circle_swipe);
                // One value from dpToPx is used as both left and right padding, spacing the dots
                // apart.
                int dp = dpToPx(context);
                button.setPadding(dp, 0, dp, 0);
                button.setId(i);
                // Dots are disabled so a tap cannot change them; only the page listener repaints
                // them.
                button.setEnabled(false);
                radioGroup.addView(button, i);
                if(i == 0) {
                    button.setButtonDrawable(R.drawable.blue_circle_swipe);
                }
            }

            radioGroup.check(0);

            // The dots follow the pager through repainting rather than through the RadioGroup's
            // checked state.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Runs many times during a swipe: it paints every dot grey and then the
                    // current item's dot blue, using getCurrentItem rather than the position
                    // argument, so the blue dot moves when the pager changes its current item.
                    int position2 = viewPager.getCurrentItem();
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        RadioButton child = (RadioButton) radioGroup.getChildAt(i);
                        child.setButtonDrawable(R.drawable.grey_circle_swipe);
                    }
                    RadioButton blueChild = (RadioButton) radioGroup.getChildAt(position2);
                    blueChild.setButtonDrawable(R.drawable.blue_circle_swipe);
                }

                @Override
                public void onPageSelected(int position) {
                    // Both callbacks only read the current item and discard the value, so all dot
                    // repainting happens in onPageScrolled.
                    viewPager.getCurrentItem();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    viewPager.getCurrentItem();
                }
            });
        }
    }

    //odbacuje vesti stare vise od 10 dana
    private ArrayList<HomeScreenNews> lastTenDays(ArrayList<HomeScreenNews> newsList) {

        // Keeps items whose date and time are within 240 whole hours of now in either direction:
        // an item 239 hours old stays, one 241 hours old is dropped, and because the difference is
        // truncated, 240 hours 59 minutes still counts as 240.
        ArrayList<HomeScreenNews> twentyDayList = new ArrayList<>();

        for (HomeScreenNews news : newsList) {

            // The date and time fields are joined with a space and must together match yyyy-MM-dd
            // HH:mm:ss.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date databaseDate = null;

            try {
                databaseDate = simpleDateFormat.parse(news.getNewsDate() + " " + news.getNewsTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date yesterdayNow = new Date();
            // The absolute value makes items dated in the future count by their distance from now
            // as well.
            long difference = Math.abs(yesterdayNow.getTime() - databaseDate.getTime());
            // Milliseconds divided by 3,600,000 give whole hours, and the result fits an int.
            int calculatedDifferent = (int) (difference / (1000 * 60 * 60));

            if (calculatedDifferent <= 240) {
                twentyDayList.add(news);
            }
        }

        return twentyDayList;
    }

    /**
     * Removes from the first two positions of newsArrayList any entry equal, by
     * HomeScreenNews.equals, to an item of newsList. After a removal the same position is checked
     * again, because later items shift into it.
     */
    private void compareNewsListWithTop(ArrayList<HomeScreenNews> newsList) {

        boolean listsHaveSameItems = false;
        for (int i = 0; i < newsArrayList.size(); i++) {
            // Steps back one position after a removal: with newsArrayList [A, B, C] and newsList
            // [A], A is removed at 0, then B is checked at 0 and C at 1, leaving [B, C].
            if (listsHaveSameItems && i != 0) {
                listsHaveSameItems = false;
                --i;
            }

            if (i == 0 || i == 1) {
                for (HomeScreenNews news : newsList) {
                    // Iterates newsList and removes from newsArrayList, so changing one list does
                    // not disturb the iteration over the other; remove drops the first equal
                    // element.
                    if (newsArrayList.get(i).equals(news)) {
                        newsArrayList.remove(news);
                        listsHaveSameItems = true;
                    }
                }
            }
        }
    }

    /**
     * Shows at most one header ad: the first matching picture banner, or else a Google Mobile Ads
     * banner when allowed, with both areas hidden until one is chosen.
     */
    private void addHeaderBanner() {
        PictureBanner pictureBanner = view.findViewById(R.id.banner_picture);
        final RelativeLayout adSpace = view.findViewById(R.id.adspace);
        final AdView homeHeaderAdMob = new AdView(view.getContext());

        adSpace.setVisibility(View.GONE);
        pictureBanner.setVisibility(View.GONE);

        if (banners != null && banners.size() > 0) {
            boolean counter = false;
            String googleStatus = "";

            // googleStatus ends up holding the status of the last banner examined, which is the
            // last banner in the list whenever no picture banner matched.
            for (int i = 0; i < banners.size(); i++) {
                googleStatus = banners.get(i).getGoogleAdMobStatus();

                // A picture banner must have position "0", banner type "1" and page index "1"; the
                // first one that matches wins and ends the scan.
                if (banners.get(i).getPosition().equals("0") && banners.get(i).getBannerType().equals("1") && banners.get(i).getAppPageIndex().equals("1")) {
                    counter = true;
                    pictureBanner.setVisibility(View.VISIBLE);
                    // The banner's taps are handled through the activity's openWeb, so context
                    // must be a MainActivity.
                    commercial = new Commercial(context, banners.get(i), pictureBanner, ((MainActivity) context).openWeb);
                    commercial.loadData(0);
                    break;
                }
            }

            // The ad fallback needs both conditions: no picture banner matched and the last
            // banner's AdMob status is "1".
            if (!counter && googleStatus.equals("1")) {

                pictureBanner.setVisibility(View.GONE);
                homeHeaderAdMob.setAdSize(AdSize.BANNER);
                homeHeaderAdMob.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                adSpace.addView(homeHeaderAdMob);
                AdRequest adRequest = new AdRequest.Builder().build();
                homeHeaderAdMob.loadAd(adRequest);
                homeHeaderAdMob.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The ad view is removed and added again on load, with the space made
                        // visible only now, so nothing shows if the ad never loads.
                        adSpace.removeAllViews();
                        adSpace.setVisibility(View.VISIBLE);
                        adSpace.addView(homeHeaderAdMob);
                    }
                });
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A tab shown by a tap registers itself too, as onCreateView does for the first tab shown.
        if (isVisibleToUser && getView() != null) {
            // The view check skips hints that arrive before onCreateView, when newsAdapter is
            // still null.
            MyApplication.getInstance().set("fragment", this);
            MyApplication.getInstance().set("adapter", newsAdapter);
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    // ------------------------------------ W  E  B  V  I  E  W  ---------------------------------------
    private class MyWebViewClient extends WebViewClient {
        /**
         * The widget view is made visible once its page finishes loading.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // -2 is WebViewClient.ERROR_HOST_LOOKUP; other errors leave the page as the WebView
            // shows it.
            if (errorCode == -2) {
                hideErrorPage(view);
            }
        }

        /**
         * Replaces the failed page with the networkProblem term wrapped in an html tag, or with a
         * plain no-data text when that term is absent.
         */
        private void hideErrorPage(WebView view) {
            if (appTerms.get("networkProblem") != null)
                view.loadData("<html>" + appTerms.get("networkProblem").getTerm() + "</html>", "text/html; charset=utf-8", "UTF-8");
            else
                view.loadData("<html>No data</html>", "text/html; charset=utf-8", "UTF-8");
        }
    }

    /**
     * The stored home match id decides everything here: "0" or an empty id hides the widget, and
     * any other id sets up and loads it. The two conditions are exact complements, so one branch
     * always runs.
     */
    private void addSportsRadarView() {
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        fragmentManager = getActivity().getSupportFragmentManager();
        wvWeb = view.findViewById(R.id.wvWeb);
        if (!((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID().equals("0") && !((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID().equals("")) {
            wvWeb.setWebViewClient(new MyWebViewClient());
            wvWeb.getSettings().setDomStorageEnabled(true);
            wvWeb.getSettings().setJavaScriptEnabled(true);

            // A tap (not a drag) on the widget opens the full match screen
            wvWeb.setOnTouchListener(new View.OnTouchListener() {

                // Tracks a single gesture, so that a tap can be told apart from a drag inside the
                // widget.
                private int fingerState = FINGER_RELEASED;
                public static final int FINGER_RELEASED = 0;
                public static final int FINGER_TOUCHED = 1;
                public static final int FINGER_DRAGGING = 2;
                public static final int FINGER_UNDEFINED = 3;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // getAction keeps the pointer-index bits, so pointer down and up events from a
                    // second finger fall to the default case.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            fingerState = FINGER_TOUCHED;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (fingerState == FINGER_TOUCHED || fingerState == FINGER_DRAGGING) {
                                fingerState = FINGER_DRAGGING;
                            } else {
                                fingerState = FINGER_UNDEFINED;
                            }
                            break;
                        // Any UP not preceded by a drag opens the match screen, including one
                        // after a cancel or pointer event that set UNDEFINED; DOWN then UP opens
                        // it, while DOWN, MOVE, UP does not.
                        case MotionEvent.ACTION_UP:
                            if (fingerState != FINGER_DRAGGING) {
                                fingerState = FINGER_RELEASED;

                                Bundle args = new Bundle();
                                allLinks.getHomeMatchID();
                                args.putString("matchID", allLinks.getHomeMatchID());
                                // the match centre's bet dialogs get the league as placeBet does here
                                args.putString("league_name", allLinks.getHomeTournamentName());
                                // league_id receives the match id, as the last dialog argument in
                                // placeBet does.
                                args.putString("league_id", allLinks.getHomeMatchID());
                                fragment = new HomeScreenSR();
                                fragment.setArguments(args);
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.fragment_main, fragment);
                                // The back stack entry lets Back return from the match screen to
                                // this home screen.
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();

                            } else if (fingerState == FINGER_DRAGGING) {
                                fingerState = FINGER_RELEASED;
                            } else {
                                fingerState = FINGER_UNDEFINED;
                            }
                            break;
                        default:
                            fingerState = FINGER_UNDEFINED;
                    }

                    // Returning false leaves the event to the WebView, so scrolling and taps
                    // inside the widget still work.
                    return false;
                }
            });
            // The daylight-saving string is appended directly after the match id in the request.
            String dls = Utils.dayLightSavingTime();

            // The widget request carries the home match id, the daylight-saving string and the
            // user's language setting.
            String myWVURL = "https://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=2&match=" + allLinks.getHomeMatchID() + dls + "&apid=21&lang=" + Settings.getLanguage(context);

            wvWeb.getSettings().setJavaScriptEnabled(true);
            wvWeb.loadUrl(myWVURL);
        } else if (((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID().equals("0") || ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID().equals("")) {
            // No featured match means the widget takes no space at all.
            wvWeb.setVisibility(View.GONE);
        }
    }

    /**
     * Returns R.dimen._1dp in pixels for the current screen, truncated by the int cast, so a value
     * of 2.75 px becomes 2.
     */
    public int dpToPx(Context context) {
        Resources r = context.getResources();
        return (int) r.getDimension(R.dimen._1dp);
    }

    /**
     * Sorts the given list in place, with the most-viewed item first, and returns that same list.
     */
    private ArrayList<HomeScreenNews> sortingListByRanking(ArrayList<HomeScreenNews> newsList) {
        Collections.sort(newsList, new Comparator<HomeScreenNews>() {
            @Override
            public int compare(HomeScreenNews left, HomeScreenNews right) {
                // Views of 120 and 45 compare as 45 - 120 < 0, which puts the item with 120 views
                // first.
                return right.getNewsViews() - left.getNewsViews();
            }
        });

        return newsList;
    }

    /**
     * Stops auto-scrolling while the fragment is paused, so the pager is not moved while it is off
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();

        // cancel stops all future runs, and the null lets onResume know it must build a new timer
        // and task.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (task != null) {
            task.cancel();
        }

        // Drops page steps already posted but not yet run, so none lands after the pause.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (task != null) {
            task.cancel();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Restarts auto-scrolling, clears the adapter's add-clicked state, and reports a visit each
     * time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // sizeOfTopNews above 0 means refreshHeader gave the pager an adapter, which the scroll
        // step needs for its page count.
        if (sizeOfTopNews > 0) {
            if (timer == null) {
                timer = new Timer();
                handler = new Handler();
                // Kept in a final local so the task posts to the handler made here even after the
                // field is set to null.
                final Handler taskHandler = handler;
                // Auto-scrolls the top news pager back and forth
                task = new TimerTask() {

                    // Runs on the Timer's background thread, so the page change is posted to the
                    // main-thread Handler before the pager is touched.
                    @Override
                    public void run() {
                        taskHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (countUp) {

                                    // Moves one page at a time and bounces at the ends: with 4
                                    // pages it goes 0, 1, 2, 3, steps back to 2 and turns countUp
                                    // off, then goes 1, 0 and turns countUp back on.
                                    if (viewPager.getCurrentItem() + 1 < viewPager.getAdapter().getCount()) {
                                        temp = viewPager.getCurrentItem() + 1;
                                        viewPager.setCurrentItem(temp, true);
                                    } else if (viewPager.getCurrentItem() + 1 == viewPager.getAdapter().getCount()) {
                                        // At the last page the step goes back one and turns
                                        // countUp off, unless that lands on page 0 or below.
                                        temp = viewPager.getCurrentItem() - 1;
                                        viewPager.setCurrentItem(temp, true);
                                        countUp = temp <= 0;
                                    }
                                } else {
                                    // Going down, reaching page 0 or below switches the direction
                                    // back to up.
                                    temp = viewPager.getCurrentItem() - 1;
                                    viewPager.setCurrentItem(temp, true);
                                    if (temp <= 0) {
                                        countUp = true;
                                    }
                                }
                            }
                        });
                    }
                };
            }

            // The first step comes 4 s after resume, and one follows every 4 s after that.
            timer.schedule(task, 4000, 4000);
            // Any touch on the pager stops auto-scrolling until the next onResume; returning false
            // keeps manual swiping working.
            viewPager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }

                    if (task != null) {
                        task.cancel();
                    }

                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    return false;
                }
            });
        }

        // After an add-clicked state in the adapter, Util.stopPosition is reset to 0 and the list
        // is redrawn.
        if (newsAdapter != null) {
            if (newsAdapter.getAddClickedFlag()) {
                Util.stopPosition = 0;
                newsAdapter.notifyDataSetChanged();
            }
        }

        // Logged-in users are reported by getUserR and others by getUserD; the other two arguments
        // are fixed.
        if (Settings.isLoggedIn(context)) {
            Util.collectUserStats(context, "21", Settings.getUserR(context), "10");
        } else {
            Util.collectUserStats(context, "21", Settings.getUserD(context), "10");
        }
    }
}
