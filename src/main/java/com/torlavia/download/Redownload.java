/*
 * Re-fetches the app's shared content in the background and then refreshes whatever screen is
 * open. downloadData checks connectivity. When online, it runs an AsyncTask that fetches four gzip
 * feeds in a fixed order: terms, main data, home match odds and live scores. Each feed is parsed
 * into the application-wide key/value store reached through MyApplication.getInstance(). Back on
 * the main thread the task derives picture sizes, then shows the maintenance/version dialog, shows
 * a no-data dialog, or reports success and starts a UserAdd task whose callback, processFinish,
 * refreshes the menu and the current fragment's adapter. Offline it shows a no-internet dialog,
 * and the dialogs' retry callbacks, checkData and checkFinish, call downloadData again.
 */
package com.torlavia.download;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;

import com.commericalmeritum.parser.CommercialParser;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.UserAdd;
import com.esports.service.settings.DataDialogResponse;
import com.esports.service.settings.NoDataDialog;
import com.esports.service.settings.NoInternetDialog;
import com.esports.service.settings.Settings;
import com.esports.service.settings.UtilResponse;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.LeaguesAdapter;
import com.torlavia.adapters.NewsRecyclerAdapter;
import com.torlavia.adapters.livescoredetails.LiveScoresDetailsAdapter;
import com.torlavia.adapters.livescores.LiveScoresRecyclerAdapter;
import com.torlavia.adapters.predictions.PicksAdapter;
import com.torlavia.adapters.socialadapter.RedeSocialesAdapter;
import com.torlavia.adapters.statistics.StatisticsAdapter;
import com.torlavia.download.parsers.MainXmlDataParser;
import com.torlavia.download.parsers.ParseHomeMatchOdds;
import com.torlavia.download.parsers.ParseLiveScores;
import com.torlavia.download.parsers.TermsParser;
import com.torlavia.fragments.home.download.LiveScoreMatchesDownload;
import com.torlavia.fragments.homefragment.FanPagesFragment;
import com.torlavia.fragments.homefragment.NewsHomeFragment;
import com.torlavia.fragments.homefragment.RedesSocialesFragment;
import com.torlavia.fragments.livescores.LiveScoresDetailsFragment;
import com.torlavia.fragments.livescores.LiveScoresFragment;
import com.torlavia.fragments.predicitions.PicksFragment;
import com.torlavia.fragments.standings.LeaguesFragment;
import com.torlavia.fragments.statistics.StatisticsFragment;
import com.torlavia.models.EventsObjects;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.NewsPicture;
import com.torlavia.pojo.Player;
import com.torlavia.pojo.PlayerPicture;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.zip.GZIPInputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the callback interfaces of UserAdd and of both retry dialogs, so one instance both
 * runs the download and receives every callback that restarts it or reacts to its result.
 */
public class Redownload implements AsyncResponse, DataDialogResponse, UtilResponse {

    /**
     * Re-read from the "guestContext" entry on every downloadData call, so later runs use
     * whichever context was stored most recently.
     */
    private Context context;

    /**
     * Stays -1 until a news item with pictures is found, and keeps its last value across runs
     * because it is a field.
     */
    private int bestNewsPictureWidthForDownload = -1;
    private int bestPlayerPictureWidthForDownload;

    /**
     * Never assigned or read in this class.
     */
    private StringBuffer returnHomeScreenData;

    /**
     * Kept as a field because inside the anonymous AsyncTask `this` means the task, so
     * onPostExecute needs this reference to hand the outer object to UserAdd as its delegate.
     */
    private AsyncResponse asyncResponse = this;

    /**
     * Sets "redownloadStarted" on every call, but only the online path clears it again, in
     * onPostExecute; an offline call leaves it true.
     */
    public void downloadData() {

        context = (Context) MyApplication.getInstance().get("guestContext");

        MyApplication.getInstance().set("redownloadStarted", true);

        // checking connection to internet
        if (Util.isNetworkConnected(context)) {

            downloadData = new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Clears "redownloadData" before the background work starts.
                    MyApplication.getInstance().set("redownloadData", false);
                }

                @Override
                protected String doInBackground(Void... voids) {

                    // An empty string means every download and parse completed; onPostExecute only
                    // treats it as success after its own checks turn it into "OK".
                    String result = "";

                    // The order matters because each step fills the shared store. The first
                    // exception skips all later steps, so a failed terms download means no main
                    // data, odds or live scores are fetched in that run.
                    try {
                        // downloading all texts and terms
                        downloadTerms();

                        // downloading all main data
                        downloadMainData();

                        // downloading current schedules
                        downloadHomeMatchOdds();

                        // downloading live score main data
                        downloadLiveScoreMatches();

                        // setting result to String variable
                        result = "";

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The "Error" marker makes onPostExecute take the no-data branch even if
                        // Util.chekingData() passes on data left from an earlier run.
                        result = "Error";
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);

                    // Dismisses a maintenance/version dialog left by a previous run before this
                    // run decides whether to show a new one.
                    if (versionProtectMaintenance != null) {
                        versionProtectMaintenance.removeDialog();
                    }

                    // getting best news picture for every mobile device
                    findTheBestNewsPictureForEveryMobileDevice();

                    // setting up placeholder height for news pictures depending of current ratio
                    setupPlaceholderHeightForNewsPictures();

                    // getting best player picture for every mobile device
                    findTheBestPlayerPictureForEveryMobileDevice();

                    // checking downloaded data and download result
                    if (!Util.chekingData() && !result.equals("Error")) {

                        // checking app maintenance and app version
                        if (((AllLinks)MyApplication.getInstance().get("allLinks")).getAppMaintenanceOff() == 0 && ((((AllLinks)MyApplication.getInstance().get("allLinks")).getAppMaintenance() != 0) ||
                                (((AllLinks)MyApplication.getInstance().get("allLinks")).getAppVersionProtect() != 2))) {

                            // The condition above shows this dialog only while
                            // getAppMaintenanceOff() is 0 and either maintenance is on or
                            // getAppVersionProtect() is not 2. For example, off=0, maintenance=0
                            // and protect=2 skips the dialog and reaches "OK". Off=1 always
                            // reaches "OK" whatever the other two values are.
                            versionProtectMaintenance = new VersionProtectMaintenance();
                            versionProtectMaintenance.showDialog();

                        } else {

                            // Only this assignment produces "OK", so UserAdd and the dialog
                            // clean-up below run only after valid data and a passed maintenance
                            // check.
                            result = "OK";
                        }

                    } else {
                        // The first failure builds the no-data dialog. Later failures reuse it:
                        // its retry animation is stopped and its clickListener flag is reset to
                        // false.
                        if (noDataDialog == null) {

                            // creating no data modal window
                            showMessage();
                        } else {
                            if (noDataDialog != null) {
                                if (noDataDialog.retry.getAnimation() != null) {
                                    noDataDialog.retry.getAnimation().cancel();
                                }
                                noDataDialog.clickListener = false;
                            }
                        }
                    }

                    // The no-data dialog is dismissed but its field is kept, so a later failure
                    // reuses that object instead of building a new one.
                    if (result.equals("OK")) {
                        if (noDataDialog != null) {
                            noDataDialog.removeNoDataDialog();
                        }

                        // removing no internet dialog
                        if (noInternetDialog != null) {
                            noInternetDialog.removeNoInternetDialog();
                            noInternetDialog = null;
                            MyApplication.getInstance().set("isNoInternetDialogShowing", false);
                        }

                        // removing version protect maintenance dialog
                        if (versionProtectMaintenance != null) {
                            versionProtectMaintenance.removeDialog();
                        }

                        Log.i("redownload", "passed");

                        // Reports the user with the context, the fixed value "21" and the current
                        // language; this object is the task's delegate for processFinish.
                        UserAdd userAdd = new UserAdd();
                        userAdd.delegate = asyncResponse;
                        userAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "21", Settings.getLanguage(context));

                        // Recorded only on success, while the refresh event below is posted after
                        // every online run.
                        MyApplication.getInstance().setNewRedownloadisFinished(true);
                    }

                    // Posted after success and failure alike, so subscribers also refresh when the
                    // run ended in a dialog.
                    MyApplication.getInstance().set("redownloadStarted", false);
                    EventBus.getDefault().post(EventsObjects.getRefreshDataEvent());
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {

            // checking if no internet dialog is created
            if (noInternetDialog == null) {

                // checking data for no internet dialog
                if (MyApplication.getInstance().get("appTerms") != null && ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noInternet1") != null && ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noInternet2") != null &&
                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("retryTxt") != null && ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("quitTxt") != null) {

                    // creating no internet dialog
                    noInternetDialog = new NoInternetDialog(context, (int) MyApplication.getInstance().get("screenWidth"), (Typeface) MyApplication.getInstance().get("bariol"), ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noInternet1").getTerm(),
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noInternet2").getTerm(), ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("retryTxt").getTerm(),
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("quitTxt").getTerm());
                    // This object is the dialog's delegate; its retry ends up in checkFinish.
                    noInternetDialog.delegate = this;
                    noInternetDialog.showNoInternetDialog();

                } else {

                    // creating no internet dialog
                    noInternetDialog = new NoInternetDialog(context, (int) MyApplication.getInstance().get("screenWidth"), (Typeface) MyApplication.getInstance().get("bariol"), "NO INTERNET CONNECTION",
                            "Sorry, unable to connect to the internet.\nCheck your connection.", "RETRY", "QUIT");
                    // Used when the store has no "appTerms" or lacks any of the four terms checked
                    // above; the texts passed here are the built-in English defaults.
                    noInternetDialog.delegate = this;
                    noInternetDialog.showNoInternetDialog();
                }
                // Set only when a new dialog is created; while noInternetDialog is non-null,
                // further offline calls do nothing.
                MyApplication.getInstance().set("isNoInternetDialogShowing", true);
            }
        }
    }

    /**
     * Holds the task started by the most recent online call.
     */
    private AsyncTask<Void, Void, String> downloadData;

    private VersionProtectMaintenance versionProtectMaintenance;

    /**
     * A non-null value means a no-internet dialog is showing; checkFinish and the success path
     * null it so that a later offline call can create a new one.
     */
    private NoInternetDialog noInternetDialog;
    private NoDataDialog noDataDialog;

    /**
     * The tournament id in the request comes from the "allLinks" entry already in the shared
     * store. A failed connection, or an HTTP error status (getInputStream then throws), propagates
     * to doInBackground and ends the run with "Error".
     */
    private void downloadHomeMatchOdds() throws Exception {

        URL url = new URL("https://www.content-host.example/esports/content/schedule1/schedule_" + ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchTourId() + ".gz");
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The 10 s read limit and 15 s connect limit stop a stalled server from holding the
        // background thread indefinitely.
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setConnectTimeout(15000);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setRequestProperty("http.agent", "Unknown");
        httpURLConnection.setDoInput(true);
        httpURLConnection.connect();

        StringBuffer sb = new StringBuffer();

        InputStream is = null;
        BufferedReader rd = null;
        try {
            is = httpURLConnection.getInputStream();
            // The body is gzip-compressed and is decoded with the platform's default charset.
            rd = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));

            String line = "";
            // readLine strips line breaks, so the parser receives the whole document as one line.
            // The same applies to every download in this class.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            // The nested finally makes disconnect run even if closing a stream throws.
            try {
                if (is != null) is.close();
                if (rd != null) rd.close();
            } finally {
                httpURLConnection.disconnect();
            }
        }

        // parsing home match odds
        ParseHomeMatchOdds parseHomeMatchOdds = new ParseHomeMatchOdds();
        parseHomeMatchOdds.ParseHomeMatchOdds(sb);
    }

    /**
     * creating no data dialog
     */
    private void showMessage() {
        // Without "appTerms" the dialog uses built-in English texts. Otherwise it reads the
        // Constants.noData1, Constants.noData2 and "retryTxt" terms, which must all be present
        // because getTerm() is called on each without a null check.
        if (MyApplication.getInstance().get("appTerms") == null) {

            noDataDialog = new NoDataDialog((Context) MyApplication.getInstance().get("guestContext"), (Typeface) MyApplication.getInstance().get("bariol"), (int) MyApplication.getInstance().get("screenWidth"), "No available data.", "Please try again.", "Retry");
            // The dialog reports retries to checkData.
            noDataDialog.delegate = this;
            noDataDialog.noDataDialog();

        } else {

            noDataDialog = new NoDataDialog((Context) MyApplication.getInstance().get("guestContext"), (Typeface) MyApplication.getInstance().get("bariol"), (int) MyApplication.getInstance().get("screenWidth"), ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get(Constants.noData1).getTerm(),
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get(Constants.noData2).getTerm(), ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("retryTxt").getTerm());
            noDataDialog.delegate = this;
            noDataDialog.noDataDialog();
        }
    }

    /**
     * The feed depends on the language from Settings.getLanguage(context), so context must already
     * be set, which downloadData does first.
     */
    private void downloadTerms() throws Exception {
        URL url = new URL("https://www.content-host.example/esports/content/terms21_" + Settings.getLanguage(context) + ".gz");
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(10000);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("http.agent", "Unknown");
        urlConnection.setDoInput(true);
        urlConnection.connect();

        StringBuffer sb = new StringBuffer();

        InputStream is = null;
        BufferedReader rd = null;
        try {
            is = urlConnection.getInputStream();
            rd = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));

            String line = "";
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            try {
                if (is != null) is.close();
                if (rd != null) rd.close();
            } finally {
                urlConnection.disconnect();
            }
        }

        // TermsParser fills the shared store from this feed; the no-data and no-internet dialogs
        // and VersionProtectMaintenance read their texts from the "appTerms" entry there.
        TermsParser termsParser = new TermsParser();
        termsParser.parseXmlFile(sb);
    }

    private void downloadMainData() throws Exception {
        URL url = new URL("https://content-host.example/esports/content/main_data_new21.gz");
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(10000);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("http.agent", "Unknown");
        urlConnection.setDoInput(true);
        urlConnection.connect();

        StringBuffer sb = new StringBuffer();

        InputStream is = null;
        BufferedReader rd = null;
        try {
            is = urlConnection.getInputStream();
            rd = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));

            String line = "";
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            try {
                if (is != null) is.close();
                if (rd != null) rd.close();
            } finally {
                urlConnection.disconnect();
            }
        }

        // parse commercial banners
        CommercialParser commercialParser = new CommercialParser();
        // The same buffer is parsed twice: once for the banner list stored under "banners", then
        // in full by MainXmlDataParser.
        MyApplication.getInstance().set("banners", commercialParser.parseXml(sb));

        // parse main xml data
        MainXmlDataParser mainXmlDataParser = new MainXmlDataParser(context);
        mainXmlDataParser.parseXMLFile(sb);
    }

    /**
     * Only the first news item that has pictures decides the width. Util maps 768, 1080, 1280 and
     * 1536 to indices 0 to 3, so a returned 1080 stores 1. Any other width, including the initial
     * -1, leaves "bestPictureIndex" unchanged.
     */
    private void findTheBestNewsPictureForEveryMobileDevice() {
        if (MyApplication.getInstance().get("homeScreenArrayList") != null) {
            for (int i = 0; i < ((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")).size(); i++) {
                HomeScreenNews homeScreenNews = ((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")).get(i);
                if (homeScreenNews.getNewsPictures().size() > 0) {
                    bestNewsPictureWidthForDownload = Util.findTheBestNewsPictureForEveryMobileDevice(homeScreenNews.getNewsPictures());
                    break;
                }
            }

            if (bestNewsPictureWidthForDownload == 768) {
                MyApplication.getInstance().set("bestPictureIndex", 0);
            } else if (bestNewsPictureWidthForDownload == 1080) {
                MyApplication.getInstance().set("bestPictureIndex", 1);
            } else if (bestNewsPictureWidthForDownload == 1280) {
                MyApplication.getInstance().set("bestPictureIndex", 2);
            } else if (bestNewsPictureWidthForDownload == 1536) {
                MyApplication.getInstance().set("bestPictureIndex", 3);
            }
        }
    }

    /**
     * Uses the first player with pictures. Each picture whose width equals the chosen width writes
     * its position under "bestPLayerPictureIndex" (key spelled as used by its readers), and the
     * last write is kept. If nothing matches, the previous value remains.
     */
    private void findTheBestPlayerPictureForEveryMobileDevice() {
        ArrayList<Player> playerArrayList = (ArrayList<Player>) MyApplication.getInstance().get("playerArrayList");

        // Never changes from 0, so the inner loop always scans from the first picture.
        int bestPlayerPictureWidthIndex = 0;
        for (int i = 0; i < playerArrayList.size(); i++) {
            if (playerArrayList.get(i).getPlayerPictures().size() > 0) {
                bestPlayerPictureWidthForDownload = Util.findTheBestPlayerPictureForEveryMobileDevice(playerArrayList.get(i).getPlayerPictures());
                for (int j = bestPlayerPictureWidthIndex; j < playerArrayList.get(i).getPlayerPictures().size(); j++) {
                    if (bestPlayerPictureWidthForDownload == ((PlayerPicture) playerArrayList.get(i).getPlayerPictures().get(j)).getPicWidth()) {
                        MyApplication.getInstance().set("bestPLayerPictureIndex", playerArrayList.get(i).getPlayerPictures().indexOf(playerArrayList.get(i).getPlayerPictures().get(j)));
                    }
                }

                break;
            }
        }
    }

    /**
     * Must run after findTheBestNewsPictureForEveryMobileDevice, since it reads
     * "bestPictureIndex". For example, a 1080×608 picture on a 720 px screen gives 608/1080 ≈
     * 0.563 and round(720 × 0.563) = 405.
     */
    private void setupPlaceholderHeightForNewsPictures() {
        // setup bitmapHeight in pixels, need to hold bitmap size before download finished
        if (MyApplication.getInstance().get("homeScreenArrayList") != null) {
            for (int i = 0; i < ((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")).size(); i++) {
                HomeScreenNews homeScreenNews = ((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")).get(i);
                if (((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")).get(i).getNewsPictures().size() > 0) {

                    // The float cast on the height makes this a floating-point division; integer
                    // division would turn any landscape ratio into 0.
                    float diff = (float) ((NewsPicture) homeScreenNews.getNewsPictures().get((int) MyApplication.getInstance().get("bestPictureIndex"))).getPicHeight() / ((NewsPicture) homeScreenNews.getNewsPictures().get((int) MyApplication.getInstance().get("bestPictureIndex"))).getPicWidth();
                    float endHeight = Math.round((float) ((int) MyApplication.getInstance().get("screenWidth")) * diff);
                    MyApplication.getInstance().set("placeholderHeightForNewsPictures", (int) endHeight);

                    // Only the first news item with pictures sets the height; all news
                    // placeholders share that one value.
                    break;
                }
            }
        }
    }

    /**
     * Unlike the other downloads, this one declares no checked exception; LiveScoreMatchesDownload
     * fetches the buffer and ParseLiveScores reads it against the stored "teamTerms" map.
     */
    private void downloadLiveScoreMatches() {
        LiveScoreMatchesDownload liveScoreMatchesDownload = new LiveScoreMatchesDownload();

        ParseLiveScores parseLiveScores = new ParseLiveScores();
        // This reads the current live score id from com.torlavia.settings.Settings, not the
        // esports Settings used elsewhere.
        StringBuffer sb = liveScoreMatchesDownload.downloadMainData("https://www.content-host.example/esports/content/schedule1/schedule_" + com.torlavia.settings.Settings.getHomeCurrentLs(context) + ".gz");

        parseLiveScores.ParseScores(sb, (LinkedHashMap) MyApplication.getInstance().get("teamTerms"), true);
    }

    /**
     * Called with UserAdd's result. Any output other than "OK" changes nothing, and the method
     * always returns null.
     */
    @Override
    public String processFinish(String output) {

        if (output.equals("OK")) {

            // The menu and user-picture layouts can only be refreshed when the stored context is
            // the MainActivity.
            if (context instanceof MainActivity) {
                ((MainActivity) context).refreshMenu();
                ((MainActivity) context).refreshUserPictureLayouts();
            }

            // checking main opened fragment
            if (MyApplication.getInstance().get("fragment") instanceof NewsHomeFragment) {
                ((NewsRecyclerAdapter) MyApplication.getInstance().get("adapter")).refresh();
            } else if (MyApplication.getInstance().get("fragment") instanceof RedesSocialesFragment) {
                ((RedeSocialesAdapter) MyApplication.getInstance().get("adapter")).refresh((ArrayList) MyApplication.getInstance().get("homeSocialNewses"));
            } else if (MyApplication.getInstance().get("fragment") instanceof FanPagesFragment) {
                ((FanPagesFragment) MyApplication.getInstance().get("fragment")).refreshData();
            } else if (MyApplication.getInstance().get("fragment") instanceof LeaguesFragment) {
                ((LeaguesAdapter) MyApplication.getInstance().get("adapter")).refreashList((LinkedHashMap) MyApplication.getInstance().get("test1"));
                ((LeaguesFragment) MyApplication.getInstance().get("fragment")).refreshHeader();
            } else if (MyApplication.getInstance().get("fragment") instanceof LiveScoresFragment) {
                ((LiveScoresFragment) MyApplication.getInstance().get("fragment")).refreshHeader();
                ((LiveScoresRecyclerAdapter) MyApplication.getInstance().get("adapter")).refreashList((LinkedHashMap) MyApplication.getInstance().get("liveScoresList"));
            } else if (MyApplication.getInstance().get("fragment") instanceof LiveScoresDetailsFragment) {
                if (MyApplication.getInstance().get("adapter") != null) {
                    ((LiveScoresDetailsAdapter) MyApplication.getInstance().get("adapter")).refresh((ArrayList) MyApplication.getInstance().get("livescoreGames"));
                }
            } else if (MyApplication.getInstance().get("fragment") instanceof StatisticsFragment) {
                ((StatisticsAdapter) MyApplication.getInstance().get("adapter")).refreashList((LinkedHashMap) MyApplication.getInstance().get("statisticsList"));
            } else if (MyApplication.getInstance().get("fragment") instanceof PicksFragment) {
                ((PicksAdapter) MyApplication.getInstance().get("adapter")).refresh();
            }

        }

        return null;
    }

    /**
     * Retry callback of the no-data dialog; only true starts a new download, and it always returns
     * false.
     */
    @Override
    public boolean checkData(boolean check) {
        if (check) {
            downloadData();
        }

        return false;
    }

    /**
     * Retry callback of the no-internet dialog. Removing and nulling the dialog first is required,
     * because the offline branch of downloadData builds a dialog only when the field is null, so a
     * still-offline retry can show a fresh one.
     */
    @Override
    public boolean checkFinish(boolean check) {
        if (check) {
            // removing no internet dialog
            if (noInternetDialog != null) {
                noInternetDialog.removeNoInternetDialog();
                noInternetDialog = null;
                MyApplication.getInstance().set("isNoInternetDialogShowing", false);
            }

            downloadData();
        }

        return false;
    }
}
