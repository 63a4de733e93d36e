/*
 * Shows a single email field for requesting password recovery, with every label taken from the
 * shared "appTerms" map. A tap checks connectivity, a non-empty email and an "@", then hides the
 * button behind a progress bar and starts a PasswordRecovery task that reports to processFinish.
 * On "OK", the entered email and the server message are packed into extras and LoginActivity is
 * started with them. Otherwise the button comes back and the response is shown as an error. The
 * lifecycle callbacks mirror LoginActivity's timing, statistics and reload handling.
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
import com.esports.service.main.PasswordRecovery;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.NoInternetDialog;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.download.Redownload;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pushnotifications.NotificationUtils;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.util.LinkedHashMap;

public class PasswordRecoveryActivity extends AppCompatActivity implements AsyncResponse {

    private EditText email;
    private Context context;
    private RelativeLayout rlSplashScreenMessageNotification;
    private Button passwordRecovery;
    private ProgressBar progressBar;
    /**
     * Holds this activity as an AsyncResponse so the anonymous click listener can set it as the
     * task's delegate.
     */
    private final AsyncResponse asyncResponse = this;
    private long currentTime;
    private NoInternetDialog noInternetDialog;
    private boolean isInBackground;
    private Redownload redownload = MyApplication.getInstance().getRedownload();
    /**
     * Carries the second element of the last split response from parsing to the login extras. It
     * is cleared once handed over.
     */
    private String message = "";

    @Override
    protected void onStart() {
        super.onStart();
        currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Reload is flagged and data sent only when the whole app has gone to the background, as
        // in LoginActivity.
        if (NotificationUtils.isAppIsInBackground(PasswordRecoveryActivity.this)) {
            MyApplication.getInstance().set("redownloadData", true);
            if (Util.isNetworkConnected(context)) {
                new SendUserImpressionsAndClicks(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new SendUserStat(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Whole seconds between onStart and onStop; any fraction of a second is dropped.
        long foregroundTime = (System.currentTimeMillis() - currentTime) / 1000;
        Utils.measureTime(getApplicationContext(), foregroundTime);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Settings.isLoggedIn(context)) {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "72004");
        } else {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "72004");
        }
        // Unlike LoginActivity, this stores "guestContext" on every resume, with no data check
        // first.
        MyApplication.getInstance().set("guestContext", this);

        // The cast expects a Boolean to be stored under "redownloadData" already.
        if ((boolean) MyApplication.getInstance().get("redownloadData")) {
            redownload.downloadData();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
        getWindow().setBackgroundDrawableResource(R.drawable.guest_bg);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        context = this;

        rlSplashScreenMessageNotification = findViewById(R.id.rlSplashScreenMessageNotification);

        TextView passRecoveryTitle = findViewById(R.id.header_pass);
        // Labels here read appTerms with no fallback literal, so the map and each key must be
        // loaded before this screen opens.
        passRecoveryTitle.setText(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("passRecTitle")).getTerm());
        passRecoveryTitle.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));

        email = findViewById(R.id.email_text_recovery);
        email.setHint(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Log1Email")).getTerm());
        email.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        progressBar = findViewById(R.id.progressBarSplash);

        passwordRecovery = findViewById(R.id.pass_recovery);
        passwordRecovery.setText(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("passBtn")).getTerm());
        passwordRecovery.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        passwordRecovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Util.isNetworkConnected(context)) {
                    if (!email.getText().toString().equals("")) {
                        if (email.getText().toString().contains("@")) {

                            // Shrinks the button over 200 ms and swaps in the progress bar when
                            // the animation ends; processFinish undoes this on failure.
                            passwordRecovery.animate().scaleX(0.1f).setDuration(200).withEndAction(new Runnable() {
                                @Override
                                public void run() {

                                    passwordRecovery.setVisibility(View.INVISIBLE);
                                    progressBar.setVisibility(View.VISIBLE);

                                }
                            });

                            // This local shadows the button field of the same name. Within this
                            // block the name means the task, while the animation above and
                            // processFinish refer to the button.
                            PasswordRecovery passwordRecovery = new PasswordRecovery();
                            passwordRecovery.delegate = asyncResponse;
                            // Sends the application context, the code "21", the email text and the
                            // saved language. The reply comes back through processFinish.
                            passwordRecovery.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), "21", email.getText().toString(), Settings.getLanguage(getApplicationContext()));

                        } else {

                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_wrong_email")).getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);

                        }
                    } else {
                        // Falls back to the literal only when the err_mandatory key is missing;
                        // the map itself is read without a null check.
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_mandatory") == null ? "Please fill all mandatory fields..." : ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_mandatory")).getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                    }
                } else {
                    // The network message is the only one here with a fallback for a missing
                    // appTerms map.
                    Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, MyApplication.getInstance().get("appTerms")!=null?((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm():"No network connection...", (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                }

            }
        });

    }

    @Override
    public String processFinish(String output) {

        String response = "";

        String[] passwordRecoveryArray = Util.explode(output);

        if (passwordRecoveryArray != null) {
            response = passwordRecoveryArray[0];
            message = passwordRecoveryArray[1];
        } else {
            response = output;
        }

        if (response.equals("OK")) {

            // The extras match what LoginActivity.onCreate reads: "email" prefills its field and
            // "response" becomes its success notice. No password is passed, so that field stays
            // empty.
            Bundle bundle = new Bundle();
            bundle.putString("email", email.getText().toString());
            bundle.putString("response", message);

            Intent goToLoginIntent = new Intent(getApplicationContext(), LoginActivity.class);
            goToLoginIntent.putExtras(bundle);
            // Clearing after the copy into the bundle means a later reply that is not split passes
            // "" instead of this message.
            message = "";
            startActivity(goToLoginIntent);

        } else {

            // Restores the button in reverse order, so the user can correct the email and retry.
            progressBar.setVisibility(View.INVISIBLE);
            passwordRecovery.setVisibility(View.VISIBLE);
            passwordRecovery.animate().scaleX(1f).setDuration(200);
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, response, (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);

        }

        // Always returns null; all results are delivered through the UI changes above.
        return null;
    }

}
