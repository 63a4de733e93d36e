/*
 * Shows the clubs from the app-wide store in a RecyclerView grid, sorted by team name without
 * regard to case, with each row showing a club icon and name. Tapping a row slides it left, shows
 * a loading indicator and starts a chain of two background POST requests for that club: player
 * statistics first, then matches. A ClubFragment for the club opens only when both responses parse
 * to "OK" and leave non-empty results in MyApplication's shared store. Any other outcome goes to
 * noDataAvailable, which shows a timed error notification and slides the row back. Shared state
 * such as the club list, team terms, links, typeface and app terms is read from MyApplication by
 * string keys.
 */
package com.torlavia.adapters.statistics;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.livescores.Holder;
import com.torlavia.download.parsers.ParseClubMatches;
import com.torlavia.download.parsers.ParsePlayers;
import com.torlavia.fragments.statistics.clubfragment.ClubFragment;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Club;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;
import com.torlavia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every row uses the same layout and binding, so a single Holder type serves all positions.
 */
public class StatisticsClubAdapter extends RecyclerView.Adapter<Holder> {
    private final Context mContext;
    private ArrayList<Club> clubs;
    /**
     * Keyed by team id as a decimal string; the getTs value of each entry versions both the icon
     * URL and Glide's cache key.
     */
    private LinkedHashMap<String, TeamTerms> teamTerms;
    private boolean rowAnimated = false;
    /**
     * Read once when the adapter is created; its getClubIcons value decides whether remote club
     * icons are requested at all.
     */
    private AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
    /**
     * Holds the most recent ClubFragment created by a successful load.
     */
    private Fragment fragment;
    private final FragmentManager fragmentManager;

    /**
     * The club list is the same object held by MyApplication, so sorting it here reorders it for
     * every other reader of that key too.
     */
    public StatisticsClubAdapter(Context context, GridLayoutManager layoutManager, FragmentManager fragmentManager, RecyclerView rv) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        clubs = (ArrayList<Club>) MyApplication.getInstance().get(Constants.clubs); // getting clubs from MyApplication, sorted by name
        Collections.sort(clubs, new Comparator<Club>() {
            @Override
            public int compare(Club c1, Club c2) {
                return c1.getTeamName().compareToIgnoreCase(c2.getTeamName());
            }
        });
        // Bind requires an entry here for every club's team id, because getTs is called on each
        // lookup result.
        teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Creating view for recycler view
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.club_row, viewGroup, false);
        return new Holder(view);
    }

    /**
     * getItemViewType returns 1 for every position, so each row is bound through bindGridItem.
     */
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Creates grid views items
        switch (getItemViewType(position)) {
            case 1:
                bindGridItem(holder, position);
                break;
        }
    }

    /**
     * Fills one row and installs the tap handler that starts the two-step data load for that row's
     * club.
     */
    private void bindGridItem(final Holder holder, final int position) {
        View convertView = holder.itemView;

        // Connects variables with views (grid type)
        ImageView flag = convertView.findViewById(R.id.country_image_1);
        TextView teamName = convertView.findViewById(R.id.league_name);
        // The typeface is loaded elsewhere and shared through the store, so it is not recreated on
        // each bind.
        teamName.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        // Alternates row colours by position: 0, 2, 4 get grey and 1, 3, 5 get white.
        if (position%2 == 0) {
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_row));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_color_white));
        }

        // Checks, which club icons should be used and load it to flag ImageView
        final RelativeLayout row = convertView.findViewById(R.id.row);
        final AVLoadingIndicatorView animation = convertView.findViewById(R.id.animation);
        String flagUrl;
        // Remote icons are used only when links are present and the icon setting is "2" or "3";
        // for team 42 with ts "17" the URL is the stored teamIconUrl followed by "42.png?pic=17".
        if (allLinks != null && (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3"))) {
            flagUrl = (String) MyApplication.getInstance().get("teamIconUrl") + clubs.get(position).getTeamId()
                    + ".png?pic=" + teamTerms.get(String.valueOf(clubs.get(position).getTeamId())).getTs();
        } else
            flagUrl = "";

        // The ts value as signature makes Glide treat a changed ts as a new image, so a cached
        // icon is replaced; SOURCE keeps the downloaded original on disk.
        Glide.with(mContext)
                .load(flagUrl)
                .placeholder(R.drawable.placeholder_clubs)
                .signature(new StringSignature(teamTerms.get(String.valueOf(clubs.get(position).getTeamId())).getTs()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(flag);

        teamName.setText(clubs.get(position).getTeamName());

        // As soon as someone clicks item, animation starts
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts the row left by Util.movePx; setFillAfter keeps it there after the 200 ms
                // run so the loading indicator stays in view.
                TranslateAnimation animate = new TranslateAnimation(
                        0,
                        -Util.movePx(mContext),
                        0,
                        0);
                animate.setDuration(200);
                animate.setFillAfter(true);
                row.startAnimation(animate);
                animation.setVisibility(View.VISIBLE);
                loadClubsData(clubs.get(position), row, animation);
                rowAnimated = true;
            }
        });
    }

    /**
     * First step of the chain: fetches the club's player statistics and, on success, hands off to
     * loadMatchesData with the same row and indicator.
     */
    private void loadClubsData(final Club item, final RelativeLayout row, final AVLoadingIndicatorView animation) {
        // The thread pool lets this run alongside other AsyncTasks instead of queuing on the
        // serial default executor.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Connecting to player's service and parsing data
                HttpURLConnection conn = null;
                try {
                    // Initiating connection
                    URL url = new URL("http://service.example/esports/service/user_common.php");
                    conn = (HttpURLConnection) url.openConnection();
                    // Waits at most 15 seconds to connect and 10 seconds for each read; a timeout
                    // throws and ends in the "Error" result.
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("http.agent", "Unknown");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    // Write (send) the request
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
                    params.add(new BasicNameValuePair("p", "statsPlayers"));
                    params.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
                    params.add(new BasicNameValuePair("lang", Settings.getLanguage(mContext)));
                    params.add(new BasicNameValuePair("team_id", String.valueOf(item.getTeamId())));
                    conn.connect();

                    // Encodes the pairs as an application/x-www-form-urlencoded body in UTF-8, for
                    // example p=statsPlayers&team_id=42 among the other fields.
                    UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(params, "UTF-8");

                    try (OutputStream os = conn.getOutputStream()) {
                        postEntity.writeTo(os);
                        os.flush();
                    }

                    // Read the response
                    StringBuffer response = new StringBuffer();
                    try (InputStream is = conn.getInputStream()) {
                        BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
                        String line;

                        while ((line = bReader.readLine()) != null) {
                            response.append(line);
                        }
                    }
                    // The parser returns a status string; onPostExecute then reads the player list
                    // from the shared store under Constants.playersStat.
                    ParsePlayers parsePlayers = new ParsePlayers(mContext);
                    return  parsePlayers.parseXmlFile(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "Error";
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }

            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                // Continues only when the status is "OK" and the stored player list is non-null
                // and non-empty; every other branch reports no data.
                if (res.equals("OK")) {
                    if ((ArrayList) MyApplication.getInstance().get(Constants.playersStat) != null)
                        if (((ArrayList) MyApplication.getInstance().get(Constants.playersStat)).size() > 0) {
                            loadMatchesData(item, row, animation);
                        } else
                            noDataAvailable(row, animation);
                  else
                        noDataAvailable(row, animation);
                } else
                    noDataAvailable(row, animation);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Second step of the chain: same request shape with p set to statsMatches, and it opens the
     * club screen when match groups are found.
     */
    private void loadMatchesData(final Club item, final RelativeLayout row, final AVLoadingIndicatorView animation) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Connecting to club matches service and parsing data
                HttpURLConnection conn = null;
                try {
                    // Initiating connection
                    URL url = new URL("http://service.example/esports/service/user_common.php");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("http.agent", "Unknown");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    // Write (send) the request
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
                    params.add(new BasicNameValuePair("p", "statsMatches"));
                    params.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
                    params.add(new BasicNameValuePair("lang", Settings.getLanguage(mContext)));
                    params.add(new BasicNameValuePair("team_id", String.valueOf(item.getTeamId())));
                    conn.connect();

                    UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(params, "UTF-8");

                    try (OutputStream os = conn.getOutputStream()) {
                        postEntity.writeTo(os);
                        os.flush();
                    }

                    // Read the response
                    StringBuffer response = new StringBuffer();
                    try (InputStream is = conn.getInputStream()) {
                        BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
                        String line;

                        while ((line = bReader.readLine()) != null) {
                            response.append(line);
                        }
                    }
                    // After parsing, onPostExecute checks the match groups stored under
                    // Constants.clubsMatchesGroups.
                    ParseClubMatches parseClubMatches = new ParseClubMatches(mContext);
                    return parseClubMatches.parseXmlFile(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "Error";
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }

            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                // Opens the club screen only for an "OK" status with a non-null, non-empty groups
                // map; otherwise no data is reported.
                if (res.equals("OK")) {
                    if ((LinkedHashMap) MyApplication.getInstance().get(Constants.clubsMatchesGroups) != null)
                        if (((LinkedHashMap) MyApplication.getInstance().get(Constants.clubsMatchesGroups)).size() > 0) {
                            // The club travels to the fragment as a Parcelable under
                            // "club_object".
                            fragment = new ClubFragment();
                            Bundle b = new Bundle();
                            b.putParcelable("club_object", item);
                            fragment.setArguments(b);
                            // Adding to the back stack lets Back return to this list;
                            // commitAllowingStateLoss lets the commit go through even if the
                            // activity state was saved while the request ran.
                            fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                                .replace(R.id.fragment_main, fragment)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        } else
                            noDataAvailable(row, animation);
                    else
                        noDataAvailable(row, animation);
                } else
                    noDataAvailable(row, animation);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requires mContext to be a MainActivity, since its notification view is shown and hidden
     * here; called from onPostExecute on the main thread.
     */
    public void noDataAvailable(final RelativeLayout row, final AVLoadingIndicatorView animation) {
        ((MainActivity)mContext).notification.setVisibility(View.VISIBLE);
        GFMinimalNotificationStyle notificationStyle = GFMinimalNotificationStyle.ERROR;
        // Uses the localized "playerNoData" term when present and a fixed English message
        // otherwise.
        String text = ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("playerNoData") == null? "Player's data not available": ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("playerNoData").getTerm();
        Utils.makeNotification(notificationStyle,
                mContext,
                text,
                (Long)MyApplication.getInstance().get("notificationHeight"),
                (Integer)MyApplication.getInstance().get("textSizeNotification"),
                ((MainActivity)mContext).notification, 2000, 500);
        // The Handler uses the calling thread's looper, so the notification is hidden on the main
        // thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)mContext).notification.setVisibility(View.GONE);
            }
        }, 2000);
        rowAnimated = true;
        // Reverses the tap animation, sliding the row from -movePx back to 0 over 100 ms.
        TranslateAnimation animate = new TranslateAnimation(
                -Util.movePx(mContext),
                0,
                0,
                0);
        animate.setDuration(100);
        animate.setFillAfter(true);
        row.startAnimation(animate);
        // INVISIBLE hides the indicator but keeps its layout space, so the row layout does not
        // shift.
        animation.setVisibility(View.INVISIBLE);
        rowAnimated = false;
    }

    /**
     * One grid cell per club in the shared list.
     */
    @Override
    public int getItemCount() {
        return clubs.size();
    }

    /**
     * A single view type, matched by the case 1 branch in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return  1;
    }
}
