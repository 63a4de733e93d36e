/*
 * Runs the app's main screen: a toolbar with a navigation drawer, a horizontal top menu and one
 * fragment container into which every section, web page, quiz and bet dialog is opened. onCreate
 * builds the views from data the application object already holds (terms, menu parser, links,
 * top-menu cells). Menu taps arrive through the openFragment overloads, which swap fragments or
 * pass links to the openWeb variants. EventBus events, received between onStart and onStop, open
 * news, rankings, quiz and sports screens, show notifications, choose bet dialogs and slide the
 * top menu. The anim/imageItem pair, openingWeb, the back stack and the shared "fragment" entry
 * link these paths: they decide duplicate taps, whether leaving counts as going to the background,
 * and which top-menu cell is highlighted.
 */
package com.torlavia.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import com.commericalmeritum.OpenWeb;
import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.activities.YoutubeActivity;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.SendUserStat;
import com.tordebex.activities.CreateDrawerAdapter;
import com.tordebex.adapters.ToolbarAdapter;
import com.tordebex.pojo.AppTerm;
import com.tordebex.pojo.HandleFragments;
import com.tordebex.pojo.MenuCell;
import com.tordebex.pojo.WraperParser;
import com.esports.service.main.AsyncResponsePush;
import com.esports.service.main.SendToken;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.NoInternetDialog;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.adapters.topMenu.TopMenuAdapter;
import com.torlavia.adapters.topMenu.TopMenuItemClickEvent;
import com.torlavia.adapters.topMenu.TopMenuState;
import com.torlavia.download.DownloadFacebookProfilePicture;
import com.torlavia.download.FacebookPictureResponse;
import com.torlavia.download.Redownload;
import com.torlavia.fantasygame.DownloadUserBets;
import com.torlavia.fantasygame.GameBetDialog;
import com.torlavia.fantasygame.PlaceBetDialog;
import com.torlavia.fantasygame.Verification18Dialog;
import com.torlavia.fragments.ContactUsFragment;
import com.torlavia.fragments.NewsDetailsFragment;
import com.torlavia.fragments.WebSocialFragment;
import com.torlavia.fragments.home.CuriosidadesFragment;
import com.torlavia.fragments.home.HomeFragment;
import com.torlavia.fragments.homefragment.FanPagesFragment;
import com.torlavia.fragments.homefragment.HomeScreenFragment;
import com.torlavia.fragments.homefragment.MatchesFragment;
import com.torlavia.fragments.homefragment.NewsHomeFragment;
import com.torlavia.fragments.homefragment.RedesSocialesFragment;
import com.torlavia.fragments.livescores.LiveScoresFragment;
import com.torlavia.fragments.livescores.SportsRadarFragment;
import com.torlavia.fragments.predicitions.PredictionsFragment;
import com.torlavia.fragments.standings.LeaguesFragment;
import com.torlavia.fragments.standings.TeamRankingScoreFragment;
import com.torlavia.fragments.statistics.AsyncResponse;
import com.torlavia.fragments.statistics.StatisticsFragment;
import com.torlavia.models.EventsObjects;
import com.torlavia.models.events.NewsDetailsEvent;
import com.torlavia.models.events.OpenMoreNewsEvent;
import com.torlavia.models.events.OpenQuizActivity;
import com.torlavia.models.events.OpenSportsRadarScreen;
import com.torlavia.models.events.PlaceBetEvent;
import com.torlavia.models.events.ShowNotificationEvent;
import com.torlavia.models.events.ToolbarStateEvent;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.LoginLogoutDialog;
import com.torlavia.pojo.Standing;
import com.torlavia.pushnotifications.NotificationUtils;
import com.torlavia.quiz.SendQuestions;
import com.torlavia.quizconcept.QuizActivity;
import com.torlavia.quizconcept.fragments.QuizFragment;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;
import com.torlavia.util.QuizUtil;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback target for its helpers: the profile picture download, the token upload,
 * the drawer and toolbar menus and the hidden web screen are each handed this activity, and their
 * results come back through returnPicture, beginPushResponse, openFragment, dismisPopUp and
 * loadedSite.
 */
public class MainActivity extends AppCompatActivity
        implements FacebookPictureResponse, HandleFragments, OpenWeb, AsyncResponsePush, AsyncResponse {
    //status vars
    public boolean openingWeb = false;
    /**
     * Only read in onStop, where an existing no-internet dialog is removed so it does not outlive
     * the visible activity.
     */
    private NoInternetDialog noInternetDialog;

    /**
     * Created only for registered users, at most once while firstTimeInApp is true; onResume
     * dismisses its bet result dialog when the links enable the bet game with "1".
     */
    public DownloadUserBets downloadUserBets;
    //fragments
    public FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * The screen most recently built by this activity. loadedSite shows whatever this field holds,
     * so between a hidden web load and its callback it must still point at that web screen.
     */
    public Fragment fragment;
    public Bundle bundle;
    public OpenWeb openWeb;
    public MainActivity mainActivity;
    private FrameLayout frameLayout;

    /**
     * Banner area for short error messages: made visible, filled by Utils.makeNotification and
     * hidden again by a delayed runnable after 2000 ms.
     */
    public RelativeLayout notification;
    //activities
    public MainActivity activity;
    private LoginLogoutDialog loginLogoutDialog;
    //navigation drawer
    private View view;
    /**
     * Created in onCreate on the main thread; used to delay the quiz highlight and the start of
     * the top-menu slide.
     */
    private Handler handler;
    /**
     * Spinner of the menu item whose tap is currently loading. Each openFragment call hides the
     * previous one before storing the new one, and closeDrawer, loadedSite and drawer closing hide
     * it.
     */
    private AVLoadingIndicatorView anim;
    /**
     * Icon of the item whose tap left something loading. openFragment compares a new tap's icon
     * with this reference to spot a duplicate; closeDrawer and onResume (after a web visit) set it
     * to null so the next tap counts as new.
     */
    private ImageView imageItem;
    private CoordinatorLayout frame;
    /**
     * Shared flash from full to 20% opacity, started on the tapped item's view or icon to
     * acknowledge a tap.
     */
    private AlphaAnimation animation = new AlphaAnimation(1.0f, 0.2f);
    private Toolbar toolbar;
    private ToolbarAdapter toolbarAdapter;
    /**
     * Drawer menu built by refreshMenu or refreashAdapter; onBackPressed closes it whenever it
     * exists.
     */
    private CreateDrawerAdapter createDrawerAdapter;
    private Context context;
    //menu vars
    private PopupWindow pw;
    /**
     * Header of the drawer that opens the login/logout dialog; which of the two header views it
     * points to depends on the bottom-toolbar setting.
     */
    private RelativeLayout menuHeader;
    private ImageView ivAvatar;
    /**
     * Copy of the application's terms converted to the drawer adapter's AppTerm type;
     * refreashAdapter reuses it, so refreshMenu must have run first.
     */
    private LinkedHashMap<String, AppTerm> termsForModul;
    private DrawerLayout drawer;
    /**
     * This activity as the HandleFragments delegate handed to the drawer adapter.
     */
    private HandleFragments delegate = this;
    /**
     * Counts drawer closes since the last refreashAdapter call; only the close that finds it at 0
     * rebuilds the adapter.
     */
    private int adapterRefreash = 0;
    /**
     * True until the bets of a registered user are downloaded; onStop sets it back to true when
     * the app goes to the background, so the next return downloads them again.
     */
    private boolean firstTimeInApp = true;
    /**
     * Start of the current visible period, set in onStart and turned into seconds spent in onStop.
     */
    long currentTime;
    private Redownload redownload = MyApplication.getInstance().getRedownload();
    private boolean clickableStandings = false;
    /**
     * Push state sent with the token: "7" when notifications are enabled for the app, "0" when
     * not.
     */
    String pushValue = "";
    /**
     * Read once when the activity object is built. onResume checks it for null, while the bet
     * handler reads it unchecked, so it must already be in the store before a bet event arrives.
     */
    private AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
    public boolean openedWebTab = false;
    /**
     * Navigation icon taken from the toolbar after the drawer toggle has set it, passed on to
     * every drawer adapter.
     */
    private Drawable toolbarIcon;

    private RecyclerView rvTopMenu;
    private TopMenuAdapter topMenuAdapter;
    /**
     * Measured height of the top menu in pixels, read 200 ms after setup so layout has run; hiding
     * moves the menu up by this amount, and if it is still 0 the hide has no visible effect.
     */
    private int rvTopMenuHeight;
    private int actionBarHeight;
    /**
     * The slide animation last built by moveRecyclerView; the delayed runnable starts whichever
     * animation this holds when it runs.
     */
    private Animation currentTopMenuAnimation;
    private RelativeLayout rlActivityContainer;
    private int lastClickedTopMenuIndex = 0; //default value - home
    /**
     * Shown or hidden state of the top menu; updateToolbarState only animates on a change of
     * state, so repeated hide or show events do nothing.
     */
    private TopMenuState topMenuState = TopMenuState.SHOWN;

    //End of menu vars
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar shows no title text; the drawer toggle and the top menu take its place.
        getSupportActionBar().setTitle("");
        context = this;
        frame = findViewById(R.id.coordiantor);
        drawer = findViewById(R.id.drawer_layout);
        // A transparent scrim leaves the content under the open drawer undimmed.
        drawer.setScrimColor(Color.TRANSPARENT);
        // Root content view, used only for its window token when hiding the soft keyboard.
        view = this.getWindow().getDecorView().findViewById(android.R.id.content);
        // Published in the application store under "guestContext" for code that reads it from
        // there.
        MyApplication.getInstance().set("guestContext", context);
        loginLogoutDialog = new LoginLogoutDialog(this, fragmentManager);
        activity = this;
        openWeb = this;

        notification = findViewById(R.id.rlSplashScreenMessageNotification);
        notification.setVisibility(View.GONE);

        mainActivity = this;
        handler = new Handler();

        TypedValue tv = new TypedValue();
        // If the theme does not resolve the action bar size, actionBarHeight stays 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        frameLayout = findViewById(R.id.fragment_main);
        rlActivityContainer = findViewById(R.id.rlActivityContainer);

        //Registered users get their bets downloaded
        if (!Settings.getUserR(context).equals("0") && firstTimeInApp) {
            // Runs on the thread pool so the bet download does not block onCreate; the flag set
            // right after keeps onResume from starting a second download in the same session.
            downloadUserBets = new DownloadUserBets(context);
            downloadUserBets.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            firstTimeInApp = false;
            Log.i("download_userbet_data", "download_userbet_data");
        }
        // The toggle links the toolbar's navigation button to the drawer; its overridden callbacks
        // also dismiss the stored popup and reset the loading spinner.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                // The popup window stored by dismisPopUp belongs to the drawer menu, so it is
                // dismissed whenever the drawer closes.
                if (pw != null) {
                    pw.dismiss();
                }

                // A finished background redownload is applied only when the drawer closes and
                // terms and parser are both present; clearing the flag right after makes the menu
                // rebuild once per finished download.
                if (MyApplication.getInstance().isNewRedownloadisFinished() && MyApplication.getInstance().get("appTerms") != null && MyApplication.getInstance().get("wParser") != null) {
                    refreshMenu();
                    MyApplication.getInstance().setNewRedownloadisFinished(false);
                }

                // Closing the drawer stops whatever item spinner was running and shows its icon
                // again.
                if (anim != null) {
                    anim.setVisibility(View.INVISIBLE);
                }
                if (imageItem != null) {
                    imageItem.setVisibility(View.VISIBLE);
                }
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                Context context = getBaseContext();
                // Any open soft keyboard is hidden as soon as the drawer starts to slide.
                InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Bringing the drawer to the front and requesting layout keeps it drawn above the
                // content while it moves.
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
                if (pw != null) {
                    pw.dismiss();
                }
            }
        };
        drawer.addDrawerListener(toggle);
        // syncState draws the toggle's icon for the current drawer state, which must happen before
        // the icon is captured into toolbarIcon.
        toggle.syncState();

        toolbarIcon = toolbar.getNavigationIcon();
        TextView userName = findViewById(R.id.tvNameOfUser);
        // The greeting is only set when the terms are loaded; a missing term falls back to fixed
        // English text. For a logged-in user the "holaUser" term is joined to the stored name with
        // ", ", so a term "Hi" gives "Hi, " followed by the name.
        if (MyApplication.getInstance().get("appTerms") != null) {
            if (!Settings.isLoggedIn(getApplicationContext())) {
                if (((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("holaGuest") == null) {
                    userName.setText("Hello Guest");
                } else {
                    userName.setText(((com.torlavia.pojo.AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("holaGuest")).getTerm());
                }
            } else {

                if (((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("holaUser") == null) {
                    userName.setText("Hello");
                } else {
                    userName.setText(((com.torlavia.pojo.AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("holaUser")).getTerm() + ", " + Settings.getName(getApplicationContext()));
                }
            }
        }
        // Picks the header layout and starts the profile picture download before the menu is
        // built.
        refreshUserPictureLayouts();
        // The drawer menu needs both terms and parser; without either, it stays unbuilt until a
        // drawer close finds a finished redownload.
        if (MyApplication.getInstance().get("appTerms") != null) {
            if (MyApplication.getInstance().get("wParser") != null) {
                refreshMenu();
            }
        }
        // Home is committed with the back stack name "first_fragment", which clearHomeFrag looks
        // for and which makes the back stack count 1 on a fresh start.
        showHomeScreenFragment();

        ImageView backBtn = findViewById(R.id.rankings_button);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clickableStandings blocks repeat taps. An online tap sets it, and only
                // enableRankings clears it.
                if (!clickableStandings) {
                    // Offline taps show the banner instead and leave clickableStandings false, so
                    // the user can tap again once connected. The terms map must be loaded here,
                    // since its get is called without a null check.
                    if (Util.isNetworkConnected(context)) {
                        fragment = new PredictionsFragment();
                        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                        clickableStandings = true;
                    } else {
                        notification.setVisibility(View.VISIBLE);
                        GFMinimalNotificationStyle type = GFMinimalNotificationStyle.ERROR;
                        String text = "";
                        if (((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem") == null) {
                            text = "No internet connection...";
                        } else {
                            text = ((com.torlavia.pojo.AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm();
                        }
                        // Arguments after the container are the display duration and animation
                        // duration in milliseconds; the banner is hidden by the runnable below
                        // after the same 2000 ms.
                        Utils.makeNotification(type, context, text, (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), notification, 2000, 500);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                notification.setVisibility(View.GONE);
                            }
                        }, 2000);

                    }
                }
            }
        });

        //find if notification service is on or off
        boolean isNotificationEnabled = Util.isNotificationEnabled(context);
        // pushValue is computed before the token is sent because it is one of the token request's
        // arguments.
        if (isNotificationEnabled) {
            pushValue = "7";
        } else {
            pushValue = "0";
        }
        //sending token
        SendToken token = new SendToken(getApplicationContext(), "21", com.torlavia.settings.Settings.getRegIdToken(context), pushValue);
        token.asyncResponsePush = this;
        token.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Receives the local broadcasts registered in onResume; a completed registration
        // subscribes the device to the "global" messaging topic.
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to the `global` topic
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                }
            }
        };

        rvTopMenu = findViewById(R.id.rvTopMenu);
        // The top menu exists only when the application store holds "topMenuCells"; without them
        // topMenuAdapter stays null, and every later path that notifies it assumes the cells were
        // present.
        List<MenuCell> menuCells = (List<MenuCell>) MyApplication.getInstance().get("topMenuCells");
        if (menuCells != null) {
            // The adapter also takes the screen width and the selected and unselected colours,
            // which it uses to size and colour its cells.
            topMenuAdapter = new TopMenuAdapter(new DiffUtil.ItemCallback<MenuCell>() {
                @Override
                public boolean areItemsTheSame(@NonNull MenuCell oldItem, @NonNull MenuCell newItem) {
                    return false;
                }

                @Override
                public boolean areContentsTheSame(@NonNull MenuCell oldItem, @NonNull MenuCell newItem) {
                    return false;
                }
            }, (int) MyApplication.getInstance().get("screenWidth"), ContextCompat.getColor(this, R.color.yellow_header_color), ContextCompat.getColor(this, R.color.transparent));
            // The list is submitted before the adapter is attached, so the first layout already
            // has all cells.
            topMenuAdapter.submitList(menuCells);
            rvTopMenu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            rvTopMenu.setAdapter(topMenuAdapter);

            // After 200 ms the view has been laid out: all cells are redrawn with payload 0 (home
            // selected) and the real height is stored for hiding.
            rvTopMenu.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topMenuAdapter.notifyItemRangeChanged(0, topMenuAdapter.getItemCount(), 0);
                    rvTopMenuHeight = rvTopMenu.getHeight();
                }
            }, 200);

            // Tags given to the top-menu screens by the four-argument openFragment and the
            // top-menu click handler; only fragments with one of these tags move the highlight.
            List<String> fragmentTags = new ArrayList<>();
            fragmentTags.add("menuHome");
            fragmentTags.add("menuLive");
            fragmentTags.add("menuStatistics");
            fragmentTags.add("menuRankings");
            fragmentTags.add("menuQuiz");

            // Keeps the top-menu highlight in line with the back stack after every change,
            // including pops by the back button.
            fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    Log.d("fragment_backstack", String.valueOf(fragmentManager.getBackStackEntryCount()));
                    // One entry left means only the home entry remains, so payload 0 highlights
                    // home.
                    if (fragmentManager.getBackStackEntryCount() == 1) {
                        topMenuAdapter.notifyItemRangeChanged(0, topMenuAdapter.getItemCount(), 0);
                    } else {
                        // Otherwise every attached fragment carrying a menu tag sends the adapter
                        // its index as the payload; for example a fragment tagged "menuLive" sends
                        // the adapter's index for that term.
                        List<Fragment> fragments = fragmentManager.getFragments();
                        for (Fragment f : fragments) {
                            if (f.getTag() != null && fragmentTags.contains(f.getTag())) {
                                topMenuAdapter.notifyItemRangeChanged(0, topMenuAdapter.getItemCount(), topMenuAdapter.getIndexForMenuTerm(f.getTag()));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and unregistration at the start of onStop mean events are only handled
        // while the activity is visible.
        EventBus.getDefault().register(this);
        // Marks the start of the time-spent measurement that onStop completes.
        currentTime = System.currentTimeMillis();
    }

    /**
     * Refresh menu layout for facebook image and layout
     */
    public void refreshUserPictureLayouts() {
        // Without a parser no header is chosen, so on a first call menuHeader and ivAvatar stay
        // null and no header click listener is set.
        if (MyApplication.getInstance().get("wParser") != null) {
            // With the bottom toolbar ("1") the first header and its picture are used; otherwise
            // that header is hidden and the second header and picture are used.
            if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                menuHeader = findViewById(R.id.navigation_header1);
                menuHeader.setVisibility(View.VISIBLE);
                ivAvatar = findViewById(R.id.user_picture1);
            } else {
                menuHeader = findViewById(R.id.navigation_header1);
                menuHeader.setVisibility(View.GONE);
                menuHeader = findViewById(R.id.navigation_header);
                ivAvatar = findViewById(R.id.user_picture);
            }
        }
        // Tapping the chosen header opens the login/logout dialog created in onCreate.
        if (menuHeader != null) {
            menuHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginLogoutDialog.showDialog();
                }
            });
        }

        // The close icon inside the drawer closes it from the start edge.
        ImageView closeIcon = findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        //downloading facebook data
        if (!com.torlavia.settings.Settings.getFacebookProfilePicture(getApplicationContext()).equals("0")) {
            // The stored picture setting is passed to the download task, which reports back
            // through returnPicture; "0" means no picture and skips the download.
            DownloadFacebookProfilePicture d = new DownloadFacebookProfilePicture();
            d.facebookPictureResponse = this;
            d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, com.torlavia.settings.Settings.getFacebookProfilePicture(getApplicationContext()));
        }
    }

    /**
     * Shows the given text in the error-styled banner for 2000 ms, then hides the banner.
     */
    public void showNotification(String text) {
        notification.setVisibility(View.VISIBLE);
        GFMinimalNotificationStyle type = GFMinimalNotificationStyle.ERROR;
        Utils.makeNotification(type, context, text, (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), notification, 2000, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notification.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Called from outside this class to re-enable the rankings button after the screen it opened
     * is done.
     */
    public void enableRankings() {
        clickableStandings = false;
    }

    /**
     * Closes the drawer if it is open, otherwise pops the back stack.
     */
    @Override
    public void onBackPressed() {
        // When the drawer is open, back only closes it and its popup; the back stack is untouched.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            if (pw != null) {
                pw.dismiss();
            }
        } else {
            // The bottom entry is never popped, so home stays; super.onBackPressed is never
            // called, so back never finishes the activity from here.
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack();
            }
        }
        // The drawer adapter is closed on every back press, whether or not the drawer was open.
        if (createDrawerAdapter != null) {
            createDrawerAdapter.close();
            if (pw != null) {
                pw.dismiss();
            }
        }
    }

    /**
     * Goes back to the splash screen when the data has to be checked again, otherwise
     * redownloads the data when it was flagged for it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // When the data has to be checked again, the activity hands over to the splash screen.
        if (Util.chekingData()) {
            // finish is requested before the splash screen is started and the method returns, so
            // none of the resume work below runs for this instance.
            Intent myIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            this.finish();
            startActivity(myIntent);
            return;
        }

        // Cleared on every return, so only a web launch made after this resume marks the next
        // onStop as a web visit. Back from a web page, its menu item may be opened again.
        if (openingWeb) {
            imageItem = null;
        }
        openingWeb = false;

        // A bet result dialog left open by the bet download is dismissed on return while the bet
        // game is enabled with "1".
        if (allLinks != null) {
            if (allLinks.getDroidBetGameEnabled().equals("1")) {
                if (downloadUserBets != null) {
                    if (downloadUserBets.betResultDialog != null) {
                        downloadUserBets.betResultDialog.dismis();
                    }
                }
            }
        }
        // Hides any soft keyboard left open when the activity comes back.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // The drawer is closed on return so the user lands on the content.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        // The "redownloadData" entry must already hold a Boolean, since this cast unboxes it.
        // onStop sets it to true when the app goes to the background.
        if ((Boolean) MyApplication.getInstance().get("redownloadData")) {
            //Registered users get their bets downloaded
            if (!Settings.getUserR(context).equals("0") && firstTimeInApp) {
                // Same once-per-session rule as in onCreate: firstTimeInApp was set back to true
                // by onStop, so a return from the background downloads the bets again.
                downloadUserBets = new DownloadUserBets(context);
                downloadUserBets.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                firstTimeInApp = false;
                Log.i("download_userbet_data", "download_userbet_data");
            }
            // Registered users redownload in place; guests are sent to GuestActivity with the flag
            // still true, and this activity finishes.
            if (!Settings.getUserR(context).equals("0")) {
                redownload.downloadData();
            } else {
                MyApplication.getInstance().set("redownloadData", true);
                Intent myIntent = new Intent(context, GuestActivity.class);
                startActivity(myIntent);
                finish();
            }
        }

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("pushNotification"));

        // clearing the notification tray
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // One unregister call removes the receiver for both filters it was registered with in
        // onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onStop() {
        // Unregistered before the rest of onStop, so no event is handled once the activity is
        // stopping.
        EventBus.getDefault().unregister(this);
        super.onStop();
        // The login/logout dialog is removed so it does not remain attached to a stopped activity.
        loginLogoutDialog.removeDialog();

        // Counts as going to the background only when no web page was opened from here, the app is
        // in the background and no video screen is active; then data is marked for redownload and
        // stats are sent if online.
        if (!openingWeb && NotificationUtils.isAppIsInBackground(this) && !MyApplication.getInstance().isYoutubeActive()) {
            MyApplication.getInstance().set("redownloadData", true);
            firstTimeInApp = true;
            //sending user stats
            if (Util.isNetworkConnected(context)) {
                // Both stat uploads use app id "21" and run on the thread pool so onStop does not
                // wait for them.
                new SendUserImpressionsAndClicks(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new SendUserStat(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        Log.i("loging", "stop");

        // code for time spent.
        long currentSpendedTime = System.currentTimeMillis() - currentTime;
        // Integer division to whole seconds: 95,400 ms since onStart gives 95 s, the remaining 400
        // ms being dropped.
        currentSpendedTime = currentSpendedTime / 1000; // Convert into seconds
        // The seconds of this visible period are passed on to Utils.measureTime.
        Utils.measureTime(getApplicationContext(), currentSpendedTime);
        if (noInternetDialog != null) {
            noInternetDialog.removeNoInternetDialog();
        }

    }

    /**
     * Built in onCreate; registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver broadcastReceiver;


    /**
     * Sets the downloaded profile picture
     *
     * @param bitmap
     */
    @Override
    public void returnPicture(Bitmap bitmap) {
        // ivAvatar is set only when refreshUserPictureLayouts found a parser, so the picture
        // download should only run after that.
        ivAvatar.setImageBitmap(bitmap);
    }

    /**
     * Refresh menu
     */
    public void refreshMenu() {
        // The terms map must already be in the application store; a null map here fails on
        // entrySet.
        LinkedHashMap<String, com.torlavia.pojo.AppTerm> terms = (LinkedHashMap<String, com.torlavia.pojo.AppTerm>) MyApplication.getInstance().get("appTerms");
        termsForModul = new LinkedHashMap<>();
        // Each stored term is rebuilt as the AppTerm type the drawer adapter takes, keeping its id
        // and text; LinkedHashMap keeps the terms in their stored order.
        for (Map.Entry<String, com.torlavia.pojo.AppTerm> entry : terms.entrySet()) {
            AppTerm appTerm = new AppTerm();
            appTerm.setTermID(entry.getValue().getTermID());
            appTerm.setTerm(entry.getValue().getTerm());
            termsForModul.put(entry.getKey(), appTerm);
        }
        // A new adapter replaces any earlier one; it receives the parser, the drawer, the
        // converted terms, the fragment manager, this activity as delegate, the container, the
        // toolbar and its captured navigation icon.
        createDrawerAdapter = new CreateDrawerAdapter((WraperParser) MyApplication.getInstance().get("wParser"), this, drawer, termsForModul, getSupportFragmentManager(), delegate, frameLayout, toolbar, toolbarIcon);
        // With the bottom toolbar the drawer is locked closed, so it cannot be swiped open;
        // otherwise no lock is set.
        if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        }
    }

    /**
     * Home screen
     */
    private void showHomeScreenFragment() {

        // Called once from onCreate to put the home screen into the container.
        fragment = new HomeFragment();
        fragmentManager = getSupportFragmentManager();

        // The back stack name "first_fragment" is what clearHomeFrag pops, and reordering lets the
        // transaction be optimised with others committed with it.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_main, fragment).addToBackStack("first_fragment")
                .setReorderingAllowed(true)
                .commit();
    }

    /**
     * Open fragment according menu code
     *
     * @param menuCode     Number of the menu code
     * @param view         View of the item
     * @param progressBar  Progressbar to stop when is on its way to load the page
     * @param imageItem
     * @param toolbarA
     */
    @Override
    public void openFragment(String menuCode, View view, AVLoadingIndicatorView progressBar, ImageView imageItem, ToolbarAdapter toolbarA) {
        // Quiz and TV guide are opened by the four-argument overload.
        if (menuCode.equals("500") || menuCode.equals("21")) {
            // Quiz and the fixed TV-guide page are delegated; the toolbar's open child view and
            // popup are then closed here, since the four-argument overload knows nothing of the
            // toolbar.
            openFragment(menuCode, view, progressBar, imageItem);
            if (toolbarA != null) {
                toolbarA.closeChildView("1");
                if (pw != null) {
                    pw.dismiss();
                }
            }
            return;
        }
        // The previous tap's spinner and icon are reset before the duplicate check, which compares
        // against the old stored icon.
        if (anim != null) {
            anim.setVisibility(View.INVISIBLE);
        }
        if (this.imageItem != null) {
            this.imageItem.setVisibility(View.VISIBLE);
        }

        // duplicateFlag is set when the tapped item is the one the previous tap left loading. The
        // web cases then only flash the item and close the drawer instead of launching the link
        // again.
        boolean duplicateFlag = false;
        //check if item is already loading
        if (this.imageItem == imageItem) {
            duplicateFlag = true;
        }

        // The new spinner and icon become the loading pair that loadedSite and closeDrawer later
        // reset.
        anim = progressBar;
        this.imageItem = imageItem;
        // Each code maps to one destination: section codes swap the container's fragment, link
        // codes open a web page and record a stat, and unknown codes do nothing.
        switch (menuCode) {
            case "1":
                // Home is skipped when the application store's "fragment" entry is a
                // HomeScreenFragment; this check reads the entry directly, not through
                // shownFragment.
                if (MyApplication.getInstance().get("fragment") instanceof HomeScreenFragment) {
                    ((MainActivity) context).closeDrawer();
                } else {
                    // The stack is cleared and any earlier "first_fragment" entry popped, so the
                    // new home screen is again the only entry named "first_fragment".
                    Util.clearFragmentBackStack(fragmentManager);
                    view.startAnimation(animation);
                    clearHomeFrag();
                    fragment = new HomeFragment();
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .addToBackStack("first_fragment")
                            .commit();
                    ((MainActivity) context).closeDrawer();
                }
                // With the bottom toolbar in use, its open child view and the menu popup are
                // closed after the navigation.
                if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                    if (toolbarA != null) {
                        toolbarA.closeChildView("1");
                        if (pw != null) {
                            pw.dismiss();
                        }
                    }
                }
                break;
            case "10":
                // Re-tapping the news page while it is the shown screen only closes the drawer
                // instead of rebuilding it.
                if (shownFragment() instanceof NewsHomeFragment) {
                    ((MainActivity) context).closeDrawer();
                } else {
                    Util.clearFragmentBackStack(fragmentManager);
                    view.startAnimation(animation);
                    // News, matches, social and fan pages all open as one HomeScreenFragment,
                    // which gets the tapped code under "openPage" to choose its starting page.
                    fragment = new HomeScreenFragment();
                    bundle = new Bundle();
                    bundle.putString("openPage", "10");
                    fragment.setArguments(bundle);
                    // This replace is not added to the back stack, so after the clear there is no
                    // entry for back to pop.
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .commit();
                    ((MainActivity) context).closeDrawer();
                }
                if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                    if (toolbarA != null) {
                        toolbarA.closeChildView("1");
                        if (pw != null) {
                            pw.dismiss();
                        }
                    }
                }

                break;
            case "680":
                if (shownFragment() instanceof MatchesFragment) {
                    ((MainActivity) context).closeDrawer();
                } else {
                    Util.clearFragmentBackStack(fragmentManager);
                    view.startAnimation(animation);
                    fragment = new HomeScreenFragment();
                    bundle = new Bundle();
                    bundle.putString("openPage", "680");
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .commit();
                    ((MainActivity) context).closeDrawer();
                }
                if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                    if (toolbarA != null) {
                        toolbarA.closeChildView("1");
                        if (pw != null) {
                            pw.dismiss();
                        }
                    }
                }
                break;
            case "370":
                if (shownFragment() instanceof RedesSocialesFragment) {
                    ((MainActivity) context).closeDrawer();
                } else {
                    Util.clearFragmentBackStack(fragmentManager);

                    view.startAnimation(animation);
                    fragment = new HomeScreenFragment();
                    bundle = new Bundle();
                    bundle.putString("openPage", "370");
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .commit();

                    ((MainActivity) context).closeDrawer();
                }
                if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                    if (toolbarA != null) {
                        toolbarA.closeChildView("1");
                        if (pw != null) {
                            pw.dismiss();
                        }
                    }
                }
                break;
            case "420":
                if (shownFragment() instanceof FanPagesFragment) {
                    ((MainActivity) context).closeDrawer();
                } else {
                    Util.clearFragmentBackStack(fragmentManager);
                    view.startAnimation(animation);
                    fragment = new HomeScreenFragment();
                    bundle = new Bundle();
                    bundle.putString("openPage", "420");
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .commit();
                    ((MainActivity) context).closeDrawer();
                }
                if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                    if (toolbarA != null) {
                        toolbarA.closeChildView("1");
                        if (pw != null) {
                            pw.dismiss();
                        }
                    }
                }
                break;
            case "50":
                Util.clearFragmentBackStack(fragmentManager);
                view.startAnimation(animation);
                // Fragments opened from this overload carry no tag, so the back stack listener
                // does not move the top-menu highlight for them.
                fragment = new LiveScoresFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment)
                        .addToBackStack(null)
                        .commit();
                if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                    if (toolbarA != null) {
                        toolbarA.closeChildView("1");
                        if (pw != null) {
                            pw.dismiss();
                        }
                    }
                }
                ((MainActivity) context).closeDrawer();
                break;

            case "690":
                Util.clearFragmentBackStack(fragmentManager);
                view.startAnimation(animation);
                fragment = new StatisticsFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment)
                        .addToBackStack(null)
                        .commit();
                if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                    if (toolbarA != null) {
                        toolbarA.closeChildView("1");

                        if (pw != null) {
                            pw.dismiss();
                        }
                    }
                }
                ((MainActivity) context).closeDrawer();
                break;
            case "620":
                Util.clearFragmentBackStack(fragmentManager);
                view.startAnimation(animation);
                // The stack is cleared and the item flashed before the network check, so offline
                // the previous screen's history is already gone when the banner appears.
                if (Util.isNetworkConnected(this)) {
                    fragment = new PredictionsFragment();
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .addToBackStack(null)
                            .commit();
                } else {
                    notification.setVisibility(View.VISIBLE);
                    GFMinimalNotificationStyle type = GFMinimalNotificationStyle.ERROR;
                    String text = "";
                    if (((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem") == null) {
                        text = "No internet connection...";
                    } else {
                        text = ((com.torlavia.pojo.AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm();
                    }
                    Utils.makeNotification(type, context, text, (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), notification, 2000, 500);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            notification.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                    if (toolbarA != null) {
                        toolbarA.closeChildView("1");
                        if (pw != null) {
                            pw.dismiss();
                        }
                    }
                }
                ((MainActivity) context).closeDrawer();
                break;

            case "850":
                // A duplicate tap only flashes the item and closes the drawer; either way a stat
                // is recorded for the code.
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    // This page uses the four-argument openWeb, which, before Android N, shows the
                    // web screen at once instead of loading it hidden.
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getEclecticaLink(), context, progressBar, imageItem);
                }
                // Stats are sent with app id "21", the registered user id when logged in or the
                // other stored user id when not, and the tapped code.
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "850");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "850");
                }
                break;

            case "210":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getFacebookURL(), context, progressBar, imageItem, toolbarA);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "210");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "210");
                }
                break;
            case "230":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getInstagramURL(), context, progressBar, imageItem, toolbarA);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "230");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "230");
                }
                break;
            case "220":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getTwitterURL(), context, progressBar, imageItem, toolbarA);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "220");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "220");
                }
                break;
            case "240":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getYoutubeUrl(), context, progressBar, imageItem, toolbarA);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "240");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "240");
                }
                break;
            case "40":
                Util.clearFragmentBackStack(fragmentManager);
                view.startAnimation(animation);
                fragment = new LeaguesFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment)
                        .addToBackStack(null)
                        .commit();
                if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                    if (toolbarA != null) {
                        toolbarA.closeChildView("1");
                        if (pw != null) {
                            pw.dismiss();
                        }
                    }
                }
                ((MainActivity) context).closeDrawer();
                break;
            case "340":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getTicketsURL(), context, progressBar, imageItem, toolbarA);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "340");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "340");
                }
                break;
            case "300":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getStoreURL(), context, progressBar, imageItem, toolbarA);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "300");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "300");
                }
                break;
            case "900":
                // This code only flashes the item and shows its icon; nothing is opened.
                view.startAnimation(animation);
                imageItem.setVisibility(View.VISIBLE);
                break;
            case "30":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getMagazineUrl(), context, progressBar, imageItem, toolbarA);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "30");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "30");
                }
                break;
            case "130":
                Util.clearFragmentBackStack(fragmentManager);
                view.startAnimation(animation);
                fragment = new ContactUsFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment)
                        .addToBackStack(null)
                        .commit();
                if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                    if (toolbarA != null) {
                        toolbarA.closeChildView("1");
                        if (pw != null) {
                            pw.dismiss();
                        }
                    }
                }
                ((MainActivity) context).closeDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    public void openFragment(String menuCode, View view, AVLoadingIndicatorView progressBar, ImageView imageItem) {
        // Same reset and duplicate handling as the five-argument overload, but this overload tags
        // the menu screens it opens so the top menu can follow them.
        if (anim != null) {
            anim.setVisibility(View.INVISIBLE);
        }
        if (this.imageItem != null) {
            this.imageItem.setVisibility(View.VISIBLE);
        }

        // Same rule as the ToolbarAdapter overload: the item the last tap left loading counts as a
        // duplicate.
        boolean duplicateFlag = false;
        //check if item is already loading
        if (this.imageItem == imageItem) {
            duplicateFlag = true;
        }

        anim = progressBar;
        this.imageItem = imageItem;
        switch (menuCode) {
            case "1":
                // As in the toolbar overload, the raw "fragment" entry decides whether home is
                // already shown.
                if (MyApplication.getInstance().get("fragment") instanceof HomeScreenFragment) {
                    ((MainActivity) context).closeDrawer();
                } else {
                    view.startAnimation(animation);
                    Util.clearFragmentBackStack(fragmentManager);
                    clearHomeFrag();
                    fragment = new HomeFragment();
                    // Tagged "menuHome" and named "first_fragment", so both the top-menu listener
                    // and clearHomeFrag find it.
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment, "menuHome")
                            .addToBackStack("first_fragment")
                            .setReorderingAllowed(true)
                            .commit();
                    ((MainActivity) context).closeDrawer();
                }

                break;
            case "10":
                if (shownFragment() instanceof NewsHomeFragment) {
                    ((MainActivity) context).closeDrawer();
                } else {
                    Util.clearFragmentBackStack(fragmentManager);
                    view.startAnimation(animation);
                    fragment = new HomeScreenFragment();
                    bundle = new Bundle();
                    bundle.putString("openPage", "10");
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .commit();
                    ((MainActivity) context).closeDrawer();
                }

                break;
            case "680":
                if (shownFragment() instanceof MatchesFragment) {
                    ((MainActivity) context).closeDrawer();
                } else {
                    Util.clearFragmentBackStack(fragmentManager);
                    view.startAnimation(animation);
                    fragment = new HomeScreenFragment();
                    bundle = new Bundle();
                    bundle.putString("openPage", "680");
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .commit();
                    ((MainActivity) context).closeDrawer();
                }

                break;
            case "370":
                if (shownFragment() instanceof RedesSocialesFragment) {
                    ((MainActivity) context).closeDrawer();
                } else {
                    Util.clearFragmentBackStack(fragmentManager);

                    view.startAnimation(animation);
                    fragment = new HomeScreenFragment();
                    bundle = new Bundle();
                    bundle.putString("openPage", "370");
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .commit();

                    ((MainActivity) context).closeDrawer();
                }

                break;
            case "420":
                if (shownFragment() instanceof FanPagesFragment) {
                    ((MainActivity) context).closeDrawer();
                } else {
                    Util.clearFragmentBackStack(fragmentManager);
                    view.startAnimation(animation);
                    fragment = new HomeScreenFragment();
                    bundle = new Bundle();
                    bundle.putString("openPage", "420");
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .commit();
                    ((MainActivity) context).closeDrawer();
                }


                break;
            case "50":
                Util.clearFragmentBackStack(fragmentManager);
                view.startAnimation(animation);
                fragment = new LiveScoresFragment();
                // The "menuLive" tag lets the back stack listener highlight the matching top-menu
                // cell.
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment, "menuLive")
                        .addToBackStack(null)
                        .commit();
                ((MainActivity) context).closeDrawer();
                break;

            case "690":
                Util.clearFragmentBackStack(fragmentManager);
                view.startAnimation(animation);
                fragment = new StatisticsFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment, "menuStatistics")
                        .addToBackStack(null)
                        .commit();
                ((MainActivity) context).closeDrawer();
                break;
            case "620":
                Util.clearFragmentBackStack(fragmentManager);
                view.startAnimation(animation);
                if (Util.isNetworkConnected(this)) {
                    fragment = new PredictionsFragment();
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_main, fragment)
                            .addToBackStack(null)
                            .commit();
                } else {
                    notification.setVisibility(View.VISIBLE);
                    GFMinimalNotificationStyle type = GFMinimalNotificationStyle.ERROR;
                    String text = "";
                    if (((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem") == null) {
                        text = "No internet connection...";
                    } else {
                        text = ((com.torlavia.pojo.AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm();
                    }
                    Utils.makeNotification(type, context, text, (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), notification, 2000, 500);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            notification.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                ((MainActivity) context).closeDrawer();
                break;
            case "500":
                //Quiz
                LinkedHashMap<String, Object> quizData = QuizUtil.prepareAnwsers();
                // Questions are only used when prepareAnwsers returned both the question map and
                // the list of question numbers.
                if (quizData != null && quizData.get("mapOfQuestions") != null && quizData.get("questionNumbersList") != null) {
                    LinkedHashMap mapOfQuestions = (LinkedHashMap) quizData.get("mapOfQuestions");
                    ArrayList questionNumbers = (ArrayList) quizData.get("questionNumbersList");
                    // A quiz screen already tagged "menuQuiz" only closes the drawer, so a second
                    // tap does not stack another quiz.
                    if (mapOfQuestions != null & questionNumbers != null && fragmentManager.findFragmentByTag("menuQuiz") == null) {
                        // The quiz opens only when the first question number is a key in the map;
                        // get(0) needs a non-empty list, and a failed check opens nothing and
                        // leaves the drawer open.
                        if (questionNumbers.get(0) != null && mapOfQuestions.containsKey(questionNumbers.get(0))) {
                            Util.clearFragmentBackStack(fragmentManager);
                            fragment = new QuizFragment();
                            Bundle quizBundle = new Bundle();
                            // The questions travel to the quiz screen as one Serializable argument
                            // built from the map and the ordered numbers.
                            quizBundle.putSerializable("quizBundle", new SendQuestions(mapOfQuestions, questionNumbers, false));
                            fragment.setArguments(quizBundle);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.fragment_main, fragment, "menuQuiz")
                                    .addToBackStack(null)
                                    .commit();
                            ((MainActivity) context).closeDrawer();
                        }
                    } else {
                        ((MainActivity) context).closeDrawer();
                    }
                } else {
                    // No questions held: the quiz start screen downloads them.
                    EventBus.getDefault().post(EventsObjects.getOpenQuizActivity());
                }
                // Runs on both paths: after 300 ms the top menu is redrawn with position 2
                // selected and that position is recorded.
                handler.postDelayed(() -> {
                    topMenuAdapter.notifyItemRangeChanged(0, topMenuAdapter.getItemCount(), 2);
                    lastClickedTopMenuIndex = 2;
                }, 300);
                break;
            case "850":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getEclecticaLink(), context, progressBar, imageItem);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "850");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "850");
                }
                break;
            case "21":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    // The TV-guide page has its address fixed in the code instead of coming from
                    // the stored links.
                    openWeb("http://www.sportsservice.example/esports/service/parrilla-tv.php", context, progressBar, imageItem);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "21");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "21");
                }
                break;
            case "210":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getFacebookURL(), context, progressBar, imageItem);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "210");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "210");
                }
                break;
            case "230":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getInstagramURL(), context, progressBar, imageItem);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "230");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "230");
                }
                break;
            case "220":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getTwitterURL(), context, progressBar, imageItem);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "220");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "220");
                }
                break;
            case "240":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getYoutubeUrl(), context, progressBar, imageItem);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "240");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "240");
                }
                break;
            case "40":
                Util.clearFragmentBackStack(fragmentManager);
                view.startAnimation(animation);
                fragment = new LeaguesFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment, "menuRankings")
                        .addToBackStack(null)
                        .commit();
                ((MainActivity) context).closeDrawer();
                break;
            case "340":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getTicketsURL(), context, progressBar, imageItem);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "340");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "340");
                }
                break;
            case "300":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getStoreURL(), context, progressBar, imageItem, toolbarAdapter);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "300");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "300");
                }
                break;
            case "900":
                view.startAnimation(animation);
                imageItem.setVisibility(View.VISIBLE);
                break;
            case "30":
                if (duplicateFlag) {
                    view.startAnimation(animation);
                    closeDrawer();
                } else {
                    openWeb(((AllLinks) MyApplication.getInstance().get("allLinks")).getMagazineUrl(), context, progressBar, imageItem, toolbarAdapter);
                }
                if (Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "30");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "30");
                }
                break;
            case "130":
                Util.clearFragmentBackStack(fragmentManager);
                view.startAnimation(animation);
                fragment = new ContactUsFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment)
                        .addToBackStack(null)
                        .commit();
                ((MainActivity) context).closeDrawer();
                break;
            default:
                break;
        }
    }

    /**
     * The screen registered under "fragment" while it is still the one shown. The entry is not
     * cleared when another screen replaces it or another tab is selected, so such a screen does
     * not count.
     */
    private Object shownFragment() {
        Object registered = MyApplication.getInstance().get("fragment");
        if (registered instanceof Fragment && !(((Fragment) registered).isVisible() && ((Fragment) registered).getUserVisibleHint())) {
            return null;
        }
        return registered;
    }

    /**
     * Removes an earlier home entry so the one being added next is the only "first_fragment" in
     * the stack.
     */
    private void clearHomeFrag() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the count stays the same during the loop. With
            // entries [first_fragment, other], the pop of the first entry, inclusive, removes both
            // once it runs.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                FragmentManager.BackStackEntry e = fragmentManager.getBackStackEntryAt(i);
                if ("first_fragment".equals(e.getName())) {
                    fragmentManager.popBackStack(e.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Keeps the popup window so it can be dismissed later.
     *
     * @param pw - popupWondow
     */
    @Override
    public void dismisPopUp(PopupWindow pw) {
        // The popup is kept so drawer closing, back presses, toolbar navigation and page loads can
        // dismiss it.
        this.pw = pw;
    }

    /**
     * Reset NavDrawer lock mode
     */
    public void lockNavigationDrawer() {
        // LOCK_MODE_UNDEFINED removes any explicit lock, so the drawer falls back to its default
        // behaviour.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
    }

    /**
     * Reset NavDrawer lock mode for ranking screen
     */
    public void lockNavigationDrawerRanking() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
    }

    /**
     * Unlock NavDrawer
     */
    public void unLockNavigationDrawer() {
        // An explicit unlock of the start drawer lets the user swipe it again, even after
        // refreshMenu locked it closed.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
    }

    /**
     * Lock NavDrawer open
     */
    public void realLockNavifationDrawer() {

        // Keeps the start drawer open and stops the user from swiping it closed.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, GravityCompat.START);

    }

    /**
     * Stops the loading indicator and closes the drawer
     */
    public void closeDrawer() {
        // Stops the current item's spinner and shows its icon before the drawer starts to close.
        if (anim != null) {
            anim.setVisibility(View.INVISIBLE);
        }
        if (imageItem != null) {
            imageItem.setVisibility(View.VISIBLE);
        }
        // Nothing is loading any more, so the next tap on the same item is not a duplicate.
        imageItem = null;

        // The unlock comes first so the drawer can be swiped again afterwards; the close itself is
        // posted 100 ms later.
        unLockNavigationDrawer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawer.closeDrawer(GravityCompat.START);
            }
        }, 100);
    }

    /**
     * Lock navigation menu
     *
     * @param layout
     */
    @Override
    public void lockNavigationMenu(LinearLayout layout) {
        // Any touch on the given layout resets the drawer's lock mode; returning false leaves the
        // touch to the layout's other handlers.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                lockNavigationDrawer();
                return false;
            }
        });
    }

    /**
     * Rebuilds the drawer adapter the next time the drawer closes
     */
    @Override
    public void refreashAdapter() {
        // Each call adds another listener that stays attached; they share the counter, so on a
        // close the first listener finding it at 0 rebuilds the adapter and the rest see 1 or more
        // and skip.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Only the first close after a refreashAdapter call rebuilds the adapter, from the
                // parser and the converted terms that refreshMenu left; later closes only reset
                // the spinner and icon.
                if (adapterRefreash < 1) {
                    createDrawerAdapter = new CreateDrawerAdapter((WraperParser) MyApplication.getInstance().get("wParser"), MainActivity.this, drawer, termsForModul, getSupportFragmentManager(), MainActivity.this, frameLayout, toolbar, toolbarIcon);
                }
                adapterRefreash++;

                if (anim != null) {
                    anim.setVisibility(View.INVISIBLE);
                }
                if (imageItem != null) {
                    imageItem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Resetting the counter after adding the listener arms exactly one rebuild for the next
        // close.
        adapterRefreash = 0;
    }

    @Override
    public void openLink(Banner banner) {
        // Banners marked "1" open in a custom tab or web screen; others go to an external app
        // through ACTION_VIEW.
        if (banner.getOpenInApp().equals("1")) {
            openWeb(banner.getTargetUrl(), context);
        } else {

            // Marking the launch as a web visit keeps onStop from treating the switch to the
            // browser as going to the background.
            openingWeb = true;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getTargetUrl()));
            startActivity(browserIntent);
        }

    }

    /**
     * Open web in a custom tab or in a web fragment
     *
     * @param url
     * @param context
     */
    public void openWeb(String url, Context context) {
        // From Android N on, links open in a custom tab with the red toolbar colour; older
        // versions show them in a WebSocialFragment in the container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openingWeb = true;
            //Tabs
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.main_color_red));
            builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
            CustomTabsIntent customTabsIntent = builder.build();
            // The drawer is not closed on this path; on the older path closeDrawer runs after the
            // commit.
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } else {
            bundle = new Bundle();
            fragmentManager = getSupportFragmentManager();
            fragment = new WebSocialFragment();
            bundle.putString("link", url);
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_main, fragment)
                    .addToBackStack(null)
                    .commit();
            closeDrawer();
        }
    }

    /**
     * Open web in a custom tab or in a hidden web fragment
     *
     * @param url
     * @param context
     */
    public void openWeb(String url, Context context, AVLoadingIndicatorView progressBar, ImageView imageItem, ToolbarAdapter toolbarA) {

        // Stored so loadedSite can close the toolbar's child view once the page has loaded.
        toolbarAdapter = toolbarA;
        // On Android N and later the tab opens at once, so the icon is flashed and the spinner
        // hidden right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageItem.setVisibility(View.VISIBLE);
            imageItem.startAnimation(animation);
            progressBar.setVisibility(View.GONE);
            openingWeb = true;
            //Tabs
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.main_color_blue));
            builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } else {
            bundle = new Bundle();
            fragmentManager = getSupportFragmentManager();
            // Before Android N the stack is cleared and the web screen registered under
            // "fragment", so shownFragment and the home checks see it.
            Util.clearFragmentBackStack(fragmentManager);
            fragment = new WebSocialFragment();
            MyApplication.getInstance().set("fragment", fragment);
            ((WebSocialFragment) fragment).delegate = this;
            // The spinner keeps running while the hidden screen loads; the drawer stays open until
            // loadedSite reports back.
            progressBar.setVisibility(View.VISIBLE);
            bundle.putString("link", url);
            fragment.setArguments(bundle);
            // Added hidden with a back stack entry; loadedSite(true) shows it later through the
            // fragment field.
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_main, fragment)
                    .addToBackStack(null).hide(fragment)
                    .commit();
        }
    }

    /**
     * Open web in a custom tab or in a web fragment
     *
     * @param url
     * @param context
     */
    public void openWeb(String url, Context context, AVLoadingIndicatorView progressBar, ImageView imageItem) {
        // Same split as the other openWeb variants, with the black toolbar colour for the custom
        // tab.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageItem.setVisibility(View.VISIBLE);
            imageItem.startAnimation(animation);
            progressBar.setVisibility(View.GONE);
            openingWeb = true;
            //Tabs
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.main_black_color));
            builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } else {
            bundle = new Bundle();
            fragmentManager = getSupportFragmentManager();
            Util.clearFragmentBackStack(fragmentManager);
            fragment = new WebSocialFragment();
            // The older path registers the web screen under "fragment", replaces the container
            // with it visibly and closes the drawer at once.
            MyApplication.getInstance().set("fragment", fragment);
            bundle.putString("link", url);
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_main, fragment)
                    .addToBackStack(null)
                    .commit();
            closeDrawer();
        }
    }

    @Override
    public String beginPushResponse(String response) {
        // The token upload's reply is only logged; null is returned as the callback's result.
        Log.i("push", response);
        return null;
    }

    /**
     * @param showLoadedPage shows the loaded web fragment and closes the drawer when true
     */
    @Override
    public void loadedSite(boolean showLoadedPage) {

        if (pw != null) {
            pw.dismiss();
        }
        // anim must be set when this runs, which holds after an openFragment tap stored a spinner.
        anim.setVisibility(View.INVISIBLE);
        if (imageItem != null) {
            imageItem.setVisibility(View.VISIBLE);
        }
        // With the bottom toolbar its child view is closed; otherwise the drawer is unlocked
        // again.
        if (MyApplication.getInstance().get("wParser") != null) {
            if (((WraperParser) MyApplication.getInstance().get("wParser")).getHeader().getBottomToolbar().equals("1")) {
                if (toolbarAdapter != null) {
                    toolbarAdapter.closeChildView("1");
                }
            } else {
                unLockNavigationDrawer();
            }
        }
        // commitAllowingStateLoss lets the show go through even after the activity state was
        // saved; any exception from the transaction is caught and the page stays hidden.
        if (showLoadedPage) {
            try {
                fragmentManager.beginTransaction()
                        .show(fragment)
                        .commitAllowingStateLoss();
                closeDrawer();
            } catch (Exception e) {

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsDetailsEvent event) {
        HomeScreenNews homeScreenNews = event.getHomeScreenNews();
        // A non-null screen type means an article; it opens in-app only when it has no article URL
        // or its news type is "1".
        if (event.getScreenType() != null) {
            if (homeScreenNews.getNewsArticleURL().equals("") || homeScreenNews.getNewsType().equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("news", homeScreenNews);
                // The screen type is passed as "topnews", "homenews" or "newsscreen", so the
                // details screen knows where it was opened from.
                if (event.getScreenType() == NewsDetailsEvent.TYPE.TOP_NEWS) {
                    bundle.putString("newsDetailsType", "topnews");
                } else if (event.getScreenType() == NewsDetailsEvent.TYPE.HOME_NEWS) {
                    bundle.putString("newsDetailsType", "homenews");
                } else if (event.getScreenType() == NewsDetailsEvent.TYPE.NEWS_SCREEN) {
                    bundle.putString("newsDetailsType", "newsscreen");
                }

                fragmentManager = getSupportFragmentManager();
                fragment = new NewsDetailsFragment();

                ((Fragment) fragment).setEnterTransition(new Fade());
                fragment.setArguments(bundle);

                // The details screen is added over the current one, not replacing it, with slide
                // animations and a back stack entry so back returns to the list.
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).add(R.id.fragment_main, fragment).addToBackStack(null).commit();


            }
        } else {
            // A null screen type means the event is about a video. The id is the part after
            // "watch?v=", so a URL ending in "watch?v=abc123" yields "abc123". A URL without
            // that marker is not opened, because index [1] needs a second part.
            if (homeScreenNews.getNewsYoutubeURL().contains("watch?v=")) {
                String videoId = homeScreenNews.getNewsYoutubeURL().split("watch\\?v=")[1];
                Intent intent = new Intent(this, YoutubeActivity.class);
                intent.putExtra("KEY_VIDEO_ID", videoId);
                startActivity(intent);
            }

        }
    }

    /**
     * "More" on Home: type 1 (the carousel's more card) opens the curiosidades list, type 4 (a
     * team of a ranking, with its Standing) that team's ranking. Other types open nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenMoreNewsEvent event) {
        Fragment screen;
        if (event.getType() == 1) {
            screen = CuriosidadesFragment.newInstance();
        } else if (event.getType() == 4) {
            Bundle bundle = new Bundle();
            // For type 4 the event's item must be a Standing, since it is cast before being passed
            // as the "Standing" argument.
            bundle.putSerializable("Standing", (Standing) event.getItem());
            screen = new TeamRankingScoreFragment();
            screen.setArguments(bundle);
        } else {
            return;
        }
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.fragment_main, screen).addToBackStack(null).commit();
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread; since it touches
     * views, the event must be posted from the main thread.
     */
    @Subscribe
    public void onMessageEvent(ShowNotificationEvent event) {
        notification.setVisibility(View.VISIBLE);
        GFMinimalNotificationStyle type = GFMinimalNotificationStyle.ERROR;
        Utils.makeNotification(type, this.getBaseContext(), event.getText(), (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), notification, event.getDuration(), event.getAnimationDuration());

        // The banner is hidden after a fixed 2000 ms, whatever duration the event gave to
        // makeNotification.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                notification.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaceBetEvent event) {
        // If the user is guest user.
        if (Settings.getUserR(this).equals("0")) {

            // A guest is shown the place-bet dialog when the real-bet flag is "1" or "0"; any
            // other flag value shows nothing.
            if (allLinks.getDroidRealBet().equals("1")) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date active = new Date();
                Calendar cal = Calendar.getInstance();
                Date user = new Date();
                try {
                    active = simpleDateFormat.parse(allLinks.getActiveRealBetFromDate());
                } catch (Exception e) {

                }
                if (!allLinks.getActiveRealBetFromDate().equals("") && !user.after(active)) {
                    showPlaceBetDialog(event.getGame(), event.getOddType(), event.getLeagueName(), event.getLeagueId(), event.getAdapterPosition());
                } else {
                    showPlaceBetDialog(event.getGame(), event.getOddType(), event.getLeagueName(), event.getLeagueId(), event.getAdapterPosition());
                }

            } else if (allLinks.getDroidRealBet().equals("0")) {
                showPlaceBetDialog(event.getGame(), event.getOddType(), event.getLeagueName(), event.getLeagueId(), event.getAdapterPosition());
            }


        } else if (!Settings.getUserR(this).equals("0")) {
            // Registered user
            if (Settings.getNickName(this).equals("")) {
                // A registered user without a nickname must pass the age verification dialog
                // first.
                showVerification18Dialog(event.getGame(), event.getOddType(), event.getLeagueName(), event.getLeagueId(), event.getAdapterPosition());
            } else {
                // With real bets on ("1") the date decides: an unparsable date counts as the
                // epoch, and a non-empty date that today is not after gets the place-bet dialog.
                if (allLinks.getDroidRealBet().equals("1")) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date active = new Date();
                    Calendar cal = Calendar.getInstance();
                    Date user = new Date();
                    try {
                        active = simpleDateFormat.parse(allLinks.getActiveRealBetFromDate());
                    } catch (Exception e) {
                        e.printStackTrace();
                        active = new Date(0);
                    }
                    if (!allLinks.getActiveRealBetFromDate().equals("") && !user.after(active)) {
                        showPlaceBetDialog(event.getGame(), event.getOddType(), event.getLeagueName(), event.getLeagueId(), event.getAdapterPosition());
                    } else {
                        // Past that date the popup setting decides: "1" always gives the game-bet
                        // dialog, "0" always the place-bet dialog.
                        if (allLinks.getDroidBetPopup().equals("1")) {
                            showGameBetDialog(event.getGame(), event.getOddType(), event.getLeagueName(), event.getLeagueId(), event.getAdapterPosition());
                        } else {
                            if (allLinks.getDroidBetPopup().equals("0")) {
                                showPlaceBetDialog(event.getGame(), event.getOddType(), event.getLeagueName(), event.getLeagueId(), event.getAdapterPosition());
                            } else {
                                // Any other popup value is a bet-count threshold: with "5", a user
                                // with 7 bets gets the game-bet dialog and one with 3 or 5 gets
                                // the place-bet dialog. A non-numeric value makes parseInt throw.
                                if (Integer.parseInt(allLinks.getDroidBetPopup()) < Integer.parseInt(com.torlavia.settings.Settings.getNUmberUserBets(this))) {
                                    showGameBetDialog(event.getGame(), event.getOddType(), event.getLeagueName(), event.getLeagueId(), event.getAdapterPosition());
                                } else {
                                    if (Integer.parseInt(allLinks.getDroidBetPopup()) >= Integer.parseInt(com.torlavia.settings.Settings.getNUmberUserBets(this))) {
                                        showPlaceBetDialog(event.getGame(), event.getOddType(), event.getLeagueName(), event.getLeagueId(), event.getAdapterPosition());
                                    }
                                }

                            }
                        }
                    }
                } else if (allLinks.getDroidRealBet().equals("0")) {
                    showPlaceBetDialog(event.getGame(), event.getOddType(), event.getLeagueName(), event.getLeagueId(), event.getAdapterPosition());
                }
            }

        }

    }

    /**
     * Each bet dialog gets this activity, the game, the stored team terms map and the odd type,
     * league and list position from the event.
     */
    public void showPlaceBetDialog(Games game, int oddType, String leagueName, String leagueId, int adapterPosition) {

        PlaceBetDialog placeBetDialog = new PlaceBetDialog(this, game, (LinkedHashMap) MyApplication.getInstance().get("teamTermses"), oddType, leagueName, leagueId, adapterPosition);
        placeBetDialog.showDialog();
    }

    public void showGameBetDialog(Games game, int oddType, String leagueName, String leagueId, int adapterPosition) {

        GameBetDialog gameBetDialog = new GameBetDialog(this, (Games) game, (LinkedHashMap) MyApplication.getInstance().get("teamTermses"), oddType, leagueName, leagueId, adapterPosition);
        gameBetDialog.showDialog();
    }

    //Verification dialog
    public void showVerification18Dialog(Games game, int oddType, String leagueName, String leagueId, int adapterPosition) {
        // Opened for registered users with no nickname before any bet dialog.
        Verification18Dialog verification18Dialog = new Verification18Dialog(this, (Games) game, (LinkedHashMap) MyApplication.getInstance().get("teamTermses"), oddType, leagueName, leagueId, adapterPosition);
        verification18Dialog.showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopMenuItemClickEvent event) {
        // Top-menu terms map to screens: home 0, live 1, statistics 2, rankings 3, quiz 4; an
        // unknown term stays -1 and opens nothing.
        String menuTerm = event.getMenuTerm();
        int menuIndex = -1; // initial value
        switch (menuTerm) {
            case "menuHome":
                menuIndex = 0;
                break;
            case "menuLive":
                menuIndex = 1;
                break;
            case "menuStatistics":
                menuIndex = 2;
                break;
            case "menuRankings":
                menuIndex = 3;
                break;
            case "menuQuiz":
                menuIndex = 4;
                break;
        }
        // Each screen clears the stack first and is tagged with its term, so the back stack
        // listener later highlights the same cell.
        switch (menuIndex) {
            case 0:
                Util.clearFragmentBackStack(fragmentManager);
                // Home additionally pops any older "first_fragment" entry so only the new home
                // carries that name.
                clearHomeFrag();
                fragment = new HomeFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment, "menuHome")
                        .addToBackStack("first_fragment")
                        .setReorderingAllowed(true)
                        .commit();
                break;
            case 1:
                Util.clearFragmentBackStack(fragmentManager);
                fragment = new LiveScoresFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment, "menuLive")
                        .addToBackStack(null)
                        .commit();
                break;
            case 2:
                Util.clearFragmentBackStack(fragmentManager);
                fragment = new StatisticsFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment, "menuStatistics")
                        .addToBackStack(null)
                        .commit();
                break;
            case 3:
                Util.clearFragmentBackStack(fragmentManager);
                fragment = new LeaguesFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_main, fragment, "menuRankings")
                        .addToBackStack(null)
                        .commit();
                break;

            case 4:
                // Same quiz rules as the menu code "500": questions held open the quiz screen,
                // otherwise the quiz start screen is requested by event.
                LinkedHashMap<String, Object> data = QuizUtil.prepareAnwsers();
                LinkedHashMap mapOfQuestions;
                ArrayList questionNumbers;
                if (data != null && data.get("mapOfQuestions") != null && data.get("questionNumbersList") != null) {
                    mapOfQuestions = (LinkedHashMap) data.get("mapOfQuestions");
                    questionNumbers = (ArrayList) data.get("questionNumbersList");
                    if (mapOfQuestions != null & questionNumbers != null) {
                        if (fragmentManager.findFragmentByTag("menuQuiz") == null) {
                            // The list must not be empty and its first number must be a key of the
                            // map; otherwise nothing opens.
                            if (questionNumbers.get(0) != null && mapOfQuestions.containsKey(questionNumbers.get(0))) {
                                Util.clearFragmentBackStack(fragmentManager);
                                fragment = new QuizFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("quizBundle", new SendQuestions(mapOfQuestions, questionNumbers, false));
                                fragment.setArguments(bundle);
                                fragmentManager.beginTransaction()
                                        .replace(R.id.fragment_main, fragment, "menuQuiz")
                                        .addToBackStack(null)
                                        .commit();
                            }
                        }
                    }
                } else {
                    EventBus.getDefault().post(EventsObjects.getOpenQuizActivity());
                }
                break;
        }
        // The highlight follows the event's own position, not the index derived from the term, and
        // runs even when nothing was opened.
        topMenuAdapter.notifyItemRangeChanged(0, topMenuAdapter.getItemCount(), event.getPosition());
        lastClickedTopMenuIndex = event.getPosition();
    }

    /**
     * Opens the quiz start screen, which downloads the questions, unless a quiz screen is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenQuizActivity event) {
        // The quiz start screen replaces the container only when no "menuQuiz" screen exists; the
        // drawer is closed either way.
        if (fragmentManager.findFragmentByTag("menuQuiz") == null) {
            Util.clearFragmentBackStack(fragmentManager);
            fragment = new QuizActivity();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_main, fragment, "menuQuiz")
                    .addToBackStack(null)
                    .commit();
        }
        closeDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateToolbarState(ToolbarStateEvent event) {
        // A show request only animates from HIDDEN and a hide only from SHOWN, so the state field
        // keeps each slide from repeating.
        boolean showToolbar = event.isShowToolbar();
        Log.d("topMenu", "hide or show : " + event.isShowToolbar());
        Log.d("topMenu", "state : " + topMenuState.toString());
        Animation animation = currentTopMenuAnimation;
        if (showToolbar) {
            if (topMenuState == TopMenuState.HIDDEN) {
                // Showing returns the top margin to 0 at once, with no delay.
                moveRecyclerView(0, 0, 1.0f);
                topMenuState = TopMenuState.SHOWN;
                Log.d("topMenu", "show top menu");
            }
        } else {
            if (topMenuState == TopMenuState.SHOWN) {
                // Hiding waits 50 ms, then slides the margin from 0 to minus the menu's height.
                moveRecyclerView(-rvTopMenuHeight, 50, 0);
                topMenuState = TopMenuState.HIDDEN;
                Log.d("topMenu", "hide top menu");
            }
        }
    }

    private void moveFrameLayout(int topMargin) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rlActivityContainer.getLayoutParams();
                params.topMargin = (int) (topMargin * interpolatedTime);
                rlActivityContainer.setLayoutParams(params);
            }
        };
        animation.setDuration(300);
        rlActivityContainer.startAnimation(animation);
    }

    /**
     * Builds a 250 ms animation that sets the top menu's top margin each frame and starts it after
     * the given delay.
     */
    private void moveRecyclerView(int topMargin, int delay, float alpha) {

        currentTopMenuAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvTopMenu.getLayoutParams();
                // The margin grows with the animation's progress: for topMargin -120, it is -60
                // halfway and -120 at the end.
                params.topMargin = (int) (topMargin * interpolatedTime);
                rvTopMenu.setLayoutParams(params);
            }
        };
        currentTopMenuAnimation.setDuration(250);
        currentTopMenuAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The runnable starts the animation held in the field when it runs, so a newer call made
        // within the delay replaces an older one.
        handler.postDelayed(() -> rvTopMenu.startAnimation(currentTopMenuAnimation), delay);
    }

    @Override
    public void openFragment(String menuCode, View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSportsRadarScreen(OpenSportsRadarScreen openSportsRadarScreen) {
        // The sports screen is built from the event's games and replaces the current screen with a
        // slide and a back stack entry.
        fragment = SportsRadarFragment.newInstance(openSportsRadarScreen.getGames());
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.fragment_main, fragment)
                .addToBackStack(null)
                .commit();
    }

}
