/*
 * Lists player statistics taken from the app-wide MyApplication store, sorted by name, with
 * alternating row colours. A tap slides the row left, shows a loading indicator and starts a
 * background POST request for that player's details. When the parsed result is not empty,
 * PlayerDetailFragment is added over fragment_main and the row slides back. When it is empty,
 * including after any failure, a notification is shown through MainActivity and the row slides
 * back. The no-data path casts the context to MainActivity, so the adapter must be built with that
 * activity.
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

import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.livescores.Holder;
import com.torlavia.download.parsers.ParsePlayerData;
import com.torlavia.fragments.statistics.clubfragment.playerdetails.PlayerDetailFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.PlayerDetail;
import com.torlavia.pojo.PlayerStat;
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

public class PlayersAdapter extends RecyclerView.Adapter<Holder> {

    private final Context mContext;
    private ArrayList<PlayerStat> players;
    private LinkedHashMap<String,TeamTerms>teamTerms;

    /**
     * Set while a tapped row is slid aside and cleared once it has been moved back.
     */
    private boolean rowAnimated=false;
    private final FragmentManager fragmentManager;
    private Fragment fragment;
    private Bundle bundle;

    public PlayersAdapter(Context nContext, GridLayoutManager manager,final FragmentManager FullFragmentManager) {
        this.mContext = nContext;
        this.fragmentManager =FullFragmentManager;

        // The list the store returns is sorted in place, so its order changes for anything else
        // that reads it.
        players = (ArrayList<PlayerStat>) MyApplication.getInstance().get(Constants.playersStat);
        // Case is ignored, so "alba" sorts before "Bruno", although plain compareTo would put
        // "Bruno" first because uppercase letters sort lower.
        Collections.sort(players, new Comparator<PlayerStat>() {
            @Override
            public int compare(final PlayerStat object1, final PlayerStat object2) {
                return object1.getPlayerName().compareToIgnoreCase(object2.getPlayerName()) ;
            }
        } );

        // Read once at construction; a map stored later under "teamTermses" is not seen.
        teamTerms = (LinkedHashMap<String, TeamTerms>)MyApplication.getInstance().get("teamTermses");
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_row, parent, false);

        return new Holder(view);    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // getItemViewType returns 1 for every position, so every row goes through bindGridItem;
        // case 0 binds nothing.
        switch(getItemViewType(position)) {
            case 0:
                break;
            case 1:
                bindGridItem(holder,position);
                break;
        }
    }

    private void bindGridItem(Holder holder, final int position) {
        final View view = holder.itemView;

        ImageView countryImage =(ImageView) view.findViewById(R.id.country_image_1);
        TextView leagueName = (TextView) view.findViewById(R.id.league_name);
        final TextView numbering = (TextView) view.findViewById(R.id.numbering);
        leagueName.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        leagueName.setText(players.get(position).getPlayerName());
        // Numbering is 1-based: position 0 shows "1.".
        numbering.setText((position+1)+".");
        // Even positions, which are the 1st, 3rd and so on, get grey and the rest white. Both
        // branches set a colour so a recycled view loses its old one.
        if(position%2==0){
            view.setBackgroundColor(ContextCompat.getColor(mContext,R.color.grey_row));
        }else{
            view.setBackgroundColor(ContextCompat.getColor(mContext,R.color.main_color_white));
        }
        final RelativeLayout row =(RelativeLayout)view.findViewById(R.id.row);
        final AVLoadingIndicatorView animation =(AVLoadingIndicatorView) view.findViewById(R.id.animation);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the row left by Util.movePx over 200 ms. setFillAfter keeps it shifted
                // until the return animation in onPostExecute or noDataAvailable.
                TranslateAnimation translateAnimation= new TranslateAnimation(0,-Util.movePx(mContext),0 ,0);
                translateAnimation.setDuration(200);
                translateAnimation.setFillAfter(true);
                row.startAnimation(translateAnimation);
                animation.setVisibility(View.VISIBLE);
                rowAnimated = true;
                // Passes this row's views so the callback can move back and hide the same row and
                // indicator that were changed here.
                loadPLayerData(players.get(position),row,animation,players.get(position).getPlayerName());
            }
        });
    }

    private void loadPLayerData(final PlayerStat playerStat, final RelativeLayout row, final AVLoadingIndicatorView animation, final String playerName) {
        // Runs on the thread-pool executor instead of the serial default, so taps on several rows
        // fetch in parallel.
        new AsyncTask<Void,Void,LinkedHashMap<String,PlayerDetail>>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected LinkedHashMap<String,PlayerDetail> doInBackground(Void... urls) {
                LinkedHashMap<String,PlayerDetail> detail;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL("http://sports-vendor.example/esports/service/user_common.php");
                    conn = (HttpURLConnection)
                            url.openConnection();
                    // A read times out after 10 s and a connect after 15 s; either one lands in
                    // the catch below.
                    conn.setReadTimeout(10000 /*milliseconds*/);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("http.agent", "Unknown");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    // The form body selects the "statsPlayerDetails" request and sends the app
                    // language and this player's id.
                    List<NameValuePair> getParams = new ArrayList<NameValuePair>();
                    getParams.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
                    getParams.add(new BasicNameValuePair("p", "statsPlayerDetails"));
                    getParams.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
                    getParams.add(new BasicNameValuePair("lang", Settings.getLanguage(mContext)));
                    getParams.add(new BasicNameValuePair("player_id", String.valueOf(playerStat.getPlayerId())));

                    conn.connect();
                    // The parameters are URL-encoded as UTF-8 and written as the POST body after
                    // connecting.
                    final UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(getParams, "UTF-8");

                    OutputStream os = conn.getOutputStream();
                    formEntity.writeTo(os);
                    os.flush();
                    os.close();


                    StringBuffer io = new StringBuffer();
                    InputStream is = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line;
                    // Lines are appended without separators, so the parser gets the whole response
                    // as one joined buffer.
                    while ((line = br.readLine()) != null) {
                        io.append(line);
                    }
                    is.close();
                    conn.disconnect();
                    String result = io.toString();

                    ParsePlayerData parsePlayerData= new ParsePlayerData(mContext);
                    detail = parsePlayerData.parseXmlFile(io);

                } catch (Exception e) {

                    e.printStackTrace();
                    // Any failure, whether network, stream or parsing, yields an empty map, which
                    // onPostExecute handles as no data.
                    detail =  new LinkedHashMap<>();
                } finally {
                    // Runs after both success and failure, so the connection is also closed when
                    // an exception skipped the earlier disconnect.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return detail;
            }

            @Override
            protected void onPostExecute(LinkedHashMap<String,PlayerDetail> result) {
                super.onPostExecute(result);

                // Runs on the main thread. Any entries open the detail screen; an empty map goes
                // to noDataAvailable.
                if(result.size()>0){
                    fragment = new PlayerDetailFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("hashmap",result);
                    bundle.putString("playerName",playerName);
                    fragment.setArguments(bundle);
                    // add() puts the detail fragment on top of the list without removing it, with
                    // slide animations. The back stack entry lets Back remove it.
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left).
                            add(R.id.fragment_main, fragment).addToBackStack(null).commit();

                    if (rowAnimated = true) {
                        // Slides the row from its shifted offset back to 0 in 100 ms and hides the
                        // indicator.
                        TranslateAnimation translateAnimation = new TranslateAnimation(-Util.movePx(mContext), 0, 0, 0);
                        translateAnimation.setDuration(100);
                        translateAnimation.setFillAfter(true);
                        row.startAnimation(translateAnimation);
                        animation.setVisibility(View.INVISIBLE);
                        rowAnimated = false;
                    }
                }else{
                    noDataAvailable(row,animation);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Needs mContext to be MainActivity for its notification view. It also needs the store to hold
     * the "appTerms" map.
     */
    public void noDataAvailable(final RelativeLayout row,final AVLoadingIndicatorView animation){
        ((MainActivity)mContext).notification.setVisibility(View.VISIBLE);
        GFMinimalNotificationStyle errorStyle = GFMinimalNotificationStyle.ERROR;
        String titleString = null;
        // Uses the localized term under Constants.noData1 and falls back to a fixed English text
        // when that term is missing.
        if (((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get(Constants.noData1) == null){
            titleString = "No data available...";
        }else{
            titleString = ((AppTerm)((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get(Constants.noData1)).getTerm();
        }

        Utils.makeNotification(errorStyle,mContext,titleString ,(Long)MyApplication.getInstance().get("notificationHeight"),(Integer)MyApplication.getInstance().get("textSizeNotification"),((MainActivity)mContext).notification,2000,500);
        // new Handler() is tied to the calling thread's looper; this method is reached from
        // onPostExecute on the main thread. The view is hidden after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)mContext).notification.setVisibility(View.GONE);
            }
        },2000);
        rowAnimated = true;
        // Same 100 ms slide back as the success path, so the row ends where it started.
        TranslateAnimation translateAnimation =new TranslateAnimation(-Util.movePx(mContext),0,0,0);
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        row.startAnimation(translateAnimation);
        animation.setVisibility(View.INVISIBLE);
        rowAnimated=false;

    }


    @Override
    public int getItemCount() {
        return players.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Every row uses view type 1, the only type onBindViewHolder binds.
        return 1;
    }

}
