/*
 * Shows a prediction ranking list with a weekly and a monthly toggle, plus a header row for the
 * registered user. onCreateView labels the toggle buttons from the shared MyApplication store and
 * starts a weekly load. downloadData runs one AsyncTask at a time. Its background step clears the
 * shared "betuserslist" entry, fetches the ranking over HTTP and hands the body to
 * ParseBetRanking. onPostExecute then reads "betuserslist" and "registerBetuser" back from the
 * same store to build the adapter and fill the header. The load and the UI share results only
 * through that store, never through a return value.
 */
package com.torlavia.fragments.predicitions;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.prognosticosrankings.PrognosticosrankingAdapter;
import com.torlavia.download.parsers.ParseBetRanking;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.BetUsers;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PredictionsRankingFragment extends BaseFragment {

    private Context context;
    private View view;
    private RecyclerView rankings;
    private TextView noInternet;
    private AVLoadingIndicatorView animation;
    private PrognosticosrankingAdapter mAdapter;
    /**
     * The one load in flight: downloadData cancels it before replacing it, and onStop cancels it.
     */
    private AsyncTask asyncTask;
    private boolean moreDataDownloading = false;
    /**
     * Each toggle resets this to 0, and the request itself always asks for page 0.
     */
    private int pageId = 0;
    /**
     * Read from the MyApplication store on each view creation; onPostExecute calls getClubIcons on
     * it to decide whether to load the club logo.
     */
    private AllLinks allLinks;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_predictions_ranking, container, false);
        context = view.getContext();
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");

        animation = (AVLoadingIndicatorView) view.findViewById(R.id.animation);
        // Stays hidden until a load starts; onPreExecute shows it and onPostExecute hides it
        // again.
        animation.setVisibility(View.GONE);

        rankings = (RecyclerView) view.findViewById(R.id.ranking);
        final Button weekly = (Button) view.findViewById(R.id.left_button);
        final Button monthly = (Button) view.findViewById(R.id.right_button);

        // appTerms maps term names to localized AppTerm entries. When the whole map is absent, the
        // buttons fall back to English labels.
        if ((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms")) != null) {
            weekly.setText(((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms"))).get("rankWeeks").getTerm());
        } else {
            weekly.setText("Weekly");
        }

        if ((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms")) != null) {
            monthly.setText(((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms"))).get("rankMonth").getTerm());
        } else {
            monthly.setText("Monthly");
        }

        // The shared typeface is applied only if one was stored; otherwise the layout's default
        // font stays.
        if (MyApplication.getInstance().get("bariol") != null) {
            weekly.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
            monthly.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        }

        noInternet = (TextView) view.findViewById(R.id.no_internet);
        // Hidden at first; checkInternet and onPostExecute decide later whether the message shows.
        noInternet.setVisibility(View.GONE);

        checkInternet();
        // The first load starts whether or not the device is online, with period "0" as the weekly
        // button sends. A failed load shows the no-data text.
        downloadData("0", view);

        weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the styling and the list stay as they were and only a transient
                // notification appears.
                pageId = 0;

                if (Util.isNetworkConnected(context)) {
                    weekly.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button));
                    weekly.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));
                    monthly.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button));
                    monthly.setTextColor(ContextCompat.getColor(context, R.color.black_color));

                    downloadData("0", view);
                } else {
                    noInternetConnection();
                }
            }
        });

        monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageId = 0;

                if (Util.isNetworkConnected(context)) {
                    weekly.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button_white));
                    weekly.setTextColor(ContextCompat.getColor(context, R.color.black_color));
                    monthly.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button_blue));
                    monthly.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));

                    // "1" is the period value sent for the monthly ranking, against "0" for
                    // weekly.
                    downloadData("1", view);
                } else {
                    noInternetConnection();
                }
            }
        });

        return view;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a RUNNING or FINISHED task is cancelled; a PENDING one is left alone. Nulling the
        // field lets the next downloadData skip its own cancel.
        if (asyncTask != null && (asyncTask.getStatus() == AsyncTask.Status.FINISHED || asyncTask.getStatus() == AsyncTask.Status.RUNNING)) {
            //Cancel the task
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When online, only the text is cleared and the visibility set elsewhere is kept. When
     * offline, the view is shown with the localized network message or an English default.
     */
    private void checkInternet() {
        if (Util.isNetworkConnected(context)) {
            noInternet.setText("");
        } else {
            noInternet.setVisibility(View.VISIBLE);

            if ((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms")) != null) {
                noInternet.setText(((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms"))).get("networkProblem").getTerm());
            } else {
                noInternet.setText("No internet connection...");
            }
        }
    }

    private void downloadData(final String period, final View view) {
        // A cancelled AsyncTask does not reach onPostExecute, so a slow earlier response cannot
        // overwrite the list for the newer period.
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        // Runs on the thread pool executor rather than the default serial one, so this load is not
        // queued behind other AsyncTasks.
        asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                animation.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(final Void... params) {
                try {
                    // Only a load that parses publishes a list, so a failed one shows none, not
                    // the list of an earlier load.
                    MyApplication.getInstance().set("betuserslist", null);
                    // Any exception, including a timeout, is only printed. onPostExecute still
                    // runs, finds no list and shows the no-data message.
                    downloadWeekData(period);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                animation.setVisibility(View.GONE);
                // A one-column grid lays the rows out as a plain vertical list.
                final GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);

                // A new adapter is built on every successful load, pairing the list with the
                // registered user. Without a list the adapter is cleared, so stale rows from the
                // other period do not remain.
                if ((ArrayList<BetUsers>) (MyApplication.getInstance().get("betuserslist")) != null) {
                    noInternet.setVisibility(View.GONE);
                    mAdapter = new PrognosticosrankingAdapter(context, (ArrayList<BetUsers>) (MyApplication.getInstance().get("betuserslist")), (BetUsers) MyApplication.getInstance().get("registerBetuser"));
                    rankings.setLayoutManager(mLayoutManager);
                    rankings.setItemAnimator(new DefaultItemAnimator());
                    rankings.setAdapter(mAdapter);
                } else {
                    rankings.setAdapter(null);
                    noInternet.setVisibility(View.VISIBLE);

                    if (MyApplication.getInstance().get("appTerms") != null && (((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms"))).get("noBetsHist")) != null) {
                        noInternet.setText(((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms"))).get("noBetsHist").getTerm());
                    } else {
                        noInternet.setText("No data available...");
                    }
                }

                // The header views are looked up in the fragment root passed to downloadData.
                final TextView ranking = (TextView) view.findViewById(R.id.ranking_number);
                final TextView name = (TextView) view.findViewById(R.id.name);
                final TextView score = (TextView) view.findViewById(R.id.points);

                if (MyApplication.getInstance().get("registerBetuser") != null) {
                    if (((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank() != null && !((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank().equals("")) {
                        final String rank = ((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank();

                        // Ranks above 9999 show alone, so "12345" stays "12345". Smaller ranks get
                        // the total appended, for example "42" with a rank count of 1500 shows "42
                        // / 1500".
                        if (Integer.parseInt(rank) > 9999) {
                            ranking.setText(rank);
                        } else {
                            ranking.setText(((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank() + " / " + ((BetUsers) MyApplication.getInstance().get("registerBetuser")).getRankCount());
                        }
                    } else {
                        ranking.setText("-");
                    }

                    // The name falls back in this order: the server's nickname, then the nickname
                    // saved in Settings, then the localized guest term, then "Guest".
                    if (((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserNick() != null && !((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserNick().equals("")) {
                        name.setText(((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserNick());
                    } else {
                        if (!Settings.getNickName(getContext()).equals("")) {
                            name.setText(Settings.getNickName(getContext()));
                        } else {
                            if (MyApplication.getInstance().get("appTerms") != null && (((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms"))).get("nickNameGuest")) != null) {
                                name.setText(((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms"))).get("nickNameGuest").getTerm());
                            } else {
                                name.setText("Guest");
                            }
                        }
                    }

                    // A missing or empty score shows as a dash, as the rank does.
                    if (((BetUsers) MyApplication.getInstance().get("registerBetuser")).getScore() != null && !((BetUsers) MyApplication.getInstance().get("registerBetuser")).getScore().equals("")) {
                        score.setText(((BetUsers) MyApplication.getInstance().get("registerBetuser")).getScore());
                    } else {
                        score.setText("-");
                    }
                }

                final ImageView clubLogo = (ImageView) view.findViewById(R.id.logo_club);

                // The logo is fetched only when the club icon setting is "2" or "3". The constant
                // signature keeps the Glide cache key fixed across loads, and SOURCE caches the
                // downloaded original on disk.
                if(allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3")) {
                    Glide
                            .with(context)
                            .load("http://www.sample-host.example/esports/content/special/logos/logo_21.png")
                            .placeholder(R.drawable.crest_x1)
                            .error(R.drawable.crest_x1)
                            .signature(new StringSignature("timestamp"))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(clubLogo);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadWeekData(final String period) throws Exception {
        // Collects the response body. It stays empty when the server answers with anything but
        // 200.
        StringBuffer chaine = new StringBuffer("");
        // The user id comes from Settings and the period from the caller; the page is always 0.
        URL url = new URL("http://www.sample-host.example/esports/service/user_common.php?key=YOUR_API_KEY&p=rankpage&app_id=YOUR_APP_ID&user_id=" + Settings.getUserR(context) + "&page=0" + "&period=" + period);
        Log.i("url_first_page", url.getPath().toString());
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            // A read stall of 10 s or a connect wait of 15 s throws. The finally block still
            // disconnects, and doInBackground catches the exception.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("http.agent", "Unknown");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();

            // On a non-200 status the empty buffer still goes to the parser below.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(in)));
                try {
                    String ligne = "";
                    // readLine strips line terminators, so the lines are joined with no separator
                    // between them.
                    while ((ligne = reader.readLine()) != null) {
                        chaine.append(ligne);
                    }
                } finally {
                    // Both the raw stream and the reader wrapping it are closed, even if reading
                    // fails partway.
                    in.close();
                    reader.close();
                }
            }
        } finally {
            // Disconnects on every path, including a failed connect or a bad status.
            urlConnection.disconnect();
        }

        // Parsing happens only after the connection is closed, and it gets whatever was collected,
        // possibly nothing.
        final ParseBetRanking xml = new ParseBetRanking();
        xml.ParseBetRanking(chaine, 0);
    }

    /**
     * Requires the fragment's context to be a MainActivity, whose notification view hosts the
     * message. It makes that view visible, posts an error notification with the localized network
     * text or an English default, and hides the view again afterwards.
     */
    public void noInternetConnection() {
        ((MainActivity) context).notification.setVisibility(View.VISIBLE);

        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, MyApplication.getInstance().get("appTerms") == null || ((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms"))).get("networkProblem") == null ? "No internet connection..." : ((LinkedHashMap<String, AppTerm>) (MyApplication.getInstance().get("appTerms"))).get("networkProblem").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), ((MainActivity) context).notification, 2000, 500);

        // A Handler created here uses the calling thread's looper, which for the click handlers is
        // the main thread. The 2500 ms delay equals the 2000 and 500 passed to makeNotification
        // added together.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).notification.setVisibility(View.GONE);
            }
        }, 2500);
    }
}
