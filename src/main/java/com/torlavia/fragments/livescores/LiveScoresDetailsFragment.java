/*
 * Shows one league's live-score list in a RecyclerView, built from the game list held in the
 * application-wide store under "livescoreGames". On each resume it copies that list, inserts
 * header rows before each run of finished (flag 0), live (flag 1) and upcoming (flag 2) games,
 * builds the adapter with a sticky-header decoration, and scrolls to the first live or upcoming
 * game, or back to the spot saved in onPause. While resumed and online, a Timer starts a
 * background download of the feed at the "link" argument every 20 seconds and passes it to
 * ParseLiveScores. Each download's onPostExecute then re-reads the stored list and refreshes the
 * adapter. onCreateView may schedule one interstitial ad from the stored "banners" list, and
 * onStop removes any that is still pending.
 */
package com.torlavia.fragments.livescores;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.Commercial;
import com.commericalmeritum.pojo.Banner;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.adapters.base.StickyHeaderItemDecor;
import com.torlavia.adapters.livescoredetails.LinearLayoutManagerSmothScroll;
import com.torlavia.adapters.livescoredetails.LiveScoresDetailsAdapter;
import com.torlavia.download.parsers.ParseLiveScores;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

public class LiveScoresDetailsFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private LiveScoresDetailsAdapter liveScoresDetailsAdapter;
    private FragmentManager fragmentManager;
    private View view;

    /**
     * Holds a copy of the stored list, so the header rows that addHeaders inserts never reach the
     * list in the application store.
     */
    ArrayList<Games> gamesList;
    private LinkedHashMap<String, AppTerm> appTerms;

    /**
     * Counts adapter builds in onResume. While it is 0, onPreExecute shows the spinner. From 2 on,
     * onResume restores the position saved in onPause instead of scrolling to counter.
     */
    private int loadData = 0;

    private Context context;

    //animation
    private AVLoadingIndicatorView animation;

    //timer
    private Timer timer;
    private Handler handler;
    private TimerTask task;
    private loadDataLive load;
    private RelativeLayout rlSplashScreenMessageNotification;
    private RelativeLayout rootLayout;
    //url
    private String Url;

    //table id
    private String leagueId;
    private String leagueName;

    // layout manager
    private LinearLayoutManagerSmothScroll layoutManager;

    // rvp = recycler view position
    private int counter = 0;

    /**
     * position and offsetTop are written in onPause from the first fully visible row and the top
     * of the first child view, and are read back on the next resume.
     */
    private int position = 0;
    private int offsetTop = 0;

    // interstitial page
    private InterstitialAd interstitialAd;
    private Handler handlerInter;
    private Runnable runnable;

    // admob interstitial
    private Handler handlerInterAdMob;
    private Runnable runnableAdMob;

    /**
     * Set by addInterstitialBanner when a type "1" banner for page "5001", or an AdMob status of
     * "1", appears before any qualifying interstitial. It moves the upcoming-games scroll target
     * one more row back.
     */
    private boolean commericalExistsInList  = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_live_scores_details, container, false);

        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        mRecyclerView = view.findViewById(R.id.recylerLivescoreDetails);
        counter = 0;
        layoutManager = new LinearLayoutManagerSmothScroll(
                view.getContext(), LinearLayoutManager.VERTICAL, false);
        fragmentManager = getFragmentManager();
        //animation
        animation = view.findViewById(R.id.animation);

        // The fragment must be created with "link", "league_name" and "league_id" arguments.
        // "link" is the URL that every timed download fetches.
        Bundle bundle = getArguments();
        Url = bundle.getString("link");
        leagueName = bundle.getString("league_name");
        leagueId = bundle.getString("league_id");
        rlSplashScreenMessageNotification = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);
        context = view.getContext();

        // Runs after inflation because the AdMob runnable takes its context from view.
        addInterstitialBanner();

        MyApplication.getInstance().set("fragment", this);
        // The adapter field is still null here, since only onResume builds it and onPause clears
        // it. onResume stores the real adapter under this key once it exists.
        MyApplication.getInstance().set("adapter", liveScoresDetailsAdapter);
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();

        if (context != null) {
            // Copied again on every resume, so headers are always added to a fresh list without
            // any rows from an earlier pass.
            gamesList = new ArrayList<>((ArrayList<Games>) MyApplication.getInstance().get("livescoreGames"));

            // onPause nulls the adapter, so this branch runs on every resume whose stored list is
            // not empty, rebuilding headers, adapter and decoration.
            if (liveScoresDetailsAdapter == null && gamesList.size() > 0) {
                Log.i("download", "first_time");
                addHeaders();
                liveScoresDetailsAdapter = new LiveScoresDetailsAdapter(
                        view.getContext(), gamesList, fragmentManager, leagueName, leagueId);
                // The decoration of an earlier build holds the old adapter, so it goes first.
                if (mRecyclerView.getItemDecorationCount() > 0)
                    mRecyclerView.removeItemDecorationAt(0);
                mRecyclerView.addItemDecoration(new StickyHeaderItemDecor(liveScoresDetailsAdapter));
                MyApplication.getInstance().set("adapter", liveScoresDetailsAdapter);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(liveScoresDetailsAdapter);


                // Runs after addHeaders, so indices count header rows. The first index holding a
                // live game (flag 1) or an upcoming game (flag 2), whichever comes first, becomes
                // the scroll target. For flag 2 it steps back one, and one more when
                // commericalExistsInList is set, but not below 0. If neither flag occurs, counter keeps 0.
                for (int i = 0; i < gamesList.size(); i++) {
                    if (gamesList.get(i).getFlag() == 1) {
                        counter = i;
                        break;
                    } else {
                        if (gamesList.get(i).getFlag() == 2) {
                            counter = i;
                            if (commericalExistsInList)
                                counter --;

                            counter = Math.max(counter - 1, 0);
                            break;
                        }
                    }
                }
                // Defaults the flag to false so the Boolean unboxing below cannot meet null.
                if (MyApplication.getInstance().get("commingFromSportsRadar") == null)
                    MyApplication.getInstance().set("commingFromSportsRadar", false);
                loadData++;

                if (!(Boolean) MyApplication.getInstance().get("commingFromSportsRadar")) {
                    // On the first build (loadData 1) it smooth-scrolls to counter after a 200 ms
                    // delay. From the second build on it jumps straight to the row before the
                    // saved position, keeping its saved top offset.
                    if (loadData >= 2) {
                        layoutManager.scrollToPositionWithOffset(position - 1, offsetTop);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                mRecyclerView.smoothScrollToPosition(counter);
                            }
                        }, 200);
                    }
                } else {
                    // Clears the flag so that only this one resume scrolls to the saved position.
                    // Later resumes go back to the loadData rule.
                    MyApplication.getInstance().set("commingFromSportsRadar", false);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.smoothScrollToPosition(position);
                        }
                    });

                }

            }
        }

        // When offline, no timer is started, so the list stays as it is until a later resume finds
        // a connection.
        if (!com.torlavia.settings.Util.isNetworkConnected(context)) {
            animation.setVisibility(View.INVISIBLE);
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(),
                    (Long) MyApplication.getInstance().get("notificationHeight"),
                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                    rlSplashScreenMessageNotification, 2000, 500);


        } else {
            // onPause always sets timer to null, so every resume builds a new Timer and TimerTask.
            // A cancelled Timer cannot schedule again, and neither can a cancelled task.
            if (timer == null) {
                timer = new Timer();
                handler = new Handler();

                task = new TimerTask() {
                    @Override
                    public void run() {

                        // The TimerTask runs on the Timer's own thread. The handler was created on
                        // the main thread in onResume, so posting to it starts the AsyncTask from
                        // the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Connectivity is checked again on each tick, and ticks that find
                                // no network start no download.
                                if (com.torlavia.settings.Util.isNetworkConnected(context)) {
                                    load = new loadDataLive();
                                    // Uses the thread pool rather than the serial executor, so a
                                    // download that takes longer than 20 seconds does not hold
                                    // back the next one.
                                    load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Url);
                                }
                            }
                        });
                    }
                };
            }



            // First refresh after 15 seconds, then every 20 seconds until onPause cancels the
            // timer.
            timer.schedule(task, 15000, 20000);


        }//else network
        MyApplication.getInstance().set("fragment", this);
        // Keeps the screen on while the list is visible. onPause clears the flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Logged-in users are counted under getUserR. Other users are counted under getUserD, and
        // only while "redownloadData" is false.
        if (Settings.isLoggedIn(context)) {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21",
                    Settings.getUserR(context), "5001");
        } else {
            if ((Boolean) MyApplication.getInstance().get("redownloadData") == false) {
                com.commericalmeritum.settings.Util.collectUserStats(context, "21",
                        Settings.getUserD(context), "5001");
            }

        }

    }// onResume


    /**
     * Walks the list as it grows and inserts a header before each run of equal flags 0, 1 or 2.
     * After an insert the game moves to i+1, so i is advanced onto it and _flag records that
     * game's flag. Example: flags [0,0,1,2] become [H,0,0,H,1,H,2]. Other flag values get no
     * header but still update _flag. The Portuguese strings are used when appTerms lacks a term.
     */
    private void addHeaders() {
        int _flag = -1;
        for (int i = 0; i < gamesList.size(); i++) {
            if (gamesList.get(i).getFlag() != _flag) {
                if (gamesList.get(i).getFlag() == 0) {
                    if (appTerms.get("lsdFinishedGamesHeader") == null) {
                        addHeaderToList("\u00faltimos resultados", i);
                    } else {
                        addHeaderToList(appTerms.get("lsdFinishedGamesHeader").getTerm(), i);

                    }
                    i = i + 1;
                } else {
                    if (gamesList.get(i).getFlag() == 1) {
                        if (appTerms.get("lsdLiveGamesHeader") == null) {
                            addHeaderToList("jogos ao vivo", i);
                        } else {
                            addHeaderToList(appTerms.get("lsdLiveGamesHeader").getTerm(), i);

                        }
                        i = i + 1;
                    } else if (gamesList.get(i).getFlag() == 2) {
                        if (appTerms.get("lsdUpcomingGamesHeader") == null) {
                            addHeaderToList("pr\u00f3ximos jogos", i);


                        } else {
                            addHeaderToList(appTerms.get("lsdUpcomingGamesHeader").getTerm(), i);

                        }
                        i = i + 1;
                    }
                }
            }
            _flag = gamesList.get(i).getFlag();
        }
    }

    /**
     * Header rows are Games objects flagged 4, a value kept apart from the game flags 0 to 2.
     */
    private void addHeaderToList(String headerText, int position) {
        Games games = new Games();
        games.setFlag(4);
        games.setHeaderText(headerText);

        gamesList.add(position, games);
    }


    /**
     * Scans banners in order. The first type "4" banner for page "5001" with a close delay above
     * 100 is scheduled, and the loop stops there. Every banner before it may set
     * commericalExistsInList. If none qualifies, an AdMob interstitial is posted after 15 seconds,
     * but only when the last banner scanned has AdMob status "1". A close delay that is not
     * numeric makes parseInt throw here.
     */
    private void addInterstitialBanner() {
        final ArrayList<Banner> banners = ((ArrayList<Banner>) MyApplication.getInstance().get("banners"));
        handlerInterAdMob = new Handler();

        runnableAdMob = new Runnable() {

            @Override
            public void run() {
                // "gameShowed" is read when the delay ends, not when it is scheduled, so the ad is
                // skipped if the flag became true in the meantime. The ad is shown from onAdLoaded
                // once loading finishes.
                if ((Boolean) MyApplication.getInstance().get("gameShowed") == false) {
                    interstitialAd = new InterstitialAd(view.getContext());
                    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener(){
                        @Override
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

        if (banners != null) {
            if (banners.size() > 0) {

                String googleAdMobStatus = "";
                boolean addingBannerToList = false;
                for (int i = 0; i < banners.size(); i++) {
                    googleAdMobStatus = banners.get(i).getGoogleAdMobStatus();
                    if (banners.get(i).getBannerType().equals("4") && banners.get(i).getAppPageIndex().equals("5001")
                        && (Integer.parseInt(banners.get(i).getCloseDelay()) > 100)) {
                        final Banner banner = banners.get(i);
                        addingBannerToList = true;
                        handlerInter = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                // "gameShowed" is re-checked when the delay ends, for the same
                                // reason as in the AdMob runnable.
                                if ((Boolean) MyApplication.getInstance().get("gameShowed") == false) {
                                    Commercial commercial = new Commercial(fragmentManager, banner);
                                    commercial.loadData(0);
                                }
                            }
                        };
                        // Example: a close delay of "130" gives (130 - 100) * 1000 = 30000 ms
                        // before the commercial loads.
                        int miliSeconds = (Integer.parseInt(banners.get(i).getCloseDelay())-100)*1000;
                        handlerInter.postDelayed(runnable,miliSeconds);
                        break;
                    } else {

                        if (banners.get(i).getBannerType().equals("1") &&
                                banners.get(i).getAppPageIndex().equals("5001")) {
                            commericalExistsInList  = true;
                        } else {
                            if (googleAdMobStatus.equals("1")) {
                                commericalExistsInList = true;
                            }
                        }
                    }
                }

                // googleAdMobStatus holds the value from the last banner the loop read, not from
                // any earlier banner.
                if (!addingBannerToList) {
                    if (googleAdMobStatus.equals("1")) {
                        if ((Boolean) MyApplication.getInstance().get("gameShowed") == false) {
                            handlerInterAdMob.postDelayed(runnableAdMob, 15000);
                        }
                    }
                }
            }
        }
    }

    private class loadDataLive extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // loadData is 0 only while onResume has never built an adapter, so the spinner appears
            // only before the first list is shown.
            if (loadData == 0)
                animation.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... url) {
            try {
                downloadData(url[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            animation.setVisibility(View.INVISIBLE);
            // The refresh is skipped when the list is empty or the adapter is null, which is the
            // case after onPause or before the first build.
            gamesList = new ArrayList<>((ArrayList<Games>) MyApplication.getInstance().get("livescoreGames"));
            if (liveScoresDetailsAdapter != null && gamesList.size() > 0) {
                try {


                    ((LiveScoresDetailsAdapter) mRecyclerView.getAdapter()).refresh(gamesList);
                    Log.i("redownload", "redownload_succes");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is cancelled, purged and nulled so that the next onResume builds a new one.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (task != null)
            task.cancel();

        // findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible. offsetTop
        // is only updated when position is above 0, so position 0 keeps the earlier offset.
        if (mRecyclerView != null) {
            position = layoutManager.findFirstCompletelyVisibleItemPosition();
            View v = layoutManager.getChildAt(0);
            if (position > 0) {
                offsetTop = v.getTop();
            }
        }

        if (liveScoresDetailsAdapter != null)
        {
            // Clearing the adapter forces the next onResume to rebuild the list, headers and
            // scroll target.
            liveScoresDetailsAdapter = null;

        }

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes interstitial runnables that have not run yet, so no ad opens after the fragment
        // stops. The handlers are nulled, and onCreateView creates new ones.
        if (handlerInter != null) {
            if (runnable != null)
                handlerInter.removeCallbacks(runnable);
            handlerInter = null;
        }

        if (handlerInterAdMob != null) {
            if (runnableAdMob != null)
                handlerInterAdMob.removeCallbacks(runnableAdMob);
            handlerInterAdMob = null;
        }
    }

    /**
     * Runs on the AsyncTask's worker thread. It makes a GET request with a 15 s connect timeout
     * and a 10 s read timeout. The body is read as gzip, and a body that is not gzip makes
     * GZIPInputStream throw, which the exception handler in doInBackground then catches.
     */
    private void downloadData(String _url) throws Exception
    {
        Log.i("redownload", "redownload_started");
        HttpURLConnection myConnection = (HttpURLConnection) new URL(_url).openConnection();

        myConnection.setReadTimeout(10000);
        myConnection.setConnectTimeout(15000);
        myConnection.setRequestMethod("GET");
        myConnection.setRequestProperty("http.agent", "Unknown");
        myConnection.setDoInput(true);
        myConnection.connect();


        StringBuffer buffer = new StringBuffer();

        InputStream inputStream = null;
        try {
            inputStream = myConnection.getInputStream();

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new GZIPInputStream(inputStream)));

            String line;

            // readLine drops line breaks, so the parser gets all lines joined into one string.
            while ((line = reader.readLine()) != null){
                buffer.append(line);
            }

            reader.close();
        } finally {
            if (inputStream != null)
                inputStream.close();
            myConnection.disconnect();
        }


        // Only reached when the whole body was read. Parsing then runs on the worker thread.
        new ParseLiveScores().ParseScores(buffer);


    }

}// LiveScoresDetailsFragment
