/*
 * Shows one match's detail screen. A WebView loads pages for the match from a remote sports
 * service, and five tab images switch between those pages. Each tap on a tab records a usage stat
 * and advances a click counter that drives interstitial ads. onCreateView reads the match id and
 * league data from the fragment arguments and the current match odds from the application-wide
 * store. It then sets up the WebView, a banner, a timed interstitial and the betting row. Tapping
 * an odd goes through placeBet, which picks a dialog from remote link settings and the user's
 * state; onStop cancels the timed ad callbacks.
 */
package com.torlavia.fragments.homefragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.fantasygame.GameBetDialog;
import com.torlavia.fantasygame.PlaceBetDialog;
import com.torlavia.fantasygame.Verification18Dialog;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Fragment that hosts the match WebView, its banner and interstitial ads, and a three-button
 * betting row (home, draw, away) for the match held under "homeMatchOdds".
 */
public class HomeScreenSR extends BaseFragment {

    private ImageView home, headTohead, statistics, news, commentary;
    private WebView webView;
    /**
     * count goes from 0 to 1 on the first page start and then stays at 1; pageCounter is not
     * changed anywhere in this class.
     */
    private int pageCounter = 0, count = 0;
    protected LinearLayout liveOdds;
    private String games;
    /**
     * Offset string from Utils.dayLightSavingTime, set in onCreateView and appended to every page
     * URL built here.
     */
    String timeFinal = "";
    protected RelativeLayout homeOdd, xOdd, awayOdd;
    private RelativeLayout adViewHolder;
    protected TextView homeOddTxt, xOddTxt, awayOddTxt, selecione;
    private Games game;
    private Context context, context1;
    private String leagueName, leagueId;
    private Verification18Dialog verification18Dialog;
    private GameBetDialog gameBetDialog;
    private PlaceBetDialog placeBetDialog;
    private Bundle bundle;
    /**
     * One shared fade from full to 0.2 opacity, started on whichever tab image is tapped as press
     * feedback.
     */
    private AlphaAnimation animation = new AlphaAnimation(1, 0.2f);
    /**
     * Kept as fields so that onStop can remove the delayed interstitial runnables posted in
     * addInterstitialBanner.
     */
    private Handler handlerInterAdMob, handlerInter;
    private Runnable runnableAdMob, runnable;
    private String URL;
    private Commercial commercial;
    /**
     * Read from the application store when the fragment object is created, so it holds whatever
     * list was stored at that moment; the small banner and the click interstitial both read this
     * field.
     */
    private ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
    private InterstitialAd interstitialAd, clickInterstitialAd;
    private AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
    /**
     * Team terms keyed by string; passed unchanged to every bet dialog this class opens.
     */
    private LinkedHashMap<String, TeamTerms> teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
    private AVLoadingIndicatorView progressBar;
    /**
     * Counts tab taps for the fragment's whole life and is never reset; addClickInterstitial
     * compares it for equality with banner thresholds, so each threshold can fire at most once.
     */
    private int touchCounter = 0;


    /**
     * Builds the view and wires every part in this order: arguments and stored odds, WebView and
     * first page, banner, timed interstitial, initial stat, tab listeners, and finally the betting
     * row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_sports_radar, container, false);
        progressBar = v.findViewById(R.id.animation);
        context = v.getContext();
        // Must be set before any URL is built, because both the initial URL and all tab URLs
        // concatenate it.
        timeFinal = Utils.dayLightSavingTime();
        context1 =v.getContext();


        // Requires arguments holding "matchID", "league_name" and "league_id"; they are read
        // without a null check.
        Bundle arguments = getArguments();
        games = arguments.getString("matchID");
        // May be null; createOdds then hides the betting row instead of failing.
        game = (Games) MyApplication.getInstance().get("homeMatchOdds");
        leagueName =  arguments.getString("league_name");
        leagueId = arguments.getString("league_id");
        // This local list shadows the banners field and is not used further in this method.
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");

        // The first page uses wn=0 with a tz parameter made of "GMT", the offset and "00", and a
        // fixed language code; the tab handlers build their own URLs with the app's chosen
        // language.
        URL ="https://www.sports-data.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=" + games + "&tz=GMT"+ timeFinal + "00&apid=21&lang=es";
        Log.i("url", URL);

        home = (ImageView) v.findViewById(R.id.main_home);
        headTohead = (ImageView) v.findViewById(R.id.head_to_head);
        statistics = (ImageView) v.findViewById(R.id.statistics);
        news = (ImageView) v.findViewById(R.id.news);
        commentary = (ImageView) v.findViewById(R.id.comentary);
        liveOdds = (LinearLayout) v.findViewById(R.id.live_odds);
        homeOdd = (RelativeLayout)v.findViewById(R.id.home_odd_button);
        xOdd = (RelativeLayout)v.findViewById(R.id.x_odd_button);
        awayOdd = (RelativeLayout)v.findViewById(R.id.away_odd_button);
        homeOddTxt = (TextView)v.findViewById(R.id.odd_home);
        xOddTxt = (TextView)v.findViewById(R.id.odd_x);
        awayOddTxt = (TextView)v.findViewById(R.id.odd_away);
        selecione = (TextView)v.findViewById(R.id.selecione);
        webView = (WebView) v.findViewById(R.id.wvWeb);
        // Installed before loadUrl so that the first page's start, finish and error callbacks
        // already reach MyWebViewClient.
        webView.setWebViewClient(new MyWebViewClient());
        // JavaScript is turned on because the loaded pages are rendered by the remote service.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        // Paints the gray background behind the page while it loads, and also behind the white
        // offline message text shown by hideErrorPage.
        webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_gray_color));
        webView.loadUrl(URL);

        //AdView
        adViewHolder = (RelativeLayout)v.findViewById(R.id.ad_view_holder);
        // Kept hidden until addSmallBanner decides to use an AdMob banner instead of the picture
        // banner.
        adViewHolder.setVisibility(View.GONE);
        //Add small banner
        addSmallBanner(v);

        //Add InterstitialBanner
        addInterstitialBanner();

            //configurar notificacoes total Clicks
            if (Settings.isLoggedIn(v.getContext())) {
                // Records the screen opening with page code "700". The user id comes from getUserR
                // when the user is logged in, and from getUserD otherwise.
                Util.collectUserStats(v.getContext(), "21", Settings.getUserR(v.getContext()), "700");
            } else {
                Util.collectUserStats(v.getContext(), "21", Settings.getUserD(v.getContext()), "700");
            }
        // All five tab listeners follow the same steps: count a click toward interstitials,
        // animate the tapped image, reload the WebView with the tab's wn value, and record a stat
        // with the tab's own code.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Runs before the page loads, so the click that reaches a banner's threshold shows
                // the interstitial over the newly requested page.
                addClickInterstitial();
                clicked.startAnimation(animation);
                // Home tab reloads wn=0, the same view as the first page, and records code "700".
                String URL = "https://www.sports-data.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=0&match="+ games+timeFinal+"&apid=21&lang="+Settings.getLanguage(context);
                webView.loadUrl(URL);
                //notificacoes estatisticas dos clicks
                if (Settings.isLoggedIn(v.getContext())) {
                    Util.collectUserStats(v.getContext(), "21", Settings.getUserR(v.getContext()), "700");
                } else {
                    Util.collectUserStats(v.getContext(), "21", Settings.getUserD(v.getContext()), "700");
                }
            }
        });
        // Head-to-head tab uses wn=6 and stat code "70001"; statistics, news and commentary below
        // use wn 4, 1 and 5 with codes "70002", "70003" and "70004".
        headTohead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                addClickInterstitial();
                clicked.startAnimation(animation);
                String URL = "https://www.sports-data.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=6&match="+ games+timeFinal+"&apid=21&lang="+Settings.getLanguage(context);
                webView.loadUrl(URL);
                //notificacoes estatisticas dos clicks
                if (Settings.isLoggedIn(v.getContext())) {
                    Util.collectUserStats(v.getContext(), "21", Settings.getUserR(v.getContext()), "70001");
                } else {
                    Util.collectUserStats(v.getContext(), "21", Settings.getUserD(v.getContext()), "70001");
                }
            }
        });
        statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                addClickInterstitial();
                clicked.startAnimation(animation);
                String URL = "https://www.sports-data.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=4&match="+ games+timeFinal+"&apid=21&lang="+Settings.getLanguage(context);
                webView.loadUrl(URL);
                //notificacoes estatisticas dos clicks
                if (Settings.isLoggedIn(v.getContext())) {
                    Util.collectUserStats(v.getContext(), "21", Settings.getUserR(v.getContext()), "70002");
                } else {
                    Util.collectUserStats(v.getContext(), "21", Settings.getUserD(v.getContext()), "70002");
                }
            }
        });
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                addClickInterstitial();
                clicked.startAnimation(animation);
                String URL = "https://www.sports-data.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=1&match="+ games+timeFinal+"&apid=21&lang="+Settings.getLanguage(context);
                webView.loadUrl(URL);
                //notificacoes estatisticas dos clicks
                if (Settings.isLoggedIn(v.getContext())) {
                    Util.collectUserStats(v.getContext(), "21", Settings.getUserR(v.getContext()), "70003");
                } else {
                    Util.collectUserStats(v.getContext(), "21", Settings.getUserD(v.getContext()), "70003");
                }
            }
        });
        commentary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                addClickInterstitial();
                clicked.startAnimation(animation);
                String URL = "https://www.sports-data.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=5&match="+ games+timeFinal+"&apid=21&lang="+Settings.getLanguage(context);
                webView.loadUrl(URL);
                //notificacoes estatisticas dos clicks
                if (Settings.isLoggedIn(v.getContext())) {
                    Util.collectUserStats(v.getContext(), "21", Settings.getUserR(v.getContext()), "70004");
                } else {
                    Util.collectUserStats(v.getContext(), "21", Settings.getUserD(v.getContext()), "70004");
                }
            }
        });

        // Runs last, after all betting views are looked up and context1 is set.
        createOdds();

        return v;
    }

    /**
     * This screen is shown without the shared toolbar.
     */
    @Override
    public boolean showToolbar()
    {
        return false;
    }

    /**
     * Puts the same match id under both "livegame" and "matchID"; onCreateView reads only
     * "matchID". "league_name" and "league_id" are not set here, so Bundle.getString returns null
     * for them when this factory is used.
     */
    public static HomeScreenSR newInstance(String match, boolean isHome){
        Bundle args = new Bundle();
        args.putBoolean("home", isHome);
        args.putString("livegame", match);
        args.putString("matchID", match);
        HomeScreenSR fragment = new HomeScreenSR();
        fragment.setArguments(args);
        return fragment;
    }
    //mostrar pages de erro
    private class MyWebViewClient extends WebViewClient {

        /**
         * Shows the loading indicator for each navigation, including the tab reloads and the
         * offline message page.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            // Records only that at least one page has started; the counter stops at 1.
            if (count == 0) {
                count++;
            }
        }

        /**
         * Hides the indicator for every finished load, whether the page succeeded or was replaced
         * by the offline message.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            Log.i("link", url);
            super.onPageFinished(view, url);

        }
        /**
         * The older four-argument error callback, delivered on platform versions before the
         * request-based overload below. Replaces the page only when the device has no network;
         * other load errors leave the WebView as it is.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if(!com.torlavia.settings.Util.isNetworkConnected(view.getContext())){
                hideErrorPage(view);
            }
        }

        /**
         * The request-based overload used on newer platform versions, with the same rule: only a
         * missing network connection swaps in the offline message.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            if(!com.torlavia.settings.Util.isNetworkConnected(view.getContext())){
                hideErrorPage(view);
            }
        }

        /**
         * Needs "appTerms" in the application store with a "networkProblem" entry. If either is
         * missing, the lookup throws a NullPointerException.
         */
        private void hideErrorPage(WebView view){
            String text = "<html> <font color=\"white\">"+((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get( "networkProblem")).getTerm()+"</font></html>";
            // Loads inline HTML rather than a URL, so onPageStarted and onPageFinished fire again
            // and the indicator is hidden afterwards.
            view.loadData(text, "text/html; charset=utf-8", "UTF-8");
        }

    }

    /**
     * Chooses between the app's own picture banner and an AdMob banner one second after the view
     * is created, so the list and the layout are ready first.
     */
    private void addSmallBanner(View v){
        final PictureBanner pictureBanner = (PictureBanner) v.findViewById(R.id.banner_picture);
        Handler pbbanners = new Handler();
        pbbanners.postDelayed(new Runnable()
        {@Override public void run()
        {
            int adNetwork =0;
            String googleAdSenseStatus = "";

            // Nothing happens with an empty list; the field is dereferenced without a null check.
            if(banners.size()>0) {
                for (int x = 0; x < banners.size(); x++) {
                    // Overwritten on every pass, so the AdMob decision below uses the status of
                    // the last banner in the list.
                    googleAdSenseStatus = banners.get(x).getGoogleAdMobStatus();
                    // Each banner for page "700" with type "1" builds a Commercial on the picture
                    // banner. With several matches, the last one stays in the commercial field.
                    // The context is cast to MainActivity to reach its openWeb member.
                    if (banners.get(x).getAppPageIndex().equals("700") && banners.get(x).getBannerType().equals("1")) {
                        commercial = new Commercial(v.getContext(), banners.get(x), pictureBanner, ((MainActivity) v.getContext()).openWeb);
                        commercial.loadData(5);
                        adNetwork = 1;
                    }
                }

                // Falls back to AdMob only when no picture banner matched and the last banner's
                // status is "1". Example: one type "1" banner for page "700" gives adNetwork 1, so
                // no AdView is created whatever the status.
                if (googleAdSenseStatus.equals("1") && adNetwork == 0) {
                    pictureBanner.setVisibility(View.GONE);
                    adViewHolder.setVisibility(View.VISIBLE);
                    AdView mAdView = new AdView(context);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                    // Clears the holder so that only one AdView sits in it.
                    adViewHolder.removeAllViews();
                    adViewHolder.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    // The listener is attached after loadAd; on a successful load it makes the
                    // holder visible again.
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            adViewHolder.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
            }},1000);
    }

    /**
     * Called on every tab tap. It shows either a click-triggered house interstitial or, failing
     * that, an AdMob interstitial on the fourth tap.
     */
    private void addClickInterstitial(){
        // Increments before the threshold checks, so the first tap is compared as 1.
        touchCounter +=1;
        int clickADBannner =0;
        String googleAdSenseStatus="";
        // Every banner with type "4" for page "700" blocks the AdMob fallback, whether or not its
        // threshold is hit on this tap.
        if(banners!= null && banners.size()>0) {
            for (int x = 0; x < banners.size(); x++) {
                googleAdSenseStatus = banners.get(x).getGoogleAdMobStatus();
                if (banners.get(x).getBannerType().equals("4") && banners.get(x).getAppPageIndex().equals("700")) {
                    // closeDelay doubles as a tap threshold here. A non-numeric value throws
                    // NumberFormatException from Integer.parseInt.
                    int closeDelay = Integer.parseInt(banners.get(x).getCloseDelay());
                    // Example: closeDelay "3" shows the interstitial on the third tab tap only,
                    // because later taps give 4, 5 and so on, which never equal 3.
                    if (touchCounter == closeDelay) {
                        Commercial commercial;
                        // Skipped when the store's "gameShowed" flag is true. The value is
                        // unboxed, so the key must hold a Boolean.
                        if (!(Boolean) MyApplication.getInstance().get("gameShowed")) {
                            commercial = new Commercial(getFragmentManager(), banners.get(x));
                            commercial.loadData(0);
                        }
                        clickADBannner =1;
                        break;
                    }else{
                        // A matching banner whose threshold was not reached still counts as
                        // present and keeps the AdMob fallback off for this tap.
                        clickADBannner =1;
                    }
                }
            }
        }
        // googleAdSenseStatus here comes from the banner where the loop stopped, or from the last
        // banner when it ran to the end.
        if (banners!= null && banners.size()>0 && clickADBannner ==0 && googleAdSenseStatus.equals("1")) {
            // With no type "4" banner for page "700", the AdMob interstitial is requested on
            // exactly the fourth tap, unless "gameShowed" is true.
            if (touchCounter == 4 && !(Boolean) MyApplication.getInstance().get("gameShowed")) {
                //loading interstitial
                clickInterstitialAd = new InterstitialAd(context);
                clickInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");

                AdRequest adRequest = new AdRequest.Builder().build();
                clickInterstitialAd.loadAd(adRequest);

                // Shows the ad as soon as it loads, so it may appear after a short delay once the
                // tap has already been handled.
                clickInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (clickInterstitialAd.isLoaded()) {
                            clickInterstitialAd.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Schedules a time-based interstitial when the screen opens. A type "4" banner for page "700"
     * with closeDelay above 100 is shown as a house interstitial after a delay; otherwise an AdMob
     * interstitial is shown after 15 seconds.
     */
    private void addInterstitialBanner(){
        boolean addAded = false;
        // This local list shadows the field and is read from the store again when the method runs.
        final ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        handlerInterAdMob = new Handler();
        String googleAdSenseStatus="";

        //interstitial google adsense
        runnableAdMob = new Runnable(){
            // Checks "gameShowed" again when the runnable fires, so a game shown during the delay
            // cancels the ad.
            public void run() {
                if (!(Boolean) MyApplication.getInstance().get("gameShowed")) {
                    interstitialAd = new InterstitialAd(context);
                    // set the ad unit ID
                    interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");

                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Load ads into Interstitial Ads
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }

                    });
                }
            }
        };
        // With a null or empty list nothing is scheduled at all, including the AdMob fallback.
        if(banners!= null && banners.size()>0) {
            for (int x = 0; x < banners.size(); x++) {
                googleAdSenseStatus = banners.get(x).getGoogleAdMobStatus();
                // Values of 100 or less are left for addClickInterstitial, which treats them as
                // tap counts. Values above 100 are treated as a time offset.
                if (banners.get(x).getBannerType().equals("4") && banners.get(x).getAppPageIndex().equals("700") && Integer.parseInt(banners.get(x).getCloseDelay())>100) {
                    final Banner banner = banners.get(x);
                    addAded = true;
                    handlerInter = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            Commercial commercial;
                            if (!(Boolean) MyApplication.getInstance().get("gameShowed")) {
                                commercial = new Commercial(getFragmentManager(), banner);
                                commercial.loadData(0);
                            }
                        }
                    };
                    // The part above 100 is taken as seconds: closeDelay "130" gives (130 - 100) *
                    // 1000 = 30000 ms.
                    int delay = (Integer.parseInt(banners.get(x).getCloseDelay())-100) * 1000;
                    handlerInter.postDelayed(runnable, delay);
                    // Only the first qualifying banner is scheduled, because the handler and
                    // runnable fields hold a single pair that onStop cancels.
                    break;
                }
            }

            // The AdMob timer is posted only when no timed house banner was found and the last
            // banner's status is "1".
            if(addAded==false){
                if(googleAdSenseStatus.equals("1")){
                    if (!(Boolean) MyApplication.getInstance().get("gameShowed")) {
                        handlerInterAdMob.postDelayed(runnableAdMob, 15000);
                    }
                }
            }
        }
    }

    /**
     * Builds the betting row from the stored match. It is shown only when the match flag is 2 and
     * the remote "DroidBetGameEnabled" setting is "1"; in every other case both the row and its
     * label are hidden.
     */
    private void createOdds(){
        if(game!=null) {
            // Flag 2 takes the label from "homeGameBetInfo" and uses an empty string when that
            // term is missing. Flag 1 takes "whoWillWinn" and falls back to "Who will win?".
            if (game.getFlag() == 2) {
                if (MyApplication.getInstance().get("appTerms") != null) {
                    selecione.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("homeGameBetInfo") != null? ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get( "homeGameBetInfo").getTerm():"");
                }
            } else if (game.getFlag() == 1) {
                if (MyApplication.getInstance().get("appTerms") != null) {
                    selecione.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("whoWillWinn") != null? ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get( "whoWillWinn").getTerm():"Who will win?");
                 }
            }

            if(game.getFlag() ==2) {
                // allLinks comes from the store when the fragment is created and is dereferenced
                // here without a null check.
                if (allLinks.getDroidBetGameEnabled().equals("1")) {
                    liveOdds.setVisibility(View.VISIBLE);
                    selecione.setVisibility(View.VISIBLE);
                    homeOddTxt.setAlpha(1f);
                    xOddTxt.setAlpha(1f);
                    awayOddTxt.setAlpha(1f);
                    homeOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                    xOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                    awayOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                    // Clears earlier listeners so that each button ends up with exactly one of the
                    // three handlers chosen below.
                    homeOdd.setOnClickListener(null);
                    awayOdd.setOnClickListener(null);
                    xOdd.setOnClickListener(null);


                    // Each button follows the same three cases. An odd of "-" means the button
                    // only reports that there is nothing to bet on. If the match id is already in
                    // "betMatchIds", the text is dimmed to 0.3 and a tap reports an existing bet.
                    // Otherwise a tap calls placeBet.
                    if (!game.getHomeOdd().equals("-")) {
                        // The check uses the string form of getMatchID, so keys in "betMatchIds"
                        // must be stored as strings.
                        if (((LinkedHashMap<String, Integer>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
                            homeOddTxt.setAlpha(0.3f);
                            homeOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null) ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                                    showDefaultNotification(message);
                                }
                            });
                        } else {
                            homeOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Winner flag 1 stands for the home side here, 3 for the draw
                                    // button and 2 for the away side.
                                    placeBet(1);
                                }
                            });
                        }
                    } else {
                        // Sets the same gray already applied above, so buttons with and without
                        // odds share a color.
                        homeOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                        homeOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String message = (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null) ? "No odds to bet!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm();
                                showDefaultNotification(message);
                            }
                        });
                    }

                    if (!game.getxOdd().equals("-")) {
                        if (((LinkedHashMap<String, Integer>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
                            xOddTxt.setAlpha(0.3f);
                            xOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null) ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                                    showDefaultNotification(message);
                                }
                            });
                        } else {
                            xOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Draw maps to winner flag 3, not 2.
                                    placeBet(3);
                                }
                            });
                        }
                    } else {
                        xOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                        xOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String message = (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null) ? "No odds to bet!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm();
                                showDefaultNotification(message);

                            }
                        });
                    }


                    if (!game.getAwayOdd().equals("-")) {
                        if (((LinkedHashMap<String, Integer>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
                            awayOddTxt.setAlpha(0.3f);
                            awayOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null) ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                                    showDefaultNotification(message);
                                }
                            });
                        } else {
                            awayOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Away maps to winner flag 2.
                                    placeBet(2);
                                }
                            });
                        }
                    } else {
                        awayOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                        awayOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String message = (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null) ? "No odds to bet!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm();
                                showDefaultNotification(message);
                            }
                        });
                    }
                    // The buttons show team short names and a draw label instead of the odds
                    // values; the odds are only tested for "-".
                    homeOddTxt.setText(game.getHomeShortName());

                    if(MyApplication.getInstance().get("appTerms") != null) {
                     // The draw label is upper-cased whether it comes from the "betDraw" term or
                     // the "DRAW" fallback. The text is left unchanged when "appTerms" is absent.
                     xOddTxt.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw").getTerm().toUpperCase() : "DRAW");
                }
                    awayOddTxt.setText(game.getAwayShortName());
        } else {
                    liveOdds.setVisibility(View.GONE);
                    selecione.setVisibility(View.GONE);
                }
            } else {
                liveOdds.setVisibility(View.GONE);
                selecione.setVisibility(View.GONE);
            }
        } else {
            liveOdds.setVisibility(View.GONE);
            selecione.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a betting dialog for the chosen outcome. A user id of "0" goes straight to
     * PlaceBetDialog. Any other id first needs a nickname; without one, Verification18Dialog opens
     * instead. With a nickname, the dialog depends on "DroidRealBet", the real-bet start date and
     * "DroidBetPopup".
     */
    public void placeBet(int winnerFlag) {
        // Example: getUserR returning "0" never reaches the nickname check and only ever opens
        // PlaceBetDialog. If "DroidRealBet" is neither "1" nor "0", nothing opens.
        if(Settings.getUserR(context1).equals("0")){
            if (allLinks.getDroidRealBet().equals("1")) {
                // The start date is parsed as year-month-day. In this branch, a parse failure
                // leaves d1 at the current time.
                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                Date d1 = new Date();
                Calendar cal = Calendar.getInstance();
                Date dataActual = new Date();

                try {
                    d1 = sdformat.parse(allLinks.getActiveRealBetFromDate());
                } catch (Exception e) {
                }
                // Both outcomes open a PlaceBetDialog; only the else side keeps it in the
                // placeBetDialog field.
                if (!allLinks.getActiveRealBetFromDate().equals("") && !dataActual.after(d1)) {
                    new PlaceBetDialog(context1, game, teamTerms, winnerFlag,  leagueName, leagueId).showDialog();
                } else {
                    placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, winnerFlag, leagueName, leagueId);
                    placeBetDialog.showDialog();
                }
            } else if (allLinks.getDroidRealBet().equals("0")) {
                new PlaceBetDialog(context1, game, teamTerms, winnerFlag, leagueName, leagueId).showDialog();
            }
        }else if(!Settings.getUserR(context1).equals("0")){
        // An empty nickname routes the user through Verification18Dialog. That dialog receives the
        // same match, terms, winner flag and league data, and context1 is cast to MainActivity for
        // it.
        if(Settings.getNickName(context1).equals("")){
                verification18Dialog = new Verification18Dialog((MainActivity)context1, game, teamTerms, winnerFlag, leagueName, leagueId);
                verification18Dialog.showDialog();
        }else {
                if (allLinks.getDroidRealBet().equals("1")) {
                    SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                    Date d1 = new Date();
                    Calendar cal = Calendar.getInstance();
                    Date dataActual = new Date();

                    try {
                        d1 = sdformat.parse(allLinks.getActiveRealBetFromDate());
                    } catch (Exception e) {
                        // Unparseable dates fall back to the epoch. The current time is then after
                        // d1, so the flow continues to the popup rules.
                        d1 = new Date(0);
                    }

                    // A start date that is set and not yet passed always opens PlaceBetDialog.
                    // Otherwise "DroidBetPopup" decides: "1" opens GameBetDialog and "0" opens
                    // PlaceBetDialog.
                    if (!allLinks.getActiveRealBetFromDate().equals("") && !dataActual.after(d1)) {
                        new PlaceBetDialog(context1, game, teamTerms, winnerFlag, leagueName, leagueId).showDialog();
                    } else {
                        if (allLinks.getDroidBetPopup().equals("1")) {
                            gameBetDialog = new GameBetDialog(context1, game, teamTerms, winnerFlag, leagueName, leagueId);
                            gameBetDialog.showDialog();
                        } else if (allLinks.getDroidBetPopup().equals("0")) {
                            placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, winnerFlag,  leagueName, leagueId);
                            placeBetDialog.showDialog();
                        } else {
                            // Any other value is read as a threshold against the user's bet count.
                            // Example: popup "5" with 7 bets gives 5 < 7 and opens GameBetDialog;
                            // with 3 bets, PlaceBetDialog opens. Non-numeric values throw
                            // NumberFormatException.
                            if (Integer.parseInt(allLinks.getDroidBetPopup()) < Integer.parseInt(com.torlavia.settings.Settings.getNUmberUserBets(context1))) {
                                gameBetDialog = new GameBetDialog(context1, game, teamTerms, winnerFlag, leagueName, leagueId);
                                gameBetDialog.showDialog();
                            } else if (Integer.parseInt(allLinks.getDroidBetPopup()) >= Integer.parseInt(com.torlavia.settings.Settings.getNUmberUserBets(context1))) {
                                placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, winnerFlag, leagueName, leagueId);
                                placeBetDialog.showDialog();
                            }
                        }
                    }
                } else if (allLinks.getDroidRealBet().equals("0")) {
                    // When real betting is off, a user with a nickname also gets PlaceBetDialog.
                    new PlaceBetDialog(context1, game, teamTerms, winnerFlag, leagueName, leagueId).showDialog();
                }
            }
        }
    }

    /**
     * Shows an error-style banner in MainActivity's notification view. It only shows when that
     * view is hidden, so a message that arrives while one is on screen is dropped.
     */
    public void showDefaultNotification(String message){
        if(((MainActivity)context1).notification.getVisibility() ==View.GONE) {
            ((MainActivity)context1).notification.setVisibility(View.VISIBLE);
            // Height and text size come from the application store and are unboxed, so
            // "notificationHeight" must hold a Long and "textSizeNotification" an Integer.
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context1, message, (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), ((MainActivity)context1).notification, 2000, 500);
            // Hides the view again after 2500 ms, which re-opens the slot for the next message.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity)context1).notification.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }


    /**
     * Cancels the pending timed interstitials so that they cannot fire after the screen stops. Ads
     * already loading, and the one-second banner runnable, are not covered by this.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (handlerInterAdMob != null) {
            if(runnableAdMob!=null){
                handlerInterAdMob.removeCallbacks(runnableAdMob);
            }
            // Nulling the handlers makes a second onStop call skip both blocks.
            handlerInterAdMob = null;
        }
        if(handlerInter !=null){
            if(runnable!=null){
                handlerInter.removeCallbacks(runnable);
            }
            handlerInter = null;
        }
    }
}
