/*
 * Shows one league's live games in a scrolling list built from the games list kept in the
 * application-wide store under "livescoreGames", and refreshes that list from the network while
 * the page is visible. onCreateView reads the feed link, league name and league id from the
 * arguments. onResume builds the adapter, scrolls to the first game with flag 1 or 2, and starts a
 * timer that runs loadDataLive on the main thread. loadDataLive downloads the gzipped feed and
 * parses it in the background, then removes games with flag 0 from the shared list and hands the
 * result to the adapter. onPause stops the timer, saves the scroll state and drops the adapter, so
 * the next resume rebuilds the list.
 */
package com.torlavia.fragments.predicitions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.adapters.livescoredetails.LinearLayoutManagerSmothScroll;
import com.torlavia.adapters.livescoredetails.LiveScoresDetailsAdapter;
import com.torlavia.download.parsers.ParseLiveScores;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;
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

/**
 * This fragment is for displaying all live football matches selected
 */
public class LiveScoresPredictionDetailsFragment  extends BaseFragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManagerSmothScroll layoutManager;
    private View view;
    /**
     * loadData counts how many times an adapter has been attached, and the loading animation is
     * shown only while it is 0. counter is the list index that the first resume scrolls to.
     */
    private int loadData = 0, counter = 0, position = 0, offsetTop = 0;
    private Timer timer;
    ArrayList<Games> gamesList;
    private TimerTask task;
    private Handler handler;
    private loadDataLive load;
    /**
     * Scroll state saved in onPause; when it is set, onResume restores it instead of scrolling to
     * counter.
     */
    private Parcelable state;
    private Context context;
    private LiveScoresDetailsAdapter liveScoresDetailsAdapter;
    private LinkedHashMap<String, AppTerm> appTerms;
    private String Url, leagueName, leagueId;
    private RelativeLayout rlSplashScreenMessageNotification;
    private AVLoadingIndicatorView animation;
    private FragmentManager fragmentManager;

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_scores_details, container, false);
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recylerLivescoreDetails);
        counter = 0;

        layoutManager = new LinearLayoutManagerSmothScroll(view.getContext(),
                LinearLayoutManager.VERTICAL, false);
        fragmentManager = getFragmentManager();
        animation = (AVLoadingIndicatorView) view.findViewById(R.id.animation);
        Bundle bundle = this.getArguments();
        // The arguments bundle is read without a null check, so this fragment must be created with
        // arguments; "link" is the URL that every timed download fetches.
        Url = bundle.getString("link");
        leagueName = bundle.getString("league_name");
        leagueId = bundle.getString("league_id");
        rlSplashScreenMessageNotification = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);
        this.context = view.getContext();
        MyApplication.getInstance().set("fragment", this);
        // On a fresh view the adapter field is still null here, so the store holds null under
        // "adapter" until onResume or onPostExecute builds one.
        MyApplication.getInstance().set("adapter", liveScoresDetailsAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            gamesList = (ArrayList<Games>) MyApplication.getInstance().get("livescoreGames");

            // The adapter is null on the first resume and after every onPause, so the list is
            // rebuilt on each return. Needs a non-null shared games list; an empty one waits for
            // onPostExecute.
            if (liveScoresDetailsAdapter == null && gamesList.size() > 0) {
                // A header row with flag 4 goes in at index 0 unless the first item already has
                // flag 4, so a later resume does not add a second header. Its text falls back to a
                // fixed string when no "lsdUpcomingGamesHeader" term exists.
                if (gamesList.get(0).getFlag() != 4) {
                    Games game = new Games();
                    game.setFlag(4);
                    if (appTerms.get("lsdUpcomingGamesHeader") == null) {
                        game.setHeaderText("próximos jogos");
                        gamesList.add(0, game);
                    } else {
                        game.setHeaderText(appTerms.get("lsdUpcomingGamesHeader").getTerm());
                        gamesList.add(0, game);
                    }
                }
                Log.i("download", "first_time");
                liveScoresDetailsAdapter = new LiveScoresDetailsAdapter(view.getContext(), gamesList, fragmentManager, leagueName, leagueId);
                MyApplication.getInstance().set("adapter", liveScoresDetailsAdapter);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(liveScoresDetailsAdapter);

                // counter is the index of the first game with flag 1 or 2
                for (int i = 0; i < gamesList.size(); i++) {
                    if (gamesList.get(i).getFlag() == 1) {
                        counter = i;
                        break;
                    } else if (gamesList.get(i).getFlag() == 2) {
                        counter = i;
                        break;
                    }
                }
                // Because loadData is now above 0, background downloads no longer show the loading
                // animation.
                loadData++;
                if (state != null) {
                    layoutManager.onRestoreInstanceState(state);

                } else {
                    /**
                     * scroll to selected position after a short delay
                     */
                    Handler myHandler = new Handler();
                    // The 200 ms delay lets the list lay out the newly set adapter before the
                    // smooth scroll starts.
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            mRecyclerView.smoothScrollToPosition(counter);
                        }
                    }, 200);
                }
            }
        }

        // Polling starts only if a network is present at resume. Otherwise the animation is hidden
        // and an error notification shows the "networkProblem" term for 2000 ms.
        if (Util.isNetworkConnected(context)) {
            if (timer == null) {
                timer = new Timer();
                handler = new Handler();
                // TimerTask runs on the timer's own thread, so it posts to a Handler created here
                // on the main thread and starts the AsyncTask from there. Each tick checks the
                // network again.
                task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                // download games from nets
                                if (Util.isNetworkConnected(context)) {
                                    load = new loadDataLive();
                                    load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Url);
                                }
                            }
                        });
                    }
                };
            }
            // The first download runs 15000 ms after resume and then every 20000 ms; a resume at 0
            // s gives downloads at 15 s, 35 s and 55 s.
            timer.schedule(task, 15000, 20000);
        } else {
            animation.setVisibility(View.INVISIBLE);
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(),
                    (Long) MyApplication.getInstance().get("notificationHeight"),
                    (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
        }

        MyApplication.getInstance().set("fragment", this);
        // The screen stays on while this page is resumed; onPause clears the flag again.
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Settings.isLoggedIn(context)) {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "5001");
        } else {
            // The "redownloadData" value is unboxed, so it must be present in the store whenever
            // the user is not logged in.
            if (!(Boolean) MyApplication.getInstance().get("redownloadData")) {
                com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "5001");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot schedule again, so the field is nulled and the next onResume
        // creates a new timer, task and handler.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (task != null) {
            task.cancel();
        }
        if (layoutManager != null) {
            state = layoutManager.onSaveInstanceState();
        }
        if (liveScoresDetailsAdapter != null) {
            // With the adapter gone, the next onResume rebuilds the header, the adapter and the
            // scroll position.
            liveScoresDetailsAdapter = null;
        }
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Sends a GET request with a 15 s connect timeout and a 10 s read timeout, and reads the body
     * as gzip, so a body that is not gzip fails in GZIPInputStream. The text is then handed to
     * ParseLiveScores. Any exception propagates to doInBackground, which prints it.
     */
    private void downloadData(String link) throws Exception {
        Log.i("redownload", "redownload_started");
        URL url = new URL(link);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10000 /* milliseconds */);
        conn.setConnectTimeout(15000 /* milliseconds */);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("http.agent", "Unknown");
        conn.setDoInput(true);
        conn.connect();

        // Read the gzipped response line by line
        StringBuffer sbLine = new StringBuffer();
        InputStream stream = conn.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(stream)));
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine strips line breaks, so the lines are joined with no separator.
            sbLine.append(line);
        }
        stream.close();
        reader.close();
        ParseLiveScores ps = new ParseLiveScores();
        ps.ParseScores(sbLine);
    }

    /**
     * Takes the feed URL as its single parameter and runs on the thread pool executor, so it does
     * not queue behind other AsyncTasks. Its result is always null.
     */
    private class loadDataLive extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // display animtion only when loading data for first time
            // we don't want for animation to display when we download
            // data in background since that is not visible to the user
            if (loadData == 0) {
                animation.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // A failed download is only printed, so onPostExecute still runs and works with
                // whatever the shared list holds.
                downloadData(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The shared list is read again after the download instead of reusing the field.
            gamesList = (ArrayList<Games>) MyApplication.getInstance().get("livescoreGames");
            animation.setVisibility(View.INVISIBLE);
            // The list was empty on resume, so the adapter is built once a download has filled it.
            if (liveScoresDetailsAdapter == null && isResumed() && gamesList.size() > 0) {
                liveScoresDetailsAdapter = new LiveScoresDetailsAdapter(view.getContext(), gamesList, fragmentManager, leagueName, leagueId);
                MyApplication.getInstance().set("adapter", liveScoresDetailsAdapter);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(liveScoresDetailsAdapter);
                loadData++;
            }
            // Keeps games whose flag is not 0, stores the new list back under "livescoreGames" and
            // refreshes the adapter with it. For example, flags [4, 0, 1, 0, 2] become [4, 1, 2].
            // An exception inside is printed, and the adapter is then not refreshed.
            if (gamesList.size() > 0 && liveScoresDetailsAdapter != null) {
                if (gamesList.size() > 0) {
                    try {
                        ArrayList<Games> dataList = new ArrayList<>();
                        for (int i = 0; i < ((ArrayList<Games>) MyApplication.getInstance().get("livescoreGames")).size(); i++) {
                            if (((ArrayList<Games>) MyApplication.getInstance().get("livescoreGames")).get(i).getFlag() != 0) {
                                dataList.add(((ArrayList<Games>) MyApplication.getInstance().get("livescoreGames")).get(i));
                            }
                        }
                        MyApplication.getInstance().set("livescoreGames", dataList);
                        // This is the adapter attached in onResume or just above, read back from
                        // the RecyclerView.
                        LiveScoresDetailsAdapter adapterLsd = (LiveScoresDetailsAdapter) mRecyclerView.getAdapter();
                        adapterLsd.refresh(dataList);
                        Log.i("redownload", "redownload_succes");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
