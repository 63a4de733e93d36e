/*
 * Shows a sign-in form whose title, hints and button text come from the shared "appTerms" map in
 * MyApplication, with fixed English strings used when that map is absent. A tap on the button
 * checks connectivity, non-empty fields and an "@" in the email. It then shrinks the button into a
 * progress bar and starts a UserLogin task with this activity as its delegate. The task's text
 * comes back in processFinish, which opens MainActivity on "OK" or restores the button and shows
 * the text as an error. Lifecycle callbacks time each visible period, send statistics, and reload
 * data once the app has been in the background.
 */
package com.torlavia.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.settings.SendUserStat;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.UserLogin;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.download.Redownload;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pushnotifications.NotificationUtils;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.util.LinkedHashMap;

public class LoginActivity extends AppCompatActivity implements AsyncResponse {

    private Context context;
    private EditText email, password;
    private RelativeLayout rlSplashScreenMessageNotification;
    private ProgressBar progressBar;
    /**
     * Wall-clock start of the current visible period, in milliseconds. It is set in onStart and
     * read in onStop to work out the seconds spent on screen.
     */
    private long currentTime;
    private Button login;
    private String response2 = "";
    /**
     * Holds this activity as an AsyncResponse so the anonymous click listener, where "this" means
     * the listener, can hand it to UserLogin as its delegate.
     */
    private final AsyncResponse asyncResponse = this;
    /**
     * Taken from the application object when the activity is constructed. onResume uses it when
     * the reload flag is set.
     */
    private Redownload redownload = MyApplication.getInstance().getRedownload();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setBackgroundDrawableResource(R.drawable.guest_bg);
        // Opens the soft keyboard as soon as the form appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Bundle bundle = getIntent().getExtras();
        context = this;
        // Stores this activity under "guestContext" in the shared store. onResume stores it again
        // when the data check passes.
        MyApplication.getInstance().set("guestContext", context);

        rlSplashScreenMessageNotification = findViewById(R.id.rlSplashScreenMessageNotification);


        TextView loginTitle = findViewById(R.id.header_login);
        // Each label reads its text from appTerms by key and uses the literal only when the whole
        // map is absent. Every user-facing string below follows the same pattern.
        loginTitle.setText(MyApplication.getInstance().get("appTerms") != null ? ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("loginTitle")).getTerm() : "LOGIN");
        loginTitle.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));

        email = findViewById(R.id.email_login);
        email.setHint(MyApplication.getInstance().get("appTerms") != null ? ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Log1Email")).getTerm() : "Email");
        email.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        password = findViewById(R.id.password_login);
        password.setHint(MyApplication.getInstance().get("appTerms") != null ? ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Log1Pass")).getTerm() : "Password");
        password.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        progressBar = findViewById(R.id.progressBarSplash);

        // Extras arrive when PasswordRecoveryActivity opens this screen after a successful
        // request. Any extras bundle is expected to carry "email"; "password" and "response" are
        // optional.
        if (bundle != null) {
            email.setText(bundle.getString("email").toString());

            if (bundle.getString("password") != null){
                password.setText(bundle.getString("password").toString());
            }
            if (bundle.getString("response") != null) {
                // A server message passed in extras is shown with the SUCCESS style and the
                // argument 4000, where the error notices in this class pass 2000.
                Utils.makeNotification(GFMinimalNotificationStyle.SUCCESS, getApplicationContext(), bundle.getString("response"), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 4000, 500);
            }
        }

        TextView forgotPassword = findViewById(R.id.forgot_password);
        forgotPassword.setText(MyApplication.getInstance().get("appTerms") != null ? ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("forgotPass")).getTerm() : "Forgot Password?");
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent passRecoveryActivity = new Intent(getApplicationContext(), PasswordRecoveryActivity.class);
                startActivity(passRecoveryActivity);
                // Slides the recovery screen in from the right; onBackPressed plays the mirror
                // animation.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

        login = findViewById(R.id.login_continue);
        login.setText(MyApplication.getInstance().get("appTerms") != null ? ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("loginTitle")).getTerm() : "LOGIN");
        login.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: connectivity, then both fields non-empty, then an "@"
                // in the email. The first failing check picks the error notice, and nothing is
                // sent. For example, "user" with any password passes the first two checks and
                // shows err_wrong_email.
                if (Util.isNetworkConnected(context)) {
                    if (!email.getText().toString().equals("") && !password.getText().toString().equals("")) {
                        if (email.getText().toString().contains("@")) {

                            // The button shrinks horizontally over 200 ms and is swapped for the
                            // progress bar only when the animation ends. processFinish reverses
                            // this on failure.
                            login.animate().scaleX(0.1f).setDuration(200).withEndAction(new Runnable() {
                                @Override
                                public void run() {

                                    login.setVisibility(View.INVISIBLE);
                                    progressBar.setVisibility(View.VISIBLE);

                                }
                            });

                            // A statistics task starts next to the login request, and both use the
                            // shared thread pool.
                            SendUserStat sendUserStat = new SendUserStat(context, "21");
                            sendUserStat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            UserLogin userLogin = new UserLogin();
                            userLogin.delegate = asyncResponse;
                            // Passes the application context, the code "21", the raw field text
                            // and the saved language. The task's output returns through
                            // processFinish on this activity.
                            userLogin.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), "21", email.getText().toString(), password.getText().toString(), Settings.getLanguage(getApplicationContext()));

                        } else {
                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, MyApplication.getInstance().get("appTerms") != null ? ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_wrong_email")).getTerm() : "Please enter a valid email...", (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                        }
                    } else {

                        // Unlike the other messages, this one also falls back to the literal when
                        // the map exists but has no err_mandatory entry.
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, MyApplication.getInstance().get("appTerms") == null || ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_mandatory") == null ? "Please fill all mandatory fields..." : ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_mandatory")).getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);

                    }
                } else {
                    Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, MyApplication.getInstance().get("appTerms") != null ? ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm() : "Network problem...", (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the slide used when this screen opened another one.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();

        currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A reload is flagged only when the whole app, not just this screen, has gone to the
        // background. Impressions and statistics are sent as well, if a network is available.
        if (NotificationUtils.isAppIsInBackground(LoginActivity.this)) {
            MyApplication.getInstance().set("redownloadData", true);
            if (Util.isNetworkConnected(context)) {
                new SendUserImpressionsAndClicks(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new SendUserStat(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }


        long currentTime2 = System.currentTimeMillis();
        // Integer division drops the fraction. For example, onStart at 10000 ms and onStop at
        // 12999 ms report 2 seconds.
        long foregroundTime = (currentTime2 - currentTime) / 1000;

        Utils.measureTime(getApplicationContext(), foregroundTime);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Statistics are tagged with a different user id depending on whether Settings reports a
        // logged-in user.
        if (Settings.isLoggedIn(context)) {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "72003");
        } else {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "72003");
        }

        // When Util.chekingData returns true, SplashScreenActivity is started and the remaining
        // resume work is skipped.
        if (Util.chekingData()) {
            startActivity(new Intent(getApplicationContext(), SplashScreenActivity.class));
            return;
        } else {
            MyApplication.getInstance().set("guestContext", this);

            // Reads the flag set in onStop. The cast expects a Boolean to be stored under
            // "redownloadData" already.
            if ((boolean) MyApplication.getInstance().get("redownloadData")) {
                redownload.downloadData();
            }
        }
    }

    @Override
    public String processFinish(String output) {

        String response = "";
        String[] loginArray = Util.explode(output);

        if (loginArray != null) {
            response = loginArray[0];
        } else {
            response = output;
        }

        if (response.equals("OK")) {
            // The name that MyAccountDialog shows.
            com.torlavia.settings.Settings.setUserName(getApplicationContext(), Settings.getName(getApplicationContext()));
            // No finish() is called, so this activity stays on the back stack under MainActivity.
            Intent goToAppIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(goToAppIntent);
        } else {

            // Hides the progress bar before showing the button again and scaling it back to full
            // width, so the form can be retried.
            progressBar.setVisibility(View.INVISIBLE);
            login.setVisibility(View.VISIBLE);
            login.animate().scaleX(1f).setDuration(200);
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, response, (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);

        }
        // Always returns null; all results are delivered through the UI changes above.
        return null;
    }


}
