/*
 * Shows a live match page inside a WebView, lets the user switch between five views of that match,
 * runs banner and interstitial ads around it, and, for matches with flag 2 when the bet game is
 * enabled, offers a home/draw/away bet row. onCreateView reads the match from the arguments set by
 * the newInstance factories, loads the first page, arms the ad timers through addSmallBanner and
 * addInterstitialBanner, and builds the bet row through createOdds. Each tab tap reloads the
 * WebView with a different wn value, logs a stats event and advances the tap counter used by
 * addClickInterstitial. Banners, links, terms, placed-bet ids and the gameShowed flag all come
 * from the MyApplication key-value store, read when the fragment is constructed and again in later
 * calls. onStop cancels pending ad runnables, and the keep-screen-on flag follows onResume and
 * onPause.
 */
package com.torlavia.fragments.livescores;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class SportsRadarFragment extends BaseFragment {
    /**
     * Kept as fields, not locals, so that onStop can pass the same Runnable instances to
     * removeCallbacks and cancel them before they fire.
     */
    private Runnable runnable, runnableAdMob;
    /**
     * Suffix from Utils.dayLightSavingTime, computed once in onCreateView and appended after the
     * match id in every page URL, including the tab reloads.
     */
    private String timeFinal = "";
    private View view;
    private WebView webView;
    /**
     * games holds the match id string from the "game" argument; leagueName and leagueId are only
     * filled by newInstance(Games) and are passed on to the bet dialogs.
     */
    private String URL, games, lang, leagueName, leagueId;
    /**
     * Fades from full to 20% opacity; the one shared instance is started on whichever tab icon was
     * tapped.
     */
    private AlphaAnimation animation = new AlphaAnimation(1.0f, 0.2f);
    private Context context;
    protected LinearLayout liveOdds;
    protected RelativeLayout homeOdd, awayOdd, xOdd;
    protected TextView homeOddTxt, xOddTxt, awayOddTxt, selecione;
    private GameBetDialog gameBetDialog;
    private PlaceBetDialog placeBetDialog;
    private Verification18Dialog verification18Dialog;
    /**
     * Field initializers run when the fragment object is constructed, so this reference is taken
     * from the store before onCreateView runs; createOdds and placeBet read its flags later
     * without a null check, so the store must already hold "allLinks" by then.
     */
    private AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
    private Games game;
    /**
     * Taken from the store at construction and handed unchanged to every bet dialog that placeBet
     * opens.
     */
    private LinkedHashMap<String, TeamTerms> teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
    /**
     * interstitialAd is created by the timed runnable from addInterstitialBanner,
     * clickInterstitialAd by addClickInterstitial; each is a field so its AdListener can call
     * isLoaded and show on it.
     */
    private InterstitialAd interstitialAd, clickInterstitialAd;
    private RelativeLayout adViewHolder;
    private ArrayList<Banner> banners;
    private Commercial commercial;
    /**
     * Both are created during onCreateView and set back to null in onStop after their callbacks
     * are removed.
     */
    private Handler handlerInterAdMob, handlerInter;
    private AVLoadingIndicatorView anim;
    /**
     * Counts tab taps across the whole life of this fragment instance and is never reset, so each
     * equality check on it in addClickInterstitial can match at most once.
     */
    private int touchCounter = 0;

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_sports_radar, container, false);
        anim = (AVLoadingIndicatorView) view.findViewById(R.id.animation);
        lang = Settings.getLanguage(view.getContext());
        context = view.getContext();
        timeFinal = Utils.dayLightSavingTime();
        // Both factories call setArguments, so the Bundle is non-null here; newInstance(String)
        // leaves "full_game", "league_name" and "league_id" unset, so game, leagueName and
        // leagueId end up null.
        Bundle b = getArguments();
        games = b.getString("game", "");
        game = (Games) b.getSerializable("full_game");
        leagueName = b.getString("league_name");
        leagueId = b.getString("league_id");

        // The match id and timeFinal are joined with no separator, and lang comes from the saved
        // language setting; this is also the page the main tab reloads.
        URL = "https://www.scoresfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=" + games + timeFinal + "&apid=21" + "&lang=" + lang;

        Log.i("url", URL);

        ImageView mainHome = (ImageView) view.findViewById(R.id.main_home);
        ImageView headToHead = (ImageView) view.findViewById(R.id.head_to_head);
        ImageView statistics = (ImageView) view.findViewById(R.id.statistics);
        ImageView news = (ImageView) view.findViewById(R.id.news);
        ImageView comentary = (ImageView) view.findViewById(R.id.comentary);
        liveOdds = (LinearLayout) view.findViewById(R.id.live_odds);
        homeOdd = (RelativeLayout) view.findViewById(R.id.home_odd_button);
        xOdd = (RelativeLayout) view.findViewById(R.id.x_odd_button);
        awayOdd = (RelativeLayout) view.findViewById(R.id.away_odd_button);
        homeOddTxt = (TextView) view.findViewById(R.id.odd_home);
        xOddTxt = (TextView) view.findViewById(R.id.odd_x);
        awayOddTxt = (TextView) view.findViewById(R.id.odd_away);
        selecione = (TextView) view.findViewById(R.id.selecione);

        webView = (WebView) view.findViewById(R.id.wvWeb);
        // The custom client drives the loading spinner and swaps in an offline message on errors;
        // JavaScript and DOM storage are switched on so the loaded page can run its scripts and
        // keep local storage.
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(URL);

        adViewHolder = (RelativeLayout) view.findViewById(R.id.ad_view_holder);
        // Starts hidden; addSmallBanner makes it visible later, and only when it falls back to an
        // AdMob banner.
        adViewHolder.setVisibility(View.GONE);

        // Stored in the field before addSmallBanner posts its delayed runnable, because that
        // runnable and addClickInterstitial both read this field.
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");

        addSmallBanner(view);
        addInterstitialBanner();

        // Logged-in users are reported with the id from getUserR and others with the id from
        // getUserD; every tab handler below repeats this split with its own page code.
        if (Settings.isLoggedIn(view.getContext())) {
            Util.collectUserStats(view.getContext(), "21", Settings.getUserR(view.getContext()), "700");
        } else {
            Util.collectUserStats(view.getContext(), "21", Settings.getUserD(view.getContext()), "700");
        }
        mainHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tab handler follows the same order: advance the click-ad counter, flash
                // the icon, reload the WebView, then log the stats event.
                addClickInterstitial();
                v.startAnimation(animation);
                // Same URL and page code "700" as the initial load, so returning to the main tab
                // is counted the same way as opening the fragment.
                String URL = "https://www.scoresfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=" + games + timeFinal + "&apid=21" + "&lang=" + lang;
                webView.loadUrl(URL);
                if (Settings.isLoggedIn(SportsRadarFragment.this.view.getContext())) {
                    Util.collectUserStats(SportsRadarFragment.this.view.getContext(), "21", Settings.getUserR(SportsRadarFragment.this.view.getContext()), "700");
                } else {
                    Util.collectUserStats(SportsRadarFragment.this.view.getContext(), "21", Settings.getUserD(SportsRadarFragment.this.view.getContext()), "700");
                }


            }
        });
        headToHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickInterstitial();
                v.startAnimation(animation);
                // Differs from the main tab only in its wn value and, below, in its stats page
                // code.
                String URL = "https://www.scoresfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=6&match=" + games + timeFinal + "&apid=21" + "&lang=" + lang;
                webView.loadUrl(URL);
                if (Settings.isLoggedIn(SportsRadarFragment.this.view.getContext())) {
                    Util.collectUserStats(SportsRadarFragment.this.view.getContext(), "21", Settings.getUserR(SportsRadarFragment.this.view.getContext()), "70001");
                } else {
                    Util.collectUserStats(SportsRadarFragment.this.view.getContext(), "21", Settings.getUserD(SportsRadarFragment.this.view.getContext()), "70001");
                }

            }
        });

        statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickInterstitial();
                v.startAnimation(animation);
                // Statistics tab: same URL with its own wn value, logged under page code "70002".
                String URL = "https://www.scoresfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=4&match=" + games + timeFinal + "&apid=21" + "&lang=" + lang;
                webView.loadUrl(URL);
                if (Settings.isLoggedIn(SportsRadarFragment.this.view.getContext())) {
                    Util.collectUserStats(SportsRadarFragment.this.view.getContext(), "21", Settings.getUserR(SportsRadarFragment.this.view.getContext()), "70002");
                } else {
                    Util.collectUserStats(SportsRadarFragment.this.view.getContext(), "21", Settings.getUserD(SportsRadarFragment.this.view.getContext()), "70002");
                }

            }
        });
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickInterstitial();
                v.startAnimation(animation);
                // News tab: same URL with its own wn value, logged under page code "70003".
                String URL = "https://www.scoresfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=1&match=" + games + timeFinal + "&apid=21" + "&lang=" + lang;
                webView.loadUrl(URL);
                if (Settings.isLoggedIn(SportsRadarFragment.this.view.getContext())) {
                    Util.collectUserStats(SportsRadarFragment.this.view.getContext(), "21", Settings.getUserR(SportsRadarFragment.this.view.getContext()), "70003");
                } else {
                    Util.collectUserStats(SportsRadarFragment.this.view.getContext(), "21", Settings.getUserD(SportsRadarFragment.this.view.getContext()), "70003");
                }

            }
        });
        comentary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickInterstitial();
                v.startAnimation(animation);
                // Commentary tab: same URL with its own wn value, logged under page code "70004".
                String URL = "https://www.scoresfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=5&match=" + games + timeFinal + "&apid=21" + "&lang=" + lang;
                webView.loadUrl(URL);

                if (Settings.isLoggedIn(SportsRadarFragment.this.view.getContext())) {
                    Util.collectUserStats(SportsRadarFragment.this.view.getContext(), "21", Settings.getUserR(SportsRadarFragment.this.view.getContext()), "70004");
                } else {
                    Util.collectUserStats(SportsRadarFragment.this.view.getContext(), "21", Settings.getUserD(SportsRadarFragment.this.view.getContext()), "70004");
                }
            }
        });

        // Runs after the views above are bound, because it writes to liveOdds, selecione and the
        // three odd buttons.
        createOdds();

        // Set here for the first display and again in onResume; onPause clears it, so the screen
        // stays on only while this fragment is resumed.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return view;
    }

    private void addSmallBanner(View view) {
        // Looked up through the method's own view parameter, which shadows the field of the same
        // name.
        final PictureBanner pictureBanner = (PictureBanner) view.findViewById(R.id.banner_picture);
        Handler handler = new Handler();
        // A Handler built without a Looper uses the current thread's Looper, so this runnable runs
        // on the main thread about 1000 ms after onCreateView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(banners != null && banners.size() > 0) {
                    int counterBanner = 0;
                    String googleAdMobStatus = "";

                    // Picks the first banner whose page index is "700" and type is "1"; once it is
                    // found, counterBanner becomes 1 and the AdMob fallback below is skipped.
                    for(int i = 0; i < banners.size(); i++) {

                        // Overwritten on each pass, so if no banner matches, the status left after
                        // the loop is the one from the last banner in the list.
                        googleAdMobStatus = banners.get(i).getGoogleAdMobStatus();
                        if (banners.get(i).getAppPageIndex().equals("700") && banners.get(i).getBannerType().equals("1")) {
                            counterBanner = 1;
                            // The cast requires the view's context to be a MainActivity, whose
                            // openWeb field is handed to the Commercial.
                            commercial = new Commercial(view.getContext(), banners.get(i), pictureBanner, ((MainActivity) view.getContext()).openWeb);
                            commercial.loadData(5);
                            pictureBanner.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                        // Fallback path: used only when no matching picture banner was found and
                        // the last banner's AdMob status is "1"; for any other status neither
                        // banner is set up.
                        if (googleAdMobStatus.equals("1") && counterBanner == 0) {
                            pictureBanner.setVisibility(View.GONE);

                            adViewHolder.setVisibility(View.VISIBLE);

                            AdView adViewMob = new AdView(context);
                            adViewMob.setAdSize(AdSize.SMART_BANNER);
                            adViewMob.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                            // Clears the holder first so it holds only this single AdView.
                            adViewHolder.removeAllViews();
                            adViewHolder.addView(adViewMob);
                            adViewMob.loadAd(new AdRequest.Builder().build());
                            // The holder is already visible from the line above; the listener sets
                            // it visible again once an ad has loaded.
                            adViewMob.setAdListener(new AdListener(){
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    adViewHolder.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                } else {
                    // A null or empty banner list collapses the picture banner to zero height
                    // rather than hiding it.
                    pictureBanner.getLayoutParams().height = 0;
                }
            }
        }, 1000);
    }

    private void addClickInterstitial() {
        // Called at the start of every tab tap, so the count covers all five tabs together.
        touchCounter++;
        int counterBanner = 0;
        String googleAdMobStatus = "";
        if(banners != null && banners.size() > 0) {
            for(int i = 0; i < banners.size(); i++) {
                // As in addSmallBanner, the status that survives the loop belongs to the last
                // banner in the list unless the method returns early.
                googleAdMobStatus = banners.get(i).getGoogleAdMobStatus();
                if (banners.get(i).getBannerType().equals("4") && banners.get(i).getAppPageIndex().equals("700")) {
                    final Banner banner = banners.get(i);
                    // For click banners, closeDelay is read as a tap count; for example, "3" shows
                    // this banner on the third tab tap and never again, since the counter keeps
                    // rising. closeDelay must parse as an integer.
                    if (touchCounter == Integer.parseInt(banner.getCloseDelay())) {
                        if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                            new Commercial(getFragmentManager(), banners.get(i)).loadData(0);
                        }
                        // Returns even when gameShowed is true and nothing was shown, so the AdMob
                        // check below never runs on the tap that matched.
                        return;
                    }
                    // Any type "4" banner for page "700" sets this, including the timed ones with
                    // closeDelay above 100, so the AdMob click interstitial is skipped whenever
                    // one exists.
                    counterBanner = 1;
                }
            }
        }

        if(banners != null && banners.size() > 0 && counterBanner == 0) {
            // The AdMob click interstitial is tied to exactly the fourth tap: taps 1 to 3 and 5
            // onward never match, so it can fire at most once per fragment instance.
            if (googleAdMobStatus.equals("1") && touchCounter == 4 && !(boolean) MyApplication.getInstance().get("gameShowed")) {
                clickInterstitialAd = new InterstitialAd(context);
                clickInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
                clickInterstitialAd.loadAd(new AdRequest.Builder().build());
                clickInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Shows the ad as soon as it loads, which may happen some time after the
                        // tap.
                        if(clickInterstitialAd.isLoaded()) {
                            clickInterstitialAd.show();
                        }
                    }
                });
            }
        }
    }

    private void addInterstitialBanner() {
        // Reads its own local copy from the store instead of the field; it points to the same
        // stored list.
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");

        handlerInterAdMob = new Handler();

        // Built unconditionally but posted only by the check after the loop; it checks gameShowed
        // again when it fires, because the flag may change during the 15 s wait.
        runnableAdMob = new Runnable() {
            public void run() {
                if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                    interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            if(interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    });
                }
            }
        };

        // googleAdMobStatus again ends as the last banner's status unless the loop breaks on a
        // timed banner.
        String googleAdMobStatus = "";
        int counter = 0;
        if(banners != null && banners.size() > 0) {
            for(int i = 0; i < banners.size(); i++) {
                googleAdMobStatus = banners.get(i).getGoogleAdMobStatus();
                if (banners.get(i).getBannerType().equals("4") && banners.get(i).getAppPageIndex().equals("700")) {
                    // close delays above 100 are a timer: (value - 100) seconds until the banner shows
                    if(Integer.parseInt(banners.get(i).getCloseDelay()) > 100) {
                        // Captured as a final local so the runnable below shows this exact banner
                        // when the timer fires.
                        final Banner banner = banners.get(i);

                        handlerInter = new Handler();

                        runnable = new Runnable() {
                            public void run() {
                                // gameShowed is checked again when the timer fires, not only when
                                // it is armed.
                                if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                                    new Commercial(getFragmentManager(), banner).loadData(0);
                                }
                            }
                        };
                        // Worked example: closeDelay "130" gives (130 - 100) * 1000 = 30000 ms, so
                        // the banner appears 30 s after onCreateView if onStop has not cancelled
                        // it.
                        counter = (Integer.parseInt(banners.get(i).getCloseDelay()) - 100) * 1000;
                        handlerInter.postDelayed(runnable, counter);
                        // counter is reused: it first held the delay in milliseconds and from here
                        // on means that a timed banner was scheduled, which blocks the AdMob timer
                        // below.
                        counter = 1;
                        break;
                    }
                }
            }

            // The AdMob interstitial is armed for 15000 ms only when no timed banner was
            // scheduled, the last banner's status is "1" and no game is showing yet; a null or
            // empty list arms nothing.
            if (counter == 0 && googleAdMobStatus.equals("1") && !(boolean) MyApplication.getInstance().get("gameShowed")) {
                handlerInterAdMob.postDelayed(runnableAdMob, 15000);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the flag that onPause removed, so returning to this screen keeps the display
        // awake again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed on every pause so the flag does not stay on the activity window while this
        // fragment is not in the foreground.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels both pending ad runnables and drops the handlers; the timers are only armed in
        // onCreateView, so a later onResume does not start them again.
        if(handlerInterAdMob != null) {
            if(runnableAdMob != null) {
                handlerInterAdMob.removeCallbacks(runnableAdMob);
            }
            handlerInterAdMob = null;
        }

        if(handlerInter != null) {
            if(runnable != null) {
                handlerInter.removeCallbacks(runnable);
            }
            handlerInter = null;
        }
    }

    /**
     * Ties the loading spinner to each page load, tab reloads included, and replaces the page with
     * a text message when a load fails while the device has no network.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner once the load ends, whether it succeeded or not.
            anim.setVisibility(View.INVISIBLE);

            Log.i("link", url);

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the spinner whenever a new load begins, including each tab tap.
            anim.setVisibility(View.VISIBLE);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // Request-based error callback: the page is replaced only when the device is offline;
            // while online, the WebView keeps whatever it shows.
            if (!com.torlavia.settings.Util.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback with the same offline rule, covering devices that report errors
            // through this signature.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!com.torlavia.settings.Util.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        private void hideErrorPage(final WebView view) {
            String summary;
            // Wraps the "networkProblem" term in a minimal html element; the store must hold
            // "appTerms" with that key, or the cast and getTerm throw.
            summary = "<html>" + ((AppTerm) ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm() +"</html>";
            view.loadData(summary, "text/html; charset=utf-8", "UTF-8");
        }
    }

    private void createOdds() {
        // The bet row is shown only for a non-null game with flag 2 while allLinks has the bet
        // game enabled ("1"); every other case ends in one of the three hide branches at the
        // bottom.
        if (game != null) {
            // Flag 2 uses the "homeGameBetInfo" term with an empty fallback, and flag 1 uses
            // "whoWillWinn" with an English fallback; if "appTerms" itself is missing, the label
            // text is left unchanged.
            if(game.getFlag() == 2 ) {
                if(MyApplication.getInstance().get("appTerms") != null) {
                    selecione.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("homeGameBetInfo")!=null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("homeGameBetInfo").getTerm() : "");
                }
            } else if(game.getFlag() == 1) {
                if(MyApplication.getInstance().get("appTerms") != null) {
                    selecione.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("whoWillWinn")!=null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("whoWillWinn").getTerm() : "Who will win?");
                }
            }
            if (game.getFlag() == 2) {
                if(allLinks.getDroidBetGameEnabled().equals("1")) {
                    liveOdds.setVisibility(View.VISIBLE);
                    selecione.setVisibility(View.VISIBLE);
                    // Resets opacity and colour first, so a row that refreshPicks dimmed earlier
                    // starts bright again on this pass.
                    homeOddTxt.setAlpha(1.0f);
                    xOddTxt.setAlpha(1.0f);
                    awayOddTxt.setAlpha(1.0f);
                    homeOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                    xOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                    awayOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));

                    // Each branch below sets exactly one listener per button, so after this method
                    // every odd button has one current handler.
                    homeOdd.setOnClickListener(null);
                    awayOdd.setOnClickListener(null);
                    xOdd.setOnClickListener(null);

                    // "-" marks a side with no odds; tapping it only shows the no-odds
                    // notification.
                    if (game.getHomeOdd().equals("-")) {
                        liveOdds.setAlpha(1.0f);
                        homeOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null ? "No odds to bet!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm();
                                showDefaultNotification(message);
                            }
                        });
                    } else {
                        // betMatchIds is keyed by the match id as a string; if it already holds
                        // this match, the whole row is dimmed to 0.3 and taps report that a bet
                        // exists.
                        if(((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
                            // The home, draw and away checks each set the row alpha, and the away
                            // check runs last, so its value wins; for example, home "-" with an
                            // existing bet leaves the row at 0.3.
                            liveOdds.setAlpha(0.3f);
                            homeOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                                    showDefaultNotification(message);
                                }
                            });
                        } else {
                            homeOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                            homeOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Choice codes passed to placeBet: 1 for home, 3 for draw (the
                                    // x button), 2 for away.
                                    placeBet(1);
                                }
                            });
                        }
                    }

                    // Draw button: same rules as the home button, ending in choice 3.
                    if (game.getxOdd().equals("-")) {
                        liveOdds.setAlpha(1.0f);
                        xOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null ? "No odds to bet!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm();
                                showDefaultNotification(message);
                            }
                        });
                    } else {
                        if(((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
                            liveOdds.setAlpha(0.3f);
                            xOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                                    showDefaultNotification(message);
                                }
                            });
                        } else {
                            xOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                            xOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    placeBet(3);
                                }
                            });
                        }
                    }

                    // Away button: same rules, ending in choice 2; its alpha setting is the last
                    // one applied to the row.
                    if (game.getAwayOdd().equals("-")) {
                        liveOdds.setAlpha(1.0f);
                        awayOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null ? "No odds to bet!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm();
                                showDefaultNotification(message);
                            }
                        });
                    } else {
                        if(((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
                            liveOdds.setAlpha(0.3f);
                            awayOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                                    showDefaultNotification(message);
                                }
                            });
                        } else {
                            awayOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                            awayOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    placeBet(2);
                                }
                            });
                        }
                    }
                    // Button labels: the team short names, and for the middle button the
                    // upper-cased "betDraw" term, or "DRAW" when that term is missing.
                    homeOddTxt.setText(game.getHomeShortName());
                    if(MyApplication.getInstance().get("appTerms") != null) {
                        xOddTxt.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw").getTerm().toUpperCase() : "DRAW");
                    }
                    awayOddTxt.setText(game.getAwayShortName());
                } else {
                    // Bet game disabled: both the odds row and its label are removed from the
                    // layout.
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

    public void placeBet(int choice) {
        // Picks which dialog opens for a tap on an odd; choice is passed through unchanged. The
        // first branch is for users whose getUserR id is "0", the second for everyone else.
        if (Settings.getUserR(context).equals("0")) {
            if (allLinks.getDroidRealBet().equals("1")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date realBetDate = new Date();
                Calendar cal = Calendar.getInstance();
                Date currentDate = new Date();
                try {
                    realBetDate = dateFormat.parse(allLinks.getActiveRealBetFromDate());
                } catch (Exception e) {

                }
                // An empty from-date or a current time after that date's midnight counts as
                // active; in this branch either outcome opens a PlaceBetDialog, and only the
                // active one keeps it in placeBetDialog.
                if (allLinks.getActiveRealBetFromDate().equals("") || currentDate.after(realBetDate)) {
                    placeBetDialog = new PlaceBetDialog(context, game, teamTerms, choice, leagueName, leagueId);
                    placeBetDialog.showDialog();
                } else {
                    new PlaceBetDialog(context, game, teamTerms, choice, leagueName, leagueId).showDialog();
                }
            } else if (allLinks.getDroidRealBet().equals("0")) {
                // If getDroidRealBet is neither "1" nor "0", this branch opens no dialog at all.
                new PlaceBetDialog(context, game, teamTerms, choice, leagueName, leagueId).showDialog();
            }
        } else if (!Settings.getUserR(context).equals("0")) {
            // An empty nickname always leads to the age verification dialog first, before any of
            // the real-bet settings are checked.
            if (Settings.getNickName(context).equals("")) {
                verification18Dialog = new Verification18Dialog((MainActivity) context, game, teamTerms, choice, leagueName, leagueId);
                verification18Dialog.showDialog();
            } else if (allLinks.getDroidRealBet().equals("1")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date realBetDate = new Date();
                Calendar cal = Calendar.getInstance();
                Date currentDate = new Date();
                try {
                    realBetDate = dateFormat.parse(allLinks.getActiveRealBetFromDate());
                } catch (Exception e) {
                    // An unparsable from-date becomes the epoch, so the current time is always
                    // after it and real betting counts as active.
                    realBetDate = new Date(0);
                }
                // getDroidBetPopup "1" always opens GameBetDialog and "0" always opens
                // PlaceBetDialog; any other value must be numeric and is compared with the user's
                // bet count below.
                if (allLinks.getActiveRealBetFromDate().equals("") || currentDate.after(realBetDate)) {
                    if (allLinks.getDroidBetPopup().equals("1")) {
                        gameBetDialog = new GameBetDialog(context, game, teamTerms, choice, leagueName, leagueId);
                        gameBetDialog.showDialog();
                    } else if (allLinks.getDroidBetPopup().equals("0")) {
                        placeBetDialog = new PlaceBetDialog(context, game, teamTerms, choice, leagueName, leagueId);
                        placeBetDialog.showDialog();
                    } else if (Integer.parseInt(allLinks.getDroidBetPopup()) < Integer.parseInt(com.torlavia.settings.Settings.getNUmberUserBets(context))) {
                        gameBetDialog = new GameBetDialog(context, game, teamTerms, choice, leagueName, leagueId);
                        gameBetDialog.showDialog();
                    } else if (Integer.parseInt(allLinks.getDroidBetPopup()) >= Integer.parseInt(com.torlavia.settings.Settings.getNUmberUserBets(context))) {
                        placeBetDialog = new PlaceBetDialog(context, game, teamTerms, choice, leagueName, leagueId);
                        placeBetDialog.showDialog();
                    }
                } else {
                    new PlaceBetDialog(context, game, teamTerms, choice, leagueName, leagueId).showDialog();
                }
            } else if (allLinks.getDroidRealBet().equals("0")) {
                new PlaceBetDialog(context, game, teamTerms, choice, leagueName, leagueId).showDialog();
            }
        }
    }

    public void refreshPicks() {
        // Needs a non-null game, which only newInstance(Games) provides; when this match is
        // already in betMatchIds, all three buttons are dimmed and switched to the already-placed
        // message.
        if(((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
            // Only the three text views are dimmed here, not the whole row; createOdds resets them
            // to full opacity.
            homeOddTxt.setAlpha(0.3f);
            homeOdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                    showDefaultNotification(message);
                }
            });
            xOddTxt.setAlpha(0.3f);
            xOdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                    showDefaultNotification(message);
                }
            });
            awayOddTxt.setAlpha(0.3f);
            awayOdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                    showDefaultNotification(message);
                }
            });
        }
    }

    public void showDefaultNotification(String message) {
        // Shows nothing while the notification view is visible, so repeated taps within the
        // display window do not stack notifications.
        if(((MainActivity) context).notification.getVisibility() == View.GONE) {
            ((MainActivity) context).notification.setVisibility(View.VISIBLE);
            // The context must be a MainActivity, and the store must hold "notificationHeight" as
            // a Long and "textSizeNotification" as an Integer for these unboxing casts to succeed.
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, message, (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), ((MainActivity) context).notification, 2000, 500);
            Handler handlerNotification = new Handler();
            Runnable runnableNotification = new Runnable() {
                public void run() {
                    ((MainActivity) context).notification.setVisibility(View.GONE);
                }
            };
            // Hides the view after 2500 ms, which equals the 2000 and 500 passed to
            // makeNotification added together, and so makes the view available for the next
            // message.
            handlerNotification.postDelayed(runnableNotification, 2500);
        }
    }

    /**
     * Full factory: stores the serialized game for createOdds and placeBet, plus the match id,
     * league name and tournament id that onCreateView reads as strings.
     */
    public static SportsRadarFragment newInstance(Games game) {
        SportsRadarFragment fragment = new SportsRadarFragment();
        Bundle args = new Bundle();
        args.putSerializable("full_game", game);
        args.putString("game", String.valueOf(game.getMatchID()));
        args.putString("league_name", game.getLeagueName());
        args.putString("league_id", game.getTournamentId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Id-only factory: the page and tabs work from the match id string, but game stays null, so
     * createOdds hides the bet row.
     */
    public static SportsRadarFragment newInstance(String param) {
        SportsRadarFragment fragment = new SportsRadarFragment();
        Bundle args = new Bundle();
        args.putString("game", param);
        fragment.setArguments(args);
        return fragment;
    }

}
