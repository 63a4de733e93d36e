/*
 * Shows a list of group header rows, each followed by its tournament rows, built from an ordered
 * map of names to tournaments. A tap on a tournament fetches that tournament's clubs from a web
 * service, then opens a clubs screen. refreashList flattens the map into mItemList.
 * getItemViewType picks the layout in onCreateViewHolder and the binder in onBindViewHolder from
 * each item's type. A tap slides the row left, shows a spinner and calls loadClubsData, which
 * posts a form in the background and passes the reply to ParseClubs. The club list checked
 * afterwards comes from the shared application store under Constants.clubs, not from the parse
 * result.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.commericalmeritum.pojo.Banner;
import com.torlavia.R;
import com.torlavia.adapters.livescores.ChildItemLS;
import com.torlavia.adapters.livescores.HeaderItemLS;
import com.torlavia.adapters.livescores.Holder;
import com.torlavia.adapters.livescores.Item;
import com.torlavia.download.parsers.ParseClubs;
import com.torlavia.fragments.statistics.StatisticsClubsFragment;
import com.torlavia.fragments.statistics.StatisticsFragment;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.Tournament;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter positions map one to one onto mItemList indices, with header items and tournament items
 * mixed in display order.
 */
public class StatisticsAdapter extends RecyclerView.Adapter<Holder> {


    private final Context mContext;
    /**
     * Every position passed in by the RecyclerView indexes this list, so the list order is the
     * screen order.
     */
    private final List<Item> mItemList = new ArrayList<>();
    private LinkedHashMap<String, ArrayList<Tournament>> liveScoresLeagues;
    private FragmentManager fragmentManager;
    private Fragment fragment;
    private StatisticsFragment statisticsFragment;
    private Bundle bundle;
    private ArrayList<Banner> banners;
    private int lastPosition;
    private RecyclerView recyclerView;
    private boolean rowAnimated = false;
    /**
     * Read once when the adapter is built; if it is null, no icon URL is ever built for any row.
     */
    private AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
    private MyApplication myApp = MyApplication.getInstance();

    /**
     * The item list starts empty; refreashList or addItem must fill it before anything shows.
     */
    public StatisticsAdapter(Context context, GridLayoutManager mLayoutManager,
                             FragmentManager fragmentManager, StatisticsFragment statisticsFragment, RecyclerView recyclerView) {
        this.statisticsFragment = statisticsFragment;
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header and type 1 a tournament row; any other type yields -1, which neither
        // onCreateViewHolder nor onBindViewHolder handles.
        switch (mItemList.get(position).getTypeItem()) {
            case 0:
                return 0;

            case 1:
                return 1;
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_league, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leagues_child, parent, false);
        }

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The binders cast the item to HeaderItemLS or ChildItemLS, so an item's type value must
        // match its class.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                bindHeaderItem(holder, position);
                break;

            case 1:
                bindGridItem(holder, position);
                break;

            default:
                break;
        }

    }

    private void bindGridItem(Holder holder, int position) {
        View views = holder.itemView;
        final ChildItemLS childItem = (ChildItemLS) mItemList.get(position);
        final ImageView flagImage, arrow;
        final TextView tv_leagues;

        // Stays empty unless the icon setting below allows tournament icons.
        String logoUrl = "";

        //connect with views
        flagImage = (ImageView) views.findViewById(R.id.country_image_1);
        arrow = (ImageView) views.findViewById(R.id.arrov_new_right);
        tv_leagues = (TextView) views.findViewById(R.id.league_name);
        tv_leagues.setTypeface((Typeface) myApp.get("bariol"));
        final RelativeLayout row = (RelativeLayout) views.findViewById(R.id.row);
        final AVLoadingIndicatorView animation = (AVLoadingIndicatorView) views.findViewById(R.id.animation);


        //set tournament icon url
        if (allLinks != null) {
            // Only icon settings "2" and "3" build a URL, from the tournament's unique id plus its
            // ts value as a query parameter.
            if (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3")) {
                logoUrl = "http://www.backend.example/esports/gfx/app_icons/tournaments_unique/" + String.valueOf(childItem.getTourObject().getTourUID()) + ".png?pic=" + childItem.getTourObject().getTs();
            }
        }

        // Glide uses the ts value as the signature, so a changed ts changes the cache key and the
        // source image is fetched again despite the disk cache.
        Glide.with(mContext).load(logoUrl).placeholder(R.drawable.crest_x1)
                .signature(new StringSignature(childItem.getTourObject().getTs())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(flagImage);

        // The arrow is a square sized to 5% of the screen width, read as an Integer from the
        // application store; for a width of 1080 this gives 54 by 54 pixels.
        Glide.with(mContext).load(R.drawable.arrow_right_blue).override((int) ((int) myApp.get("screenWidth") * 0.05),
                (int) ((int) myApp.get("screenWidth") * 0.05)).into(arrow);

        //set name of league
        tv_leagues.setText(childItem.getTourObject().getTournamentName());

        // A new listener is set on every bind, so a recycled view always acts on the tournament it
        // currently shows.
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the row left by Util.movePx over 200 ms; fillAfter keeps it shifted while
                // the clubs load, until noDataAvailable or the fragment change moves on.
                TranslateAnimation anim = new TranslateAnimation(0, -Util.movePx(mContext), 0,
                        0);
                anim.setDuration(200);
                anim.setFillAfter(true);
                row.startAnimation(anim);
                animation.setVisibility(View.VISIBLE);
                // The displayed name is passed to the clubs screen as "tournament_key".
                final String tournamentName = (String) tv_leagues.getText();
                loadClubsData(childItem, row, animation, tournamentName);
                rowAnimated = true;
            }
        });
    }

    private void loadClubsData(final ChildItemLS childItem, final RelativeLayout row, final AVLoadingIndicatorView animation, final String tournamentName) {
        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Stays "Error" if any step throws, which sends onPostExecute down the no-data
                // path.
                String text = "Error";
                HttpURLConnection conn = null;
                try {
                    URL url = new URL("https://backend.example/esports/service/user_common.php");
                    conn = (HttpURLConnection) url.openConnection();
                    // A 10 s read limit and a 15 s connect limit, so a stalled server ends in the
                    // "Error" path rather than an endless spinner.
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("http.agent", "Unknown");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);


                    // The form fields select the "statsTeams" service, the user's language setting
                    // and the tapped tournament's unique id.
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
                    params.add(new BasicNameValuePair("p", "statsTeams"));
                    params.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
                    params.add(new BasicNameValuePair("lang", Settings.getLanguage(mContext)));
                    params.add(new BasicNameValuePair("unique_tid", String.valueOf(childItem.getTourObject().getTourUID())));

                    conn.connect();
                    // The body is written URL-encoded in UTF-8 after the connection opens; the
                    // response is read only once the output stream is closed.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                    OutputStream os = conn.getOutputStream();
                    entity.writeTo(os);
                    os.flush();
                    os.close();


                    //prepare to retrive and retirve data
                    StringBuffer sb = new StringBuffer();
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    inputStream.close();
                    conn.disconnect();

                    //parse result
                    text = new ParseClubs(mContext).parseXmlFile(sb);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on both success and failure, so the connection is released even when
                    // reading or parsing throws.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return text;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // All three checks must pass to open the clubs screen: status "OK", a club list in
                // the application store, and at least one club; each failing case calls
                // noDataAvailable.
                if (s.equals("OK")) {
                    if ((ArrayList) myApp.get(Constants.clubs) != null) {
                        if (((ArrayList) myApp.get(Constants.clubs)).size() > 0) {
                            fragment = new StatisticsClubsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("tournament_key", tournamentName);
                            fragment.setArguments(bundle);
                            // Replaces the main container with a slide animation and adds the
                            // change to the back stack so Back returns to this list.
                            // commitAllowingStateLoss avoids the exception a plain commit throws
                            // if the activity state was already saved while the request ran.
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                                    .replace(R.id.fragment_main, fragment).addToBackStack(null).commitAllowingStateLoss();
                        } else {
                            noDataAvailable(row, animation);
                        }
                    } else {
                        noDataAvailable(row, animation);
                    }
                } else {
                    noDataAvailable(row, animation);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Slides the row back from the left over 300 ms and hides the spinner. It then shakes the row
     * with four 100 ms moves starting at 300, 400, 500 and 600 ms. The moves alternate out by
     * Util.movePxAnim and back, so the row rests at its start by 700 ms. new Handler() binds to
     * the calling thread's looper, which is the main thread when called from onPostExecute.
     */
    public void noDataAvailable(final RelativeLayout row, AVLoadingIndicatorView animation) {


        rowAnimated = true;
        TranslateAnimation anim = new TranslateAnimation(-Util.movePx(mContext), 0, 0,
                0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        row.startAnimation(anim);
        animation.setVisibility(View.INVISIBLE);
        rowAnimated = false;


        // The first shake starts just as the 300 ms return slide ends; each later delay is 100 ms
        // further, matching each move's length.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation anim = new TranslateAnimation(0, -Util.movePxAnim(mContext), 0, 0);
                anim.setDuration(100);
                anim.setFillAfter(true);
                row.startAnimation(anim);
            }
        }, 300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation anim = new TranslateAnimation(-Util.movePxAnim(mContext), 0, 0, 0);
                anim.setDuration(100);
                anim.setFillAfter(true);
                row.startAnimation(anim);
            }
        }, 400);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation anim = new TranslateAnimation(0, -Util.movePxAnim(mContext), 0, 0);
                anim.setDuration(100);
                anim.setFillAfter(true);
                row.startAnimation(anim);
            }
        }, 500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation anim = new TranslateAnimation(-Util.movePxAnim(mContext), 0, 0, 0);
                anim.setDuration(100);
                anim.setFillAfter(true);
                row.startAnimation(anim);
            }
        }, 600);
    }

    /**
     * A header row shows only the header text of its HeaderItemLS.
     */
    private void bindHeaderItem(Holder holder, int position) {
        View views = holder.itemView;

        HeaderItemLS hItem = (HeaderItemLS) mItemList.get(position);
        TextView headerTextView = (TextView) views.findViewById(R.id.league_header_tekst);
        headerTextView.setText(hItem.getHeaderText());
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Appends at the end and redraws the whole list rather than notifying a single insert.
     */
    public void addItem(Item mItem) {
        mItemList.add(mItem);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the list in the map's key order, with each key's header followed by its
     * tournaments. For example, {"A":[t1,t2], "B":[t3]} becomes A, t1, t2, B, t3. An empty map
     * leaves the list empty but still redraws it. The map must not be null, as isEmpty is called
     * on it.
     */
    public void refreashList(LinkedHashMap<String, ArrayList<Tournament>> hash) {

        this.mItemList.clear();
        banners = (ArrayList<Banner>) myApp.get("banners");
        this.liveScoresLeagues = hash;
        if (!liveScoresLeagues.isEmpty()) {
            List<String> entrys = new ArrayList<>();
            for (String key : liveScoresLeagues.keySet()) {
                entrys.add(key);
            }
            for (int i = 0; i < entrys.size(); i++) {
                // Each key is found by scanning every entry, so each header and its children are
                // added once per key in that key's position.
                for (Map.Entry<String, ArrayList<Tournament>> map : liveScoresLeagues.entrySet()) {
                    if (map.getKey().equals(entrys.get(i))) {
                        String headerText = entrys.get(i);
                        ArrayList<Tournament> childData = map.getValue();
                        mItemList.add(new HeaderItemLS(headerText));
                        fillChildData(childData);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    private void fillChildData(ArrayList<Tournament> childData) {
        for (Tournament match : childData) {
            if (mItemList != null) {
                // Each tournament becomes one ChildItemLS, appended right after its header.
                mItemList.add(new ChildItemLS(match, 0));
            }
        }
    }

    /**
     * Removes the first item equal to the one given and redraws; if none matches, the list is
     * unchanged but still redrawn.
     */
    public void removeItem(Item mItem) {
        mItemList.remove(mItem);
        notifyDataSetChanged();
    }
}
