/*
 * Second registration screen: collects two address lines, city, province and a country picked from
 * a spinner filled from the bundled country list. It adds these to the email, password, names and
 * phone carried in the intent extras and submits them all through a UserRegister background task.
 * The task answers through processFinish, which either forwards the credentials to LoginActivity
 * or restores the button and shows the error. Lifecycle callbacks time the visit, send usage stats
 * and bounce to SplashScreenActivity when shared data must be reloaded, all through the key-value
 * store in MyApplication.
 */
package com.torlavia.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.settings.SendUserStat;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.UserRegister;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.customcontrol.CountryAdapterSpiner;
import com.torlavia.download.Redownload;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pushnotifications.NotificationUtils;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Implements AsyncResponse so that UserRegister can hand its server reply back to processFinish.
 */
public class RegisterSecondActivity extends AppCompatActivity implements AsyncResponse {

    private EditText adress1, address2, province, city;
    private ArrayList<String> countryArrayList;
    private Button register;
    private Bundle bundle;
    /**
     * Stays empty until the spinner fires onItemSelected, so a submit before any selection sends
     * an empty country.
     */
    private String countryName = "";
    String sbReturnData;
    private ProgressBar progressBar;
    /**
     * Holds the second part of the exploded server reply, which is passed to LoginActivity as
     * "response".
     */
    private String message = "";
    private Context context;
    /**
     * Set in onStart and read in onStop to work out how long the screen was visible.
     */
    private long currentTime;
    /**
     * The activity itself, kept in a field so the anonymous click listener can assign it as
     * delegate, where "this" would mean the listener.
     */
    private final AsyncResponse asyncResponse = this;
    private RelativeLayout rlSplashScreenMessageNotification;

    //Download data
    private Redownload redownload = MyApplication.getInstance().getRedownload();

    @Override
    protected void onStart() {
        super.onStart();
        // Start of the visible period; it is reset on every return to the foreground, so each
        // visit is timed on its own.
        currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only when the whole app goes to the background: the flag makes the next onResume reload
        // data, and stats are sent under "21" only when a network is available.
        if (NotificationUtils.isAppIsInBackground(this)) {
            MyApplication.getInstance().set("redownloadData", true);
            if (Util.isNetworkConnected(context)) {
                SendUserImpressionsAndClicks impressionsAndClicks = new SendUserImpressionsAndClicks(context, "21");
                impressionsAndClicks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                SendUserStat sendUserStat = new SendUserStat(context, "21");
                sendUserStat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        // Elapsed seconds, truncated by integer division; started at 10000 ms and stopped at 25500
        // ms gives 15500 / 1000 = 15.
        long timeWhenWatchActivity = (System.currentTimeMillis() - currentTime) / 1000;
        Utils.measureTime(getApplicationContext(), timeWhenWatchActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stats are recorded under the registered user id when logged in, otherwise under the id
        // from Settings.getUserD.
        if (Settings.isLoggedIn(context))
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "72002");
        else
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "72002");

        // Sets the global context again so that, after returning from another screen, it points at
        // this activity.
        MyApplication.getInstance().set("guestContext", this);
        //Check data
        if ((boolean) MyApplication.getInstance().get("redownloadData")) {
            // Runs when onStop set the flag because the app had gone to the background.
            redownload.downloadData();
        }
        // When the data check asks for it, the screen is closed and the app restarts from the
        // splash screen.
        if (Util.chekingData()) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides back in the opposite direction to the forward transition used on successful
        // registration.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_second);
        //Get extras from the first registration step
        bundle = getIntent().getExtras();
        // Stored for the listeners and lifecycle methods; onCreate runs before onResume, so it is
        // set before onResume uses it.
        context = this;
        //Give background for activity
        getWindow().setBackgroundDrawableResource(R.drawable.guest_bg);
        //Change Mode for input win
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //Set global context
        MyApplication.getInstance().set("guestContext", context);

        // Container in which every error notification on this screen is drawn.
        rlSplashScreenMessageNotification = findViewById(R.id.rlSplashScreenMessageNotification);
        //Title
        TextView title = findViewById(R.id.header_regristration_text);
        // The title uses the "Reg1Title" term, the same term that later labels the register
        // button.
        title.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg1Title").getTerm());
        title.setTypeface((Typeface) (MyApplication.getInstance().get("bariolBold")));
        //Adress 1
        adress1 = findViewById(R.id.address_1);
        adress1.setHint(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg2Add1").getTerm());
        adress1.setTypeface((Typeface) (MyApplication.getInstance().get("bariol")));
        //Adress 2
        address2 = findViewById(R.id.address_2);
        address2.setHint(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg2Add2").getTerm());
        address2.setTypeface((Typeface) (MyApplication.getInstance().get("bariol")));
        //City
        city = findViewById(R.id.city);
        city.setHint(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg2City").getTerm());
        city.setTypeface((Typeface) (MyApplication.getInstance().get("bariol")));
        //Province
        province = findViewById(R.id.province);
        province.setHint(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg2Province").getTerm());
        province.setTypeface((Typeface) (MyApplication.getInstance().get("bariol")));
        //Country spinner with flags
        Spinner spinner = findViewById(R.id.country);
        progressBar = findViewById(R.id.progressBarSplash);
        //Get all countrys from txt file
        readAllCountrysFromTxtFile();
        //Adapter
        Resources res = getResources();
        // The adapter is built from countryArrayList, so readAllCountrysFromTxtFile must run
        // before this line to fill the list.
        CountryAdapterSpiner adapter = new CountryAdapterSpiner(RegisterSecondActivity.this, R.layout.country_spinner_rows, countryArrayList, res);
        //Set adapter
        spinner.setAdapter(adapter);
        //Get name of selected country
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the displayed name from the TextView inside the selected row, so the
                // country is sent as text, not as a position.
                countryName = ((TextView) view.findViewById(R.id.country)).getText().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //Register button
        register = findViewById(R.id.register_continue);
        register.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg1Title").getTerm());
        register.setTypeface((Typeface) (MyApplication.getInstance().get("bariol")));
        //Button for onclick and register
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent while offline; an error notification is shown instead, using the
                // fallback text only when no app terms are loaded.
                if (!Util.isNetworkConnected(context)) {
                    Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, MyApplication.getInstance().get("appTerms")!=null?((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm():"No network connection...", (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                } else {
                    // The button shrinks horizontally over 200 ms and is then swapped for the
                    // progress bar, while the request starts at once without waiting for the
                    // animation.
                    register.animate().scaleX(0.1f).setDuration(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            register.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });

                    // A new task is created on every click because an AsyncTask instance can be
                    // executed only once.
                    UserRegister userRegisterTask = new UserRegister();
                    userRegisterTask.delegate = asyncResponse;
                    // Arguments are positional: context, "21", the five values from the first
                    // step, the four address fields, the country name, the language and an empty
                    // string.
                    userRegisterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            getApplicationContext(),
                            "21",
                            bundle.getString("email"),
                            bundle.getString("password"),
                            bundle.getString("lastName"),
                            bundle.getString("firstName"),
                            bundle.getString("phone"),
                            city.getText().toString(),
                            adress1.getText().toString(),
                            address2.getText().toString(),
                            province.getText().toString(),
                            countryName,
                            Settings.getLanguage(getApplicationContext()),
                            "");

                }

            }
        });
    }

    @Override
    public String processFinish(String result) {
        // Util.explode splits the raw reply; when it returns an array, element 0 becomes the
        // status and element 1 the message, otherwise the raw reply is compared as it is.
        String[] parsered = Util.explode(result);
        if (parsered != null) {
            result = parsered[0];
            message = "";
            message = parsered[1];
        }
        // On "OK" the email and password from the first step go on to LoginActivity together with
        // the server message.
        if (result.equals("OK")) {
            Bundle callActivity = new Bundle();
            callActivity.putString("email", bundle.getString("email").toString());
            callActivity.putString("password", bundle.getString("password").toString());
            callActivity.putString("response", message);
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtras(callActivity);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from login does not come
            // back here.
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (!result.equals("OK")) {
            turnOffLoadingAnim();
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, result, (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 20000, 500);
        }
        return null;
    }

    /**
     * Read all countrys from country.txt
     */
    private void readAllCountrysFromTxtFile() {
        // The whole asset is read in a single call into a buffer sized from available().
        AssetManager assetManager = getAssets();
        InputStream in = null;
        try {
            in = assetManager.open("country.txt");
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();

            // The bytes are decoded with the platform default charset.
            String str = new String(buffer);
            // Lines are split on CRLF, and each must hold at least two ";"-separated parts; a line
            // "AB;Alpha" puts "Alpha" in the list and maps Alpha to AB in a map that stays local
            // to this method.
            String[] countrys = str.split("\r\n");
            countryArrayList = new ArrayList<>();
            LinkedHashMap<String, String> country = new LinkedHashMap<>();
            for (int i = 0; i < countrys.length; i++) {
                String[] value = countrys[i].split(";");
                country.put(value[1], value[0]);
                countryArrayList.add(value[1]);
            }
        } catch (IOException e) {
            // On a read failure only the stack trace is printed, and countryArrayList stays null,
            // or partly filled if the failure came after it was created.
            e.printStackTrace();
        }
    }

    /**
     * Show register button and hide progressBar
     */
    private void turnOffLoadingAnim() {
        progressBar.setVisibility(View.INVISIBLE);
        register.setVisibility(View.VISIBLE);
        register.animate().scaleX(1f).setDuration(200);
    }
}
