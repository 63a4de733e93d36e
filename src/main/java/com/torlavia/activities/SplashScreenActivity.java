/*
 * Runs the app's splash screen: it animates a two-part logo, measures the device, and loads the
 * data the app needs before moving on to the next screen. Device size values and downloaded data
 * are kept in the shared MyApplication key/value store, which later steps and other screens read.
 * With a network connection, one background task downloads terms, main data, match odds, live
 * scores and quiz data. Then either a no-data dialog, a maintenance dialog or a UserAdd task
 * follows. processFinish picks picture sizes and starts MainActivity or GuestActivity, and the
 * dialogs call back into checkFinish or checkData to retry.
 */
package com.torlavia.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.commericalmeritum.parser.CommercialParser;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.UserAdd;
import com.esports.service.settings.DataDialogResponse;
import com.esports.service.settings.NoDataDialog;
import com.esports.service.settings.NoInternetDialog;
import com.esports.service.settings.UtilResponse;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.download.DownloadQuiz;
import com.torlavia.download.VersionProtectMaintenance;
import com.torlavia.download.parsers.MainXmlDataParser;
import com.torlavia.download.parsers.ParseHomeMatchOdds;
import com.torlavia.download.parsers.ParseLiveScores;
import com.torlavia.download.parsers.TermsParser;
import com.torlavia.fragments.home.download.LiveScoreMatchesDownload;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.Player;
import com.torlavia.pojo.PlayerPicture;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;
import com.torlavia.settings.Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.zip.GZIPInputStream;

/**
 * The three interfaces provide the retry and completion callbacks further down. They are wired by
 * setting this activity as the delegate of NoInternetDialog, NoDataDialog and UserAdd.
 */
public class SplashScreenActivity extends AppCompatActivity implements UtilResponse,AsyncResponse,DataDialogResponse {

    private ImageView logoFirstPart,logoSecondPart;
    private RelativeLayout layout;

    /**
     * Alias of the activity so the anonymous AsyncTask in downloadData can call showMessage on it.
     */
    private SplashScreenActivity splashScreen = this;
    private final MyApplication myApp = MyApplication.getInstance();
    private Context context;
    private NoInternetDialog noInternetDialog;
    private NoDataDialog noDataDialog;
    /**
     * -1 is the value when no picture width was found. It then matches none of the four widths,
     * and bestPictureIndex keeps the 0 set in onCreate.
     */
    private int bestNewsPictureWidthForDownload = -1;
    private String errorResponse = "OK";
    private  RelativeLayout rlNotification;
    /**
     * Held in a field so onStop and onBackPressed can cancel the running download.
     */
    private AsyncTask<Void, Void, String> downloadData;
    private long currentTime;
    /**
     * A new instance is made on every downloadData call, because an AsyncTask can be executed only
     * once.
     */
    private UserAdd userAdd;
    private final LiveScoreMatchesDownload lsMatchesDownload = new LiveScoreMatchesDownload();
    private final ParseLiveScores parseLiveScores = new ParseLiveScores();
    private VersionProtectMaintenance versionProtectMaintenance;

    @Override
    protected void onStart() {
        super.onStart();
        // Start time that onStop uses to work out how long the screen was shown.
        currentTime = System.currentTimeMillis();
        // Stores the id that downloadLiveScoreMatches appends to the schedule file name.
        Settings.setHomeCurrentLs(this,241);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Elapsed whole seconds through integer division, e.g. 4500 ms gives 4.
        long finalTime = ((System.currentTimeMillis() - currentTime) / 1000);
        Utils.measureTime(getApplicationContext(),finalTime);
        // Only a RUNNING task is cancelled, and the field is cleared only in that case. A pending
        // or finished task is left as it is.
        if (userAdd != null) {
            if (userAdd.getStatus() == AsyncTask.Status.RUNNING) {
                userAdd.cancel(true);
                userAdd = null;
            }
        }
        if (downloadData != null) {
            if (downloadData.getStatus() == AsyncTask.Status.RUNNING) {
                downloadData.cancel(true);
                downloadData = null;
            }
        }
        // Finishing here means the splash screen is gone once anything covers it, including the
        // next activity it starts.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        logoFirstPart = (ImageView)findViewById(R.id.logo_first_part_iv);
        logoSecondPart = (ImageView) findViewById(R.id.logo_second_part_iv);
        layout = (RelativeLayout)findViewById(R.id.splash_layout);

        // Kept as a field so the background download methods and the anonymous task can reach the
        // activity context.
        context = this;
        rlNotification = (RelativeLayout)findViewById(R.id.rlSplashScreenMessageNotification);

        getWindow().setBackgroundDrawableResource(R.drawable.background);

        // - - Getting the visibility height of the notification message.
        rlNotification.measure(rlNotification.getWidth(), rlNotification.getHeight());
        long height = rlNotification.getMeasuredHeight();
        MyApplication.getInstance().set("notificationHeight",height);
        // Default picture index, stored before any download;
        // findTheBestNewsPictureForEveryMobileDevice may overwrite it later.
        MyApplication.getInstance().set("bestPictureIndex",0);
        MyApplication.getInstance().set("guestContext",context);

        // Must run before the lines below, which read "diagonalInches" from the store.
        findDiagonalInInchesOfEveryDevice();
        Util.screenWidthforMobile(this);
        // Maps the screen diagonal to a notification text size: 10.1 inches gives 19, 7.0 gives
        // 17, 6.1 gives 14.
        if ((double)MyApplication.getInstance().get("diagonalInches") >= 10) {
            myApp.set("textSizeNotification",19);
        }else if ((double)MyApplication.getInstance().get("diagonalInches") >= 6.7) {
            myApp.set("textSizeNotification",17);
        }else {
            myApp.set("textSizeNotification",14);
        }

        // This only registers a layout listener, so the animation starts after the first layout
        // pass while proceed carries on.
        animateLogo();
        ImageView eclectica = (ImageView)findViewById(R.id.eclectica);
        Bitmap partnerLogo = BitmapFactory.decodeResource(this.getResources(),R.drawable.eclectica);
        // The partner logo is scaled with screenWidth/3 as the size argument, e.g. 1080 gives 360.
        Bitmap scaledDown = Util.scaleDown(partnerLogo,(int)MyApplication.getInstance().get("screenWidth")/3,false);
        eclectica.setImageBitmap(scaledDown);

        this.proceed();
    }


    /**
     * Chains three stages: a one-second fade-in of the first logo part, a 300 ms slide to the
     * left, then a swap to the second part with a spring bounce.
     */
    private void animateLogo() {
        ViewTreeObserver observer = layout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A global layout listener fires on every layout pass, so it removes itself to run
                // the animation once.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Measured after layout, so the widths are real. Example: a 1080 px layout and a
                // 300 px logo part give 240, and the part slides 240 px left.
                int translation = (layout.getWidth()/2)-logoFirstPart.getWidth();
                logoFirstPart.animate().alpha(1f).setDuration(1000)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                logoFirstPart.animate().translationX(-translation).setDuration(300)
                                        .withEndAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Hides the first part and shows the second part at
                                                // its laid-out position.
                                                logoFirstPart.setAlpha(0f);
                                                logoSecondPart.setAlpha(1f);
                                                // The spring's final position is the view's current
                                                // X while the start velocity is 2000 px/s. The view
                                                // therefore overshoots to the right and settles back
                                                // with a low, bouncy damping.
                                                SpringAnimation springX = new SpringAnimation(logoSecondPart, DynamicAnimation.X);
                                                SpringForce springForce = new SpringForce();
                                                springForce.setFinalPosition(logoSecondPart.getX());
                                                springForce.setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
                                                springForce.setStiffness(SpringForce.STIFFNESS_LOW);
                                                springX.setSpring(springForce);
                                                springX.setStartVelocity(2000);
                                                springX.start();
                                            }
                                        });
                            }
                        });
            }
        });
    }

    private void proceed() {
        // Without a network, nothing is downloaded until the dialog's retry reaches checkFinish.
        if (Util.isNetworkConnected(context)) {
            this.downloadData();
        }else {
            // If any one of the four localized texts is missing from the store, built-in Spanish
            // texts are used; only when all four are present are the stored texts used.
            if ((String)myApp.get("noInternet1") == null || (String) myApp.get("noInternet2") == null || myApp.get("retryTxt") == null || myApp.get("quitTxt") == null) {
                noInternetDialog = new NoInternetDialog(this,(int)myApp.get("screenWidth"),(Typeface)myApp.get("bariol"),
                        " Sin conexión a Internet!", "Disculpe, imposible conectarse a internet. Revise su conexión.",
                        "Rever","Dejar");
                // A retry from this dialog arrives in checkFinish, which dismisses the dialog and
                // restarts downloadData.
                noInternetDialog.delegate = SplashScreenActivity.this;
                noInternetDialog.showNoInternetDialog();

            }else {
                noInternetDialog = new NoInternetDialog(this,(int)myApp.get("screenWidth"),(Typeface)myApp.get("bariol"),
                        (String)myApp.get("noInternet1"),(String)myApp.get("noInternet2"),(String)myApp.get("retryTxt"),(String)myApp.get("quitTxt"));
                noInternetDialog.delegate = SplashScreenActivity.this;
                noInternetDialog.showNoInternetDialog();
            }
        }
    }

    //----------------Preform download - - - - for main data and partners------------------

    private void downloadData() {
        createPartnerBitmaps();

        userAdd =  new UserAdd();
        userAdd.delegate = this;
        downloadData = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String response="";

                // downloadTerms and downloadMainData catch their own exceptions, so their failures
                // don't stop the later steps. downloadHomeMatchOdds throws, and a failure there
                // skips the live score and quiz downloads.
                try {
                    downloadTerms();
                    downloadMainData();
                    downloadHomeMatchOdds();
                    downloadLiveScoreMatches();
                    DownloadQuiz.downloadQuizData(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    response = "Error";
                }
                return response;
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // On the first failure showMessage creates the no-data dialog. On a retry with the
                // dialog already open, it stops the retry button's animation and resets the
                // dialog's clickListener flag.
                if (Util.chekingData()) {
                    if (noDataDialog == null) {
                        splashScreen.showMessage();
                    }else if (noDataDialog != null) {
                        noDataDialog.retry.getAnimation().cancel();
                        noDataDialog.clickListener = false;
                    }

                } else {
                    // Startup goes on when getAppMaintenanceOff is nonzero, or when
                    // getAppMaintenance is 0 and getAppVersionProtect is 2. Any other combination,
                    // e.g. maintenance 1 with protect 2, shows the VersionProtectMaintenance
                    // dialog instead.
                    if (((AllLinks) myApp.get("allLinks")).getAppMaintenanceOff() != 0) {
                        if (noDataDialog != null)
                            noDataDialog.removeNoDataDialog();
                        // The no-data dialog is removed before UserAdd starts; processFinish below
                        // holds the navigation step that follows.
                        userAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), "21", com.esports.service.settings.Settings.getLanguage(context));
                    } else {
                        if (((AllLinks) myApp.get("allLinks")).getAppMaintenance() == 0 && (((AllLinks) myApp.get("allLinks")).getAppVersionProtect()) == 2){
                            if (noDataDialog != null)
                                noDataDialog.removeNoDataDialog();
                            userAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), "21", com.esports.service.settings.Settings.getLanguage(context));
                        }else {
                            versionProtectMaintenance = new VersionProtectMaintenance();
                            versionProtectMaintenance.showDialog();
                            if (noDataDialog != null)
                                noDataDialog.removeNoDataDialog();
                        }
                    }
                }
            }
        };
        // Runs on the thread pool rather than the serial default executor, so it does not queue
        // behind other AsyncTasks.
        downloadData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadLiveScoreMatches() {
        StringBuffer data = new StringBuffer();
        // The file name uses the id stored in onStart, and the result replaces the empty buffer
        // created above.
        data = lsMatchesDownload.downloadMainData("https://www.sportsdata.example/esports/content/schedule1/schedule_" + Settings.getHomeCurrentLs(context) +".gz");
        // Parsing uses the "teamTerms" map from the store, so that map must already be present.
        parseLiveScores.ParseScores(data,(LinkedHashMap<String, com.torlavia.pojo.TeamTerms>) myApp.get("teamTerms"),true);
    }

    @SuppressWarnings("ConstantConditions")
    private void findDiagonalInInchesOfEveryDevice() {
        // Physical size is pixels divided by dpi on each axis, combined by Pythagoras. Example:
        // 1080×2340 px at 420 dpi gives 2.57 and 5.57 inches, so about 6.14 inches.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float dens = dm.xdpi;

        float widthDpi = dm.xdpi;
        float heightDpi = dm.ydpi;
        float widthInches = width / widthDpi;
        float heightInches = height / heightDpi;
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));

        int densityDpi = dm.densityDpi;
        float dpiy = dm.ydpi;
        myApp.set("diagonalInches",diagonalInches);
    }

    //--------------------------   FIND THE BEST NEWS PICTURE FOR EVERY MOBILE DEVICE  -----------------------
    private void findTheBestNewsPictureForEveryMobileDevice() {
        // Only the first news item that has pictures sets the width. Items without pictures are
        // skipped, and an empty list leaves the value at -1.
        for (int i = 0; i < ((ArrayList<HomeScreenNews>)myApp.get("homeScreenArrayList")).size(); i++) {
            HomeScreenNews homeScreenNews = ((ArrayList<HomeScreenNews>)myApp.get("homeScreenArrayList")).get(i);
            if (homeScreenNews.getNewsPictures().size() > 0) {
                bestNewsPictureWidthForDownload = Util.findTheBestNewsPictureForEveryMobileDevice(homeScreenNews.getNewsPictures());
                break;
            }
        }
        // Width to index: 768→0, 1080→1, 1280→2, 1536→3. Any other width leaves bestPictureIndex
        // unchanged.
        if (bestNewsPictureWidthForDownload == 768) {
            MyApplication.getInstance().set("bestPictureIndex",0);
        }else if (bestNewsPictureWidthForDownload == 1080) {
            MyApplication.getInstance().set("bestPictureIndex",1);
        }else if (bestNewsPictureWidthForDownload == 1280) {
            MyApplication.getInstance().set("bestPictureIndex",2);
        }else if (bestNewsPictureWidthForDownload == 1536) {
            MyApplication.getInstance().set("bestPictureIndex",3);
        }

    }

    /**
     * The "playerArrayList" entry must be in the store, because its size is read without a null
     * check.
     */
    private void findTheBestPlayerPictureForEveryMobileDevice() {
        ArrayList<Player> playerArraList = (ArrayList<Player>) MyApplication.getInstance().get("playerArrayList");
        int picWidthForDownload = -1;
        // As with news, the first player that has pictures sets the target width.
        for (int i = 0; i < playerArraList.size(); i++) {
            Player mPlayer = playerArraList.get(i);
            if (mPlayer.getPlayerPictures().size() > 0) {
                picWidthForDownload = Util.findTheBestPlayerPictureForEveryMobileDevice(mPlayer.getPlayerPictures());
                break;
            }
        }
        // Scans the pictures of the first player with pictures and stores the index of the one
        // with the target width. If several match, the last one wins; if none match, the key is
        // not set.
        for (int i = 0; i < playerArraList.size(); i++) {
            Player mPlayer = playerArraList.get(i);
            if (mPlayer.getPlayerPictures().size() > 0) {
                for (int j = 0; j < mPlayer.getPlayerPictures().size(); j++) {
                    PlayerPicture mPlayerPicture = mPlayer.getPlayerPictures().get(j);
                    if (picWidthForDownload == mPlayerPicture.getPicWidth()) {
                        // indexOf(get(j)) returns j unless an earlier picture in the list is equal
                        // to this one.
                        MyApplication.getInstance().set("bestPLayerPictureIndex",mPlayer.getPlayerPictures().indexOf(mPlayer.getPlayerPictures().get(j)));
                    }
                }
                // Stops after the first player with pictures, the same player used to pick the
                // width.
                break;
            }
        }

    }

    private void createPartnerBitmaps() {

    }

    private void showMessage() {
        // Without "appTerms" in the store, built-in English texts are used. Otherwise the terms
        // under Constants.noData1, Constants.noData2 and "retryTxt" must all exist, or getTerm is
        // called on null.
        if (MyApplication.getInstance().get("appTerms") == null) {
            noDataDialog = new NoDataDialog(this,(Typeface)MyApplication.getInstance().get("bariol"),(int)MyApplication.getInstance().get("screenWidth"),"No available data.","Please try again.","Retry");
            // A retry from this dialog arrives in checkData, which reruns downloadData while the
            // dialog stays open.
            noDataDialog.delegate = SplashScreenActivity.this;
            noDataDialog.noDataDialog();
        }else {
            noDataDialog = new NoDataDialog(this,(Typeface)MyApplication.getInstance().get("bariol"),(int)MyApplication.getInstance().get("screenWidth")
                    ,((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get(Constants.noData1).getTerm()
                    ,((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get(Constants.noData2).getTerm()
                    ,((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("retryTxt").getTerm());
            noDataDialog.delegate = SplashScreenActivity.this;
            noDataDialog.noDataDialog();
        }
    }

    private void downloadHomeMatchOdds() throws Exception {
        // Needs "allLinks" in the store for the tour id; a missing entry throws, and that
        // exception reaches doInBackground.
        URL url = new URL("https://www.sportsdata.example/esports/content/schedule1/schedule_" + ((AllLinks)myApp.get("allLinks")).getHomeMatchTourId() +".gz");
        HttpURLConnection conection = (HttpURLConnection)url.openConnection();

        // Read timeout 10 s, connect timeout 15 s; the status code is not checked before the body
        // is read.
        conection.setReadTimeout(10000);
        conection.setConnectTimeout(15000);
        conection.setRequestMethod("GET");
        conection.setRequestProperty("http.agent", "Unknown");
        conection.setDoInput(true);
        conection.connect();

        StringBuffer data = new StringBuffer();
        // HttpURLConnection throws an IOException here for error statuses, and that exception also
        // propagates to the caller.
        InputStream inputStream = conection.getInputStream();

        BufferedReader br = null;
        try {
            br = new BufferedReader(
                    new InputStreamReader(
                            new GZIPInputStream(inputStream)));
            String input;

            // readLine drops line breaks, so the lines are joined with no separator before
            // parsing.
            while ((input = br.readLine()) != null){
                data.append(input);
            }
        } finally {
            inputStream.close();
            if (br != null) br.close();
            conection.disconnect();
        }

        new ParseHomeMatchOdds().ParseHomeMatchOdds(data);

    }

    //--------------------------Download our terms-----------------------------------------

    private void downloadTerms() {
        URL url=null;
        StringBuffer data = new StringBuffer();

        try	{
            // The terms file is chosen by the language returned by the esports Settings class.
            url = new URL("https://www.sportsdata.example/esports/content/terms21_"+com.esports.service.settings.Settings.getLanguage(context)+".gz");
            HttpURLConnection conection = (HttpURLConnection)url.openConnection();

            conection.setReadTimeout(10000);
            conection.setConnectTimeout(15000);
            conection.setRequestMethod("GET");
            conection.setRequestProperty("http.agent", "Unknown");
            conection.setDoInput(true);
            conection.connect();

            int responseCode = conection.getResponseCode();
            // The body is read only for status 200. For any other status, the parser below
            // receives the still-empty buffer.
            if (responseCode == HttpURLConnection.HTTP_OK) { // - - - - HTTP_OK == 200
                InputStream inputStream =  conection.getInputStream();
                BufferedReader br = null;
                try {
                    br = new BufferedReader(
                            new InputStreamReader(
                                    new GZIPInputStream(inputStream)));
                    String input;
                    while ((input = br.readLine()) != null){
                        data.append(input);
                    }
                } finally {
                    inputStream.close();
                    if (br != null) br.close();
                }
            }


            TermsParser termParser = new TermsParser();
            termParser.parseXmlFile(data);

        } catch (final Exception ex) {
            ex.printStackTrace();
            // Every exception is printed and swallowed. A DNS failure also stores a Spanish error
            // text in errorResponse.
            if (ex instanceof UnknownHostException) {
                errorResponse = "Esta aplicación requiere conección a internet.";
            }

        }
    }

    //--------------------------Download element from the main data-----------------------------------------

    private void downloadMainData() {
        URL url;
        InputStream inputStream;
        long startLong;

        try	{
            startLong = System.currentTimeMillis();

            // The main data comes from one fixed file, with no language or id in its name.
            url = new URL("https://sportsdata.example/esports/content/main_data_new21.gz");
            HttpURLConnection conection = (HttpURLConnection)url.openConnection();

            conection.setReadTimeout(10000);
            conection.setConnectTimeout(15000);
            conection.setRequestMethod("GET");
            conection.setRequestProperty("http.agent", "Unknown");
            conection.setDoInput(true);
            conection.connect();

            StringBuffer data1 = new StringBuffer();
           inputStream =  conection.getInputStream();
            BufferedReader br1 = null;
            try {
                br1 = new BufferedReader(
                        new InputStreamReader(
                                new GZIPInputStream(inputStream)));
                String input1;

                while ((input1 = br1.readLine()) != null){
                    data1.append(input1);
                }
            } finally {
                inputStream.close();
                if (br1 != null) br1.close();
                conection.disconnect();
            }

            // The same decompressed document goes to two parsers: CommercialParser's result is
            // stored under "banners", and MainXmlDataParser parses the whole buffer again.
            CommercialParser parser = new CommercialParser();
            MyApplication.getInstance().set("banners",parser.parseXml(data1));

            MainXmlDataParser mainParser = new MainXmlDataParser(context);
            mainParser.parseXMLFile(data1);

        } catch (final Exception ex) {
            ex.printStackTrace();
            if (ex instanceof UnknownHostException) {
                errorResponse = "Esta aplicación requiere conección a internet.";
            }

        }
    }

    /**
     * Computes a placeholder height so news images keep their aspect ratio at full screen width.
     */
    private void setupPlaceholderHeightForNewsPictures() {

        if (((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).size() > 0) {
            for (int i = 0; i < ((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).size(); i++) {
                HomeScreenNews homeScreenNews = ((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).get(i);
                // Uses the first news item that has pictures, and only its picture at
                // bestPictureIndex. That index must be inside the item's picture list.
                if (((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).get(i).getNewsPictures().size() > 0) {
                    int indexOfhIndex = (int)MyApplication.getInstance().get("bestPictureIndex");
                    int height = (((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).get(i).getNewsPictures().get(indexOfhIndex).getPicHeight());
                    int width = ((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).get(i).getNewsPictures().get((int)MyApplication.getInstance().get("bestPictureIndex")).getPicWidth();
                    // Example: a 1080×608 picture on a 720 px screen gives 720 × 0.563 = 405.3,
                    // which rounds to 405.
                    float heightRatio = (float)height / (float)width;
                    float picHeight = ((int)MyApplication.getInstance().get("screenWidth") * heightRatio);
                    picHeight = Math.round(picHeight);
                    MyApplication.getInstance().set("placeholderHeightForNewsPictures",(int)picHeight);
                    break;
                }
            }
        }else {
            // With no news items, the launcher icon's aspect ratio is used instead; a square icon
            // gives a height equal to the screen width.
            Bitmap logo =  BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);
            int height = logo.getHeight();
            int width = logo.getWidth();
            float heightRatio = (float)height / (float)width;
            float picHeight = ((int)MyApplication.getInstance().get("screenWidth") * heightRatio);
            picHeight = Math.round(picHeight);
            MyApplication.getInstance().set("placeholderHeightForNewsPictures",(int)picHeight);
        }
    }

    @Override
    public boolean checkFinish(boolean retry) {
        if (retry){
            noInternetDialog.removeNoInternetDialog();
            downloadData();
        }
        return false;
    }

    @Override
    public String processFinish(final String output) {
        // Must run before setupPlaceholderHeightForNewsPictures, which reads the bestPictureIndex
        // set here.
        findTheBestNewsPictureForEveryMobileDevice();
        setupPlaceholderHeightForNewsPictures();
        findTheBestPlayerPictureForEveryMobileDevice();
        Util.downloadPlayerWithRecyleView();

        // - - - - - - - - - - Starting the next Activity - - - - - - - - - - - -
        if (((LinkedHashMap<String, AppTerm>)myApp.get("appTerms")).size() > 0) {
            if (com.esports.service.settings.Settings.isLoggedIn(getApplicationContext())) {
                Intent main_activity_intent = new Intent(getApplicationContext(), MainActivity.class);
                this.startActivity(main_activity_intent);
                this.finish();
            } else {
                Bundle bundle = new Bundle();
                // The animation flag is sent both as a direct extra and inside a bundle.
                bundle.putBoolean("animation", true);
                Intent intent = new Intent(getApplicationContext(), GuestActivity.class);
                intent.putExtra("animation", true);
                // FLAG_ACTIVITY_NO_ANIMATION together with overridePendingTransition(0, 0) removes
                // the transition between screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        }else {
            showMessage();
        }

        return null;
    }

    @Override
    public boolean checkData(boolean retry) {
        if (retry){
            downloadData();
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // After cancelling the tasks, this kills the whole app process, not just this activity, so
        // no other screen survives a back press here.
        super.onBackPressed();
        if (userAdd != null) {
            if (userAdd.getStatus() == AsyncTask.Status.RUNNING) {
                userAdd.cancel(true);
                userAdd = null;
            }
        }
        if (downloadData != null) {
            if (downloadData.getStatus() == AsyncTask.Status.RUNNING) {
                downloadData.cancel(true);
                downloadData = null;
            }
        }

        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
