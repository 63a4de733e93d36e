package com.torlavia.fragments.homefragment;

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
import com.torlavia.adapters.homematchesadapter.HomeMatchesAdapter;
import com.torlavia.adapters.homematchesadapter.Item;
import com.torlavia.adapters.homematchesadapter.LeagueName;
import com.torlavia.adapters.homematchesadapter.NoGameItem;
import com.torlavia.download.parsers.ParseHomeMatches;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.TournamentTerms;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.io.BufferedReader;
import java.io.IOException;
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

/**
 * Class used to obtain soccer match information from a xml link
 */
public class MatchesFragment extends BaseFragment {

    /**
     * Refresh state: counter counts completed loads; position and offsetTop hold the scroll spot
     * saved in onPause.
     */
    private RecyclerView matchesList;
    private HomeMatchesAdapter homeMatchesAdapter;
    private Timer timer;
    private Handler handler;
    private TimerTask task;
    private TextView loading;
    private Context context;
    private AsyncTask asyncTask;
    private LinearLayoutManager layoutManager;
    /**
     * Zero means no list has been shown yet; the loading text and the first adapter setup depend
     * on it.
     */
    private int counter = 0;
    /**
     * Set from findFirstCompletelyVisibleItemPosition, so it can be -1 when no row is fully
     * visible.
     */
    private int position = 0;
    private int offsetTop = 0;
    private FragmentManager fragmentManager;
    //      fetch data from SingleTon HashMap .
    private LinkedHashMap<String,AppTerm> appTerms = (LinkedHashMap<String,AppTerm>) MyApplication.getInstance().get("appTerms");
    /**
     * Read once when the fragment is created; a tournament id without an entry here is shown by
     * its id.
     */
    LinkedHashMap<String,TournamentTerms> tournamentTerms= (LinkedHashMap<String,TournamentTerms>)MyApplication.getInstance().get("tournamentTermses");

    /**
     * variable declaration and list initiation
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_matches, container, false);
        context = view.getContext();
        matchesList = (RecyclerView) view.findViewById(R.id.matches_list);
        loading = (TextView) view.findViewById(R.id.loading);
//        set loading to 'Loading...'
        loading.setText(appTerms!=null?appTerms.get("loadingPage").getTerm():"Loading...");
        // Passed to each new HomeMatchesAdapter so its rows can run fragment transactions on the
        // activity.
        fragmentManager = getActivity().getSupportFragmentManager();

        // keep a reference to the currently visible fragment and its adapter
        if (getUserVisibleHint()) {
            // Registered only if this tab is visible when its view is created. The adapter stored
            // is the field's current value, which is null until the first download succeeds.
            MyApplication.getInstance().set("fragment", this);
            MyApplication.getInstance().set("adapter", homeMatchesAdapter);
        }

        return view;
    }


    @Override
    public void onStop() {
        super.onStop();
        // onPause has already cancelled the timer; this only drops the remaining references.
        timer = null;
        handler = null;
        task = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        //cancel scheduler if its running
        if (timer != null){
            // A cancelled Timer cannot schedule again, so it is set to null. That makes
            // startDownload build a new Timer, Handler and TimerTask on resume.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // The task is cancelled with its timer; both are always recreated together in
        // startDownload.
        if (task != null)
            task.cancel();
        //cancel asynctask if its running
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING){
            // Only a running task is interrupted. Once cancelled, its onPostExecute does not run,
            // so a late result cannot touch the list after pause.
            asyncTask.cancel(true);
            asyncTask = null;
        }
        //track scroll position
        if (matchesList != null){
            // The offset is taken from child 0 and stored only when position > 0; otherwise the
            // previous offsetTop is kept.
            position = layoutManager.findFirstCompletelyVisibleItemPosition();
            View v = layoutManager.getChildAt(0);
            if (position > 0)
                offsetTop = v.getTop();
        }
        //free memory
        if (homeMatchesAdapter != null)
            homeMatchesAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts on every resume and stops in onPause.
        startDownload();
    }

    public void startDownload(){
        //set layout matches list
        layoutManager = new LinearLayoutManager(context);
        matchesList.setLayoutManager(layoutManager);
        if (Util.isNetworkConnected(context)) {
            if (timer == null) {
                timer = new Timer();
                handler = new Handler();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                //get data from xml and parse it
                                prepareData();
                            }
                        });
                    }
                };
            }
            // Runs at once and then every 20000 ms (20 s) with fixed delay. The TimerTask runs on
            // the Timer thread, so it posts to the Handler created here on the main thread;
            // prepareData then creates the AsyncTask from the UI thread.
            timer.schedule(task, 0, 20000);
        }
        else {
            // Falls back to the built-in text when no appTerms map is stored.
            String noInternetMessage = (MyApplication.getInstance().get("appTerms")==null)
                    ?"No internet connection..."
                    :((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms"))
                    .get("noInternet1").getTerm();
            showDefaultNotification(noInternetMessage);
        }
    }

        public void showDefaultNotification(String msg) {
        // Works only when the host is MainActivity. The check stops a second message from starting
        // while one is shown. The view is hidden after 2500 ms.
        if (((MainActivity) context).notification.getVisibility() == View.GONE) {
            ((MainActivity) context).notification.setVisibility(View.VISIBLE);
            Utils.makeNotification(GFMinimalNotificationStyle.DEFAULT, context, msg, (Long) MyApplication.getInstance().get("notificationHeight"),
                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                    ((MainActivity) context).notification, 2000, 500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).notification.setVisibility(View.GONE);
                }
            }, 2500);
        }

    }
    /**
     * exeute the download and display new data
     */
    private void prepareData() {
        // The field holds only the latest task, so onPause cancels only that one.
        // A tick is skipped while the previous download has not finished, unless onPause
        // cancelled it.
        if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED && !asyncTask.isCancelled())
            return;
        asyncTask = new AsyncTask<Void, Void, LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
//                show loading message
                if (counter < 1)
                    loading.setVisibility(View.VISIBLE);
            }
            /**
             *
             * get the xml data
             * @return
             */
            @Override
            protected LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> doInBackground(Void... voids) {
                // A null result means the download or parse failed; onPostExecute then leaves the
                // current list and loading text as they are.
                LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> data = new LinkedHashMap<>();
                data = downloadData();
                return data;
            }
            /**
             * show new data and hide the loading message
             * the data is added or refreshed according to the counter
             * @return
             */
            @Override
            protected void onPostExecute(LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> data) {
                super.onPostExecute(data);
                if (data != null) {
                    loading.setVisibility(View.INVISIBLE);
                    // First success builds the adapter; later ones call refresh on it, or rebuild
                    // it if onPause cleared it.
                    if (counter < 1) {
                        Log.i("adapter_matches","counter<1");
                        //create adapter, add cdata, track d res
                        homeMatchesAdapter = new HomeMatchesAdapter(context,fragmentManager);
                        matchesList.setAdapter(homeMatchesAdapter);
                        addItems(homeMatchesAdapter, data);
                        counter++;
                    }
                    else {
                    //refresh the existing adapter if there is one
                        if (homeMatchesAdapter != null ) {
                            Log.i("adapter_matches","refresh");
                            homeMatchesAdapter.refresh(refreshData(data));
                            counter++;
                        }
                        else {
                            Log.i("adapter_matches","new adapter");
                            //create new adapter, add dt and restrack d res
                            homeMatchesAdapter = new HomeMatchesAdapter(context,fragmentManager);
                            matchesList.setAdapter(homeMatchesAdapter);
                            addItems(homeMatchesAdapter, data);
                            // Example: saved position 5 with offsetTop -30 scrolls to row 4 with
                            // its top at -30 px.
                            layoutManager.scrollToPositionWithOffset(position - 1, offsetTop);//retrack the position
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * refresh data by previewslydownloading and parsing data into an arraylist that will be sent to
     * the adapter and than notifydataset
     * @param data
     * @return
     */
    private ArrayList<Item> refreshData(LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> data) {
        // Builds the flat row list in map order: a header per game type, then either a NoGameItem
        // or, for each tournament, a LeagueName followed by its game rows. Keys other than
        // liveGames and upcomingGames get no header and no game rows.
        ArrayList<Item> martisi = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, ArrayList<Games>>> entry : data.entrySet()) {
            String key = entry.getKey(); //are cheia gameType
            LinkedHashMap<String, ArrayList<Games>> reald = entry.getValue();

//            add header according to the game type
            if (key.equals("liveGames")) {
                HeaderLUItem headerLUItem = new HeaderLUItem(termOrDefault("liveGames", "Live games"));
                martisi.add(headerLUItem);
            }
            if (key.equals("upcomingGames")) {
                HeaderLUItem headerLUItem = new HeaderLUItem(termOrDefault("upcomingGames", "Upcoming games"));
                martisi.add(headerLUItem);
            }
//            If there is no data it displays no data message
            if (reald.size()==0)
                martisi.add(new NoGameItem(termOrDefault("noData", "No data available...")));

            for (Map.Entry<String, ArrayList<Games>> entryt : reald.entrySet()) {
                String keyT = entryt.getKey(); //are cheia tourneyId
                // A tournament id missing from tournamentTerms is shown by its id.
                String leagueName= leagueNameFor(keyT);
                LeagueName league = new LeagueName(leagueName, keyT);
                martisi.add(league);

                // This local list shadows the RecyclerView field of the same name.
                ArrayList<Games> matchesList = entryt.getValue();

                for (int i = 0; i < matchesList.size(); i++) {
//                    set the league name on the game
                    matchesList.get(i).setLeagueName(leagueName);

//                    add the game in the arraylist according to the game type
                    if (key.equals("liveGames")) {
                        martisi.add(new GameLiveItem(matchesList.get(i)));
                    } else {
                        if (key.equals("upcomingGames")) {
                            martisi.add(new GameUpcomingItem(matchesList.get(i)));
                        }
                    }
                }
            }
        }
        return martisi;
    }

    /**
     * the data(arraylist with games) is added/readded according the the type of game and games
     * @param homeMatchesAdapter
     * @param data
     */

    private void addItems(HomeMatchesAdapter homeMatchesAdapter, LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> data) {
        for (Map.Entry<String, LinkedHashMap<String, ArrayList<Games>>> entry : data.entrySet()) {
            String key = entry.getKey(); //are cheia gameType
            LinkedHashMap<String, ArrayList<Games>> real = entry.getValue();

//           add header according to the type of game
            if (key.equals("liveGames")) {
                HeaderLUItem headerLUItem = new HeaderLUItem(termOrDefault("liveGames", "Live games"));
                homeMatchesAdapter.addItem(headerLUItem);
            }
            if (key.equals("upcomingGames")) {
                HeaderLUItem headerLUItem = new HeaderLUItem(termOrDefault("upcomingGames", "Upcoming games"));
                homeMatchesAdapter.addItem(headerLUItem);
            }
//            If there arent games,the no data messag eis displayed
            if (real.size()==0)
                 homeMatchesAdapter.addItem(new NoGameItem(termOrDefault("noData", "No data available...")));
            for (Map.Entry<String, ArrayList<Games>> entryt : real.entrySet()) {
                String keyT = entryt.getKey(); //are cheia tourneyId
                // Same rule as refreshData for the league name.
                String leagueName= leagueNameFor(keyT);
                LeagueName league = new LeagueName(leagueName, keyT);
                homeMatchesAdapter.addItem(league);

                ArrayList<Games> matchesList = entryt.getValue();
                for (int i = 0; i < matchesList.size(); i++) {
                    matchesList.get(i).setLeagueName(leagueName);
//                    add the games to the collection according to the game type
                    if (key.equals("liveGames")) {
                        homeMatchesAdapter.addItem(new GameLiveItem(matchesList.get(i)));
                    } else {
                        if (key.equals("upcomingGames")) {
                            homeMatchesAdapter.addItem(new GameUpcomingItem(matchesList.get(i)));
                        }
                    }
                }
            }
        }
    }

    private String termOrDefault(String key, String fallback) {
        AppTerm term = appTerms != null ? appTerms.get(key) : null;
        return term != null ? term.getTerm() : fallback;
    }

    private String leagueNameFor(String keyT) {
        TournamentTerms terms = tournamentTerms != null ? tournamentTerms.get(keyT) : null;
        return terms != null ? terms.getTerm() : keyT;
    }

    //download xml data
    private LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> downloadData() {
        // Runs on the background thread. Returns null on any exception, which callers treat as
        // "keep what is shown".
        LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> data = new LinkedHashMap<>();

        HttpURLConnection client = null;
        InputStream inputStream = null;
        BufferedReader bufferReader = null;
        try {
            URL url = new URL("https://www.schedule-host.example/esports/content/schedule1/schedule_torlavia.gz");

//                -- open url connection --
            client = (HttpURLConnection) url.openConnection();
            // Read timeout 10 s, connect timeout 15 s.
            client.setReadTimeout(10000);
            client.setConnectTimeout(15000);
            client.setRequestMethod("GET");
            client.setRequestProperty("http.agent", "Unknown");
            client.setDoInput(true);
            client.connect();

//                -- input stream --
            StringBuffer stringBuffer = new StringBuffer();
            String line = null;
            inputStream = client.getInputStream();
            // The body is gzip-compressed. readLine drops line breaks, so the parser gets all
            // lines joined without separators.
            bufferReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));
            while ((line = bufferReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            inputStream.close();
            bufferReader.close();

//                ------- parse xml --------
            ParseHomeMatches parseHomeMatches = new ParseHomeMatches();
            data = parseHomeMatches.parseXml(stringBuffer);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        } finally {
            try {
                if (bufferReader != null)
                    bufferReader.close();
                else if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
            }
            if (client != null)
                client.disconnect();
        }
        return data;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A tab shown by a tap registers itself too, as onCreateView does for the first tab shown.
        if (isVisibleToUser && getView() != null) {
            MyApplication.getInstance().set("fragment", this);
            MyApplication.getInstance().set("adapter", homeMatchesAdapter);
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }
}
