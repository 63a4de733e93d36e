/*
 * Shows live and upcoming prediction matches and refreshes them from a gzipped remote schedule
 * every 20 seconds while the fragment is resumed. onResume starts a Timer whose task posts
 * prepareData to the main thread. prepareData runs downloadData on the AsyncTask thread pool, then
 * builds a new PredictionMatchesAdapter through addItems or gives the current one a rebuilt row
 * list from refreshData. onPause stops the timer and any running download, saves the scroll
 * position and drops the adapter, so the first result after a resume builds a fresh adapter and
 * scrolls back. BetPlacedEvent messages, received between onStart and onStop, redraw a single row.
 */
package com.torlavia.fragments.predicitions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.homematchesadapter.GameLiveItem;
import com.torlavia.adapters.homematchesadapter.GameUpcomingItem;
import com.torlavia.adapters.homematchesadapter.HeaderLUItem;
import com.torlavia.adapters.homematchesadapter.Item;
import com.torlavia.adapters.homematchesadapter.LeagueName;
import com.torlavia.adapters.homematchesadapter.NoGameItem;
import com.torlavia.download.parsers.ParsePredictionMatches;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.fragments.predicitions.adapters.PredictionMatchesAdapter;
import com.torlavia.models.events.BetPlacedEvent;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.TournamentTerms;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

public class LiveMatchesFragment extends BaseFragment {
    private RecyclerView matchesList;
    private PredictionMatchesAdapter prediticonAdapter;
    private AsyncTask asyncTask;
    /**
     * Both term maps are read from the store once, when the instance is constructed, not on each
     * download.
     */
    private LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
    LinkedHashMap<String, TournamentTerms> tournamentTerms = (LinkedHashMap<String, TournamentTerms>) MyApplication.getInstance().get("tournamentTermses");
    private TextView loading;
    private Context context;
    private Handler handler;
    private Timer timer;
    private TimerTask task;
    private FragmentManager fragmentManager;
    /**
     * Raised on the first load and on each refresh; while it is 0, the loading text is shown
     * before a download.
     */
    private int counter = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Saved in onPause and used once, when the adapter is rebuilt after a resume.
     */
    private int position=0;
    private int offsetTop = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);

        context = view.getContext();

        matchesList = (RecyclerView) view.findViewById(R.id.matches_list);
        loading = (TextView) view.findViewById(R.id.loading);
        if (appTerms != null) {
            // Without appTerms the layout's own text stays.
            loading.setText(appTerms.get("loadingPage") != null ? appTerms.get("loadingPage").getTerm() : "Loading...");
        }
        // The activity's support manager is passed to each adapter this fragment creates.
        fragmentManager = getActivity().getSupportFragmentManager();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        // Pairs with the registration in onStart. The timer was already cancelled in onPause,
        // which runs before onStop, so only the references are cleared here.
        super.onStop();
        EventBus.getDefault().unregister(this);
        timer = null;
        handler = null;
        task = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A cancelled Timer accepts no more tasks, so it is nulled and startDownload builds a new
        // one.
        if(timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if(task != null){
            task.cancel();
        }

        // cancel(true) interrupts the download thread, and a cancelled AsyncTask skips
        // onPostExecute, so a result arriving after the pause is not applied.
        if(asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING){
            asyncTask.cancel(true);
            asyncTask = null;
        }

        // Remember the scroll position to restore it after the next download
        if(matchesList != null){
            // Example: with position 4 and the first child's top at -30, the rebuild later calls
            // scrollToPositionWithOffset(3, -30). When position is not above 0, offsetTop keeps
            // its earlier value.
            position = layoutManager.findFirstCompletelyVisibleItemPosition();
            View v = layoutManager.getChildAt(0);
            if (position>0)
                offsetTop = v.getTop();
        }

        if(prediticonAdapter != null){
            // With the adapter gone and counter already above 0, the next result takes the rebuild
            // branch in onPostExecute.
            prediticonAdapter = null;
        }
    }

    /**
     * A bet placed from a row of this list: the row redraws with the bet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BetPlacedEvent event) {
        // A position of -1 is ignored. The event is delivered on the main thread, where the
        // adapter may be touched.
        if (prediticonAdapter != null && event.getPosition() != -1) {
            prediticonAdapter.notifyItemChanged(event.getPosition());
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        startDownload();
    }

    public void startDownload() {
        // A new layout manager is set on each start, and the scroll restore in onPostExecute goes
        // through this one.
        layoutManager = new LinearLayoutManager(context);
        matchesList.setLayoutManager(layoutManager);
        if (Util.isNetworkConnected(context)) {
            // The timer is null after each onPause, so every resume gets a new Timer, Handler and
            // TimerTask; a cancelled TimerTask cannot be scheduled again.
            if (timer == null) {
                timer = new Timer();
                // Created on the calling thread, the main thread when reached from onResume, so
                // the posted prepareData runs there and the AsyncTask is started from the UI
                // thread.
                handler = new Handler();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                prepareData();
                            }
                        });
                    }
                };
            }
            // A delay of 0 and a period of 20000 ms: the first download starts at once, then one
            // starts every 20 seconds.
            timer.schedule(task, 0L, 20000L);
        } else {
            // Without a network no timer is scheduled; the next resume checks again.
            showDefaultNotification(MyApplication.getInstance().get("appTerms") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noInternet1").getTerm() : "No internet connection...");
        }
    }

    /**
     * The context must be a MainActivity. The message is shown only while its notification view is
     * hidden, so calls within the visible window do not stack, and the view is hidden again after
     * 2500 ms.
     */
    public void showDefaultNotification(String message){
        MainActivity activity = (MainActivity) context;
        if(activity.notification.getVisibility() == View.GONE){
            activity.notification.setVisibility(View.VISIBLE);
            Utils.makeNotification(GFMinimalNotificationStyle.DEFAULT, context, message, (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), activity.notification, 2000, 500);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity activity = (MainActivity) context;
                    activity.notification.setVisibility(View.GONE);
                }
            }, 2500L);
        }
    }

    private void prepareData(){
        asyncTask = new AsyncTask<Void, Void, LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading text appears only before the first result has been applied.
                if(counter<1) {
                    loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> doInBackground(Void... params) {
                LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> preditionMatches = new LinkedHashMap<>();

                // Runs on a pool thread and returns null on any failure.
                return downloadData();
            }

            @Override
            protected void onPostExecute(LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> preditionMatches) {
                super.onPostExecute(preditionMatches);
                // A null result leaves the list and the loading text as they are, until the next
                // tick.
                if(preditionMatches != null){
                    loading.setVisibility(View.INVISIBLE);
                    // Three cases: on first load a new adapter is filled; on later loads the live
                    // adapter is refreshed with a rebuilt list; after a pause the adapter is
                    // rebuilt and scrolled back, without raising counter.
                    if(counter<1){
                        Log.i("adapter_matches","counter<1");
                        prediticonAdapter = new PredictionMatchesAdapter(context,fragmentManager);
                        matchesList.setAdapter(prediticonAdapter);
                        addItems(prediticonAdapter,preditionMatches);
                        counter++;
                    }else if(prediticonAdapter != null){
                        Log.i("adapter_matches","refresh");
                        prediticonAdapter.refresh(refreshData(preditionMatches));
                        counter++;
                    }else {
                        Log.i("adapter_matches","new adapter");
                        prediticonAdapter = new PredictionMatchesAdapter(context,fragmentManager);
                        matchesList.setAdapter(prediticonAdapter);
                        addItems(prediticonAdapter,preditionMatches);
                        // Uses the position and offsetTop saved in the last onPause, one row above
                        // the saved position.
                        layoutManager.scrollToPositionWithOffset(position -1, offsetTop);
                    }
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the same rows as addItems but returns them for refresh(); both write the tournament
     * term into each game. Only "liveGames" gets a header row, and an empty section gets a
     * no-data row.
     */
    private ArrayList<Item> refreshData (LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> preditionMatches){
        ArrayList<Item> items = new ArrayList<>();
        for(Map.Entry<String, LinkedHashMap<String, ArrayList<Games>>> liveGames : preditionMatches.entrySet()){
            String type = liveGames.getKey();
            LinkedHashMap<String, ArrayList<Games>> everyTypeGames = liveGames.getValue();

            if(type.equals("liveGames")){
                items.add(new HeaderLUItem(appTerms.get("liveGames") != null ? appTerms.get("liveGames").getTerm() : "Live games"));
            }

            if (everyTypeGames.size() == 0) {
                items.add(new NoGameItem(appTerms.get("noData") != null ? appTerms.get("noData").getTerm() : "No data available..."));
            }

            for (Map.Entry<String, ArrayList<Games>> everyTypeGame : everyTypeGames.entrySet()) {
                String tournamentID = everyTypeGame.getKey();
                // Every tournament id in the download needs an entry in tournamentTerms, since
                // getTerm is called on it directly.
                String tournamentTermsStr = tournamentTerms.get(tournamentID).getTerm();
                items.add(new LeagueName(tournamentTermsStr, tournamentID));
                ArrayList<Games> games = everyTypeGame.getValue();
                for (int i = 0; i < games.size(); i++) {
                    games.get(i).setLeagueName(tournamentTermsStr);
                    // Sections other than "liveGames" and "upcomingGames" get league name rows but
                    // no game rows.
                    if (type.equals("liveGames")) {
                        items.add(new GameLiveItem(games.get(i)));
                    } else if (type.equals("upcomingGames")) {
                        items.add(new GameUpcomingItem(games.get(i)));
                    }
                }
            }
        }
        return items;
    }

    /**
     * Appends straight to an adapter that has just been created. It keeps the same order as
     * refreshData: the header only for "liveGames", a no-data row for an empty section, then each
     * tournament's LeagueName row followed by its games.
     */
    private void addItems(PredictionMatchesAdapter adapter,LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> preditionMatches){
        for(Map.Entry<String, LinkedHashMap<String, ArrayList<Games>>> liveGames : preditionMatches.entrySet()){
            String type = liveGames.getKey();
            LinkedHashMap<String, ArrayList<Games>> everyTypeGames = liveGames.getValue();
            if(type.equals("liveGames")){
                adapter.addItem(new HeaderLUItem(appTerms.get("liveGames") != null ? appTerms.get("liveGames").getTerm() : "Live games"));
            }

            if(everyTypeGames.size() == 0){
                adapter.addItem(new NoGameItem(appTerms.get("noData") != null ? appTerms.get("noData").getTerm() : "No data available..."));
            }

            for(Map.Entry<String, ArrayList<Games>> everyTypeGame : everyTypeGames.entrySet()) {
                String tournamentID = everyTypeGame.getKey();
                String tournamentTermsStr = tournamentTerms.get(tournamentID).getTerm();
                adapter.addItem(new LeagueName(tournamentTermsStr, tournamentID));
                ArrayList<Games> games = everyTypeGame.getValue();
                for(int i=0; i<games.size(); i++){
                    games.get(i).setLeagueName(tournamentTermsStr);
                    if(type.equals("liveGames")){
                        adapter.addItem(new GameLiveItem(games.get(i)));
                    }else if(type.equals("upcomingGames")){
                        adapter.addItem(new GameUpcomingItem(games.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Fetches the gzipped schedule with a GET, with timeouts of 15 s to connect and 10 s per read,
     * and decompresses it while reading. The text goes to ParsePredictionMatches.parseXml. Any
     * exception from the network, the gzip stream or the parser is printed, and null is returned.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> downloadData(){
        try {
            URL url1 = new URL("https://www.schedulehost.example/esports/content/schedule1/schedule_torlavia.gz");
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("http.agent", "Unknown");
            conn.setDoInput(true);
            conn.connect();

            StringBuffer buffer = new StringBuffer();
            InputStream stream = null;
            BufferedReader reader = null;
            try {
                stream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(stream)));
                String temp = null;
                // readLine strips line terminators, so the lines are joined with no separator
                // between them.
                while((temp = reader.readLine()) != null)
                    buffer.append(temp);
            } finally {
                // Closes the reader and the stream and disconnects even when reading fails, before
                // the exception reaches the outer catch.
                if (reader != null) reader.close();
                if (stream != null) stream.close();
                conn.disconnect();
            }

            ParsePredictionMatches parsePredictionMatches = new ParsePredictionMatches();
            return parsePredictionMatches.parseXml(buffer);
        }catch(Exception e){e.printStackTrace();}
        return null;
    }
}
