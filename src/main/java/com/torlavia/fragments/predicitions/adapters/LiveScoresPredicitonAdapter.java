/*
 * Reuses the parent's live scores rows and adds a tap handler to tournament rows that have games.
 * A tap slides the row aside, shows a spinner and downloads the tournament's gzip schedule on a
 * background thread, where ParseLiveScores parses it. On success the details fragment replaces the
 * main container, with the link, league name and id as arguments. On failure the row goes to
 * noDataAvailable. The local items list mirrors the parent's so positions can be looked up here.
 */
package com.torlavia.fragments.predicitions.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;
import com.torlavia.adapters.livescores.ChildItemLS;
import com.torlavia.adapters.livescores.Holder;
import com.torlavia.adapters.livescores.Item;
import com.torlavia.adapters.livescores.LiveScoresRecyclerAdapter;
import com.torlavia.download.parsers.ParseLiveScores;
import com.torlavia.fragments.predicitions.LiveScoresPredictionDetailsFragment;
import com.torlavia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * The leagues list of the Matches tab: the live scores list (headers and tournaments, same rows),
 * except that a tournament tap downloads its schedule and opens the games to predict
 * (LiveScoresPredictionDetailsFragment) instead of the live scores details.
 */
public class LiveScoresPredicitonAdapter extends LiveScoresRecyclerAdapter {

    private final Context mContext;
    private final FragmentManager fragmentManager;
    /**
     * Copy of every item passed to addItem, in the same order, so a position names the same item
     * here as in the parent. Items that reach the parent by another route would break that match.
     */
    private final List<Item> items = new ArrayList<>();

    public LiveScoresPredicitonAdapter(Context context, GridLayoutManager gridLayoutManager, FragmentManager fragmentManager, RecyclerView recyclerView) {
        super(context, gridLayoutManager, fragmentManager, null, recyclerView);
        this.mContext = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void addItem(Item dataObj) {
        // Keeps the local list in step with the parent's.
        items.add(dataObj);
        super.addItem(dataObj);
    }

    /**
     * Tournament rows are bound as in the live scores list; only rows of tournaments with games
     * get this screen's tap.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        // View type 1 is the tournament row, the only type this code casts to ChildItemLS. Rows
        // whose tournament has no games keep only the parent's binding.
        if (getItemViewType(position) == 1 && ((ChildItemLS) items.get(position)).getTourObject().getGameCount() != 0) {
            final View row = holder.itemView;
            final ChildItemLS item = (ChildItemLS) items.get(position);
            final RelativeLayout rowGrid = row.findViewById(R.id.row);
            final AVLoadingIndicatorView avLoadingIndicatorView = row.findViewById(R.id.animation);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row stays disabled until onPostExecute, so repeated taps cannot start
                    // several downloads for one row.
                    row.setEnabled(false);
                    // Slides the row's content left by Util.movePx pixels over 200 ms, and
                    // fillAfter holds it at the end position.
                    TranslateAnimation animation = new TranslateAnimation(0, -Util.movePx(mContext), 0, 0);
                    animation.setDuration(200);
                    animation.setFillAfter(true);
                    rowGrid.startAnimation(animation);
                    avLoadingIndicatorView.setVisibility(View.VISIBLE);
                    downloadData(item, rowGrid, avLoadingIndicatorView, row);
                }
            });
        }
    }

    /**
     * Parses the tournament's schedule into "livescoreGames" and opens its games, which refresh
     * themselves from the same link.
     */
    private void downloadData(ChildItemLS item, final RelativeLayout rowGrid, final AVLoadingIndicatorView avLoadingIndicatorView, final View row) {
        final Bundle bundle = new Bundle();
        // The schedule URL is built from the tournament id. For id 42 the file is schedule_42.gz,
        // and the same id, as a string, goes under league_id.
        bundle.putString("link", "https://www.scoresapp.example/esports/content/schedule1/schedule_" + item.getTourObject().getTourUID() + ".gz");
        bundle.putString("league_name", item.getTourObject().getTournamentName());
        bundle.putString("league_id", String.valueOf(item.getTourObject().getTourUID()));
        // The bundle is filled on the main thread and only read in the task. executeOnExecutor
        // with the thread pool runs the task alongside other AsyncTasks rather than waiting in the
        // default serial queue.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection conn = null;
                InputStream stream = null;
                BufferedReader reader = null;
                try {
                    conn = (HttpURLConnection) new URL(bundle.getString("link")).openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("http.agent", "Unknown");
                    conn.setDoInput(true);
                    conn.connect();
                    StringBuffer buffer = new StringBuffer();
                    stream = conn.getInputStream();
                    // The body is gzip data, and its lines are joined without separators before
                    // parsing.
                    reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(stream)));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    stream.close();
                    reader.close();
                    new ParseLiveScores().ParseScores(buffer);
                    return "OK";
                } catch (Exception e) {
                    // Any failure in the download or in parsing ends here and is reported to
                    // onPostExecute as "Error".
                    e.printStackTrace();
                    return "Error";
                } finally {
                    try {
                        if (reader != null) reader.close();
                    } catch (Exception ignored) {
                    }
                    try {
                        if (stream != null) stream.close();
                    } catch (Exception ignored) {
                    }
                    if (conn != null) conn.disconnect();
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The row is enabled again on both outcomes.
                row.setEnabled(true);
                if (result.equals("OK")) {
                    Fragment fragment = new LiveScoresPredictionDetailsFragment();
                    fragment.setArguments(bundle);
                    // commitAllowingStateLoss lets the transaction go through even if the activity
                    // saved its state while the download ran, where a plain commit would throw.
                    // The back stack entry lets Back return to the leagues list.
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                            .replace(R.id.fragment_main, fragment).addToBackStack(null).commitAllowingStateLoss();
                } else {
                    // On failure the slid row and the visible spinner are handed to the parent's
                    // noDataAvailable.
                    noDataAvailable(rowGrid, avLoadingIndicatorView);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
