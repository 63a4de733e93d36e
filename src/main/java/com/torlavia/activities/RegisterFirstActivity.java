/*
 * Collects a new user's email, password, last and first name and an optional mobile number,
 * validates them, then either forwards them to RegisterSecondActivity or submits them directly,
 * depending on the configured sign-up page count. Labels, hints and error texts come from the
 * shared "appTerms" map in MyApplication, with hard-coded fallbacks when that map is absent. A
 * direct submission runs UserRegister on the thread pool with this activity as its delegate, so
 * the outcome arrives in processFinish. processFinish either opens LoginActivity or restores the
 * button and shows the error. Lifecycle callbacks time the visit, send stats, and trigger a data
 * redownload after the app returns from the background.
 */
package com.torlavia.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.esports.service.main.UserRegister;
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

/**
 * Implements AsyncResponse so UserRegister can hand its raw result back through processFinish.
 */
public class RegisterFirstActivity extends AppCompatActivity implements AsyncResponse {

    /**
     * Holds this activity so the anonymous click listener and Runnable can use it without
     * qualifying the outer instance.
     */
    private final Context context = this;
    /**
     * Filled from the second part of the exploded server response and forwarded to LoginActivity
     * under "response".
     */
    private String message = "";
    private final AsyncResponse asyncResponse = this;
    private ProgressBar progressBar;
    private EditText email;
    private EditText password;
    private EditText lastName;
    private EditText firstName;
    private EditText mobilePhone;
    private Button registerContinue;
    private RelativeLayout rlSplashScreenMessageNotification;
    /**
     * Set in onStart and read in onStop to measure how long the screen was visible.
     */
    private long currentTime;
    /**
     * Taken from the application singleton when the activity is constructed; onResume uses it when
     * a redownload is flagged.
     */
    private Redownload redownload = MyApplication.getInstance().getRedownload();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);
        getWindow().setBackgroundDrawableResource(R.drawable.guest_bg);

        // Shows the soft keyboard as soon as the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Publishes this activity under "guestContext" in the shared store; onResume stores it
        // again each time the screen returns.
        MyApplication.getInstance().set("guestContext", context);
        rlSplashScreenMessageNotification = findViewById(R.id.rlSplashScreenMessageNotification);

        TextView mandatoryField = findViewById(R.id.mandatory);
        mandatoryField.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        // Each label and hint uses the same pattern: when "appTerms" is loaded, the AppTerm for
        // the named key supplies the text, otherwise the literal fallback is used.
        mandatoryField.setText(MyApplication.getInstance().get("appTerms")!=null?((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Reg1OptionText")).getTerm():"*Required Fields");
        TextView headerRegister = findViewById(R.id.header_register);
        headerRegister.setText(MyApplication.getInstance().get("appTerms")!=null?((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Reg1Title")).getTerm():"REGISTER");
        headerRegister.setTypeface((Typeface)MyApplication.getInstance().get("bariolBold"));
        email = findViewById(R.id.email_text);
        email.setHint(MyApplication.getInstance().get("appTerms")!=null?((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Reg1Email")).getTerm():"*Email");
        email.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        password = findViewById(R.id.password);
        password.setHint(MyApplication.getInstance().get("appTerms")!=null?((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Reg1Pass")).getTerm():"*Password");
        password.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        lastName = findViewById(R.id.last_name);
        lastName.setHint(MyApplication.getInstance().get("appTerms")!=null?((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Reg1LastName")).getTerm():"*Last Name");
        lastName.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        firstName = findViewById(R.id.first_name);
        firstName.setHint(MyApplication.getInstance().get("appTerms")!=null?((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Reg1FirstName")).getTerm():"*First Name");
        firstName.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        mobilePhone = findViewById(R.id.phone);
        mobilePhone.setHint(MyApplication.getInstance().get("appTerms")!=null?((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Reg1Mobile")).getTerm():"Mobile");
        mobilePhone.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));

        progressBar = findViewById(R.id.progressBarSplash);
        DisplayMetrics metrics = new DisplayMetrics();
        int widthPixels = metrics.widthPixels;
        registerContinue = findViewById(R.id.register_continue);

        // "1" makes the button submit from this page, "2" makes it move to a second page; for any
        // other value the button keeps its layout text, and a click only runs the validation
        // below.
        if (Settings.getSignUpPages(context).equals("1")){

            registerContinue.setText(MyApplication.getInstance().get("appTerms")!=null?((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Reg1Title")).getTerm():"REGISTER");
        }else if (Settings.getSignUpPages(context).equals("2")){

            registerContinue.setText(MyApplication.getInstance().get("appTerms")!=null?((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Reg1Btn")).getTerm():"CONTINUE");
        }
        registerContinue.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        registerContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order: network first, then the four mandatory fields, then
                // email format and password length. Only the first failure produces a message. The
                // mobile number is optional.
                if (Util.isNetworkConnected(context)) {

                    if (!email.getText().toString().equals("") && !password.getText().toString().equals("") && !lastName.getText().toString().equals("") && !firstName.getText().toString().equals("")) {

                        // password.length() is the EditText's text length, so six characters is
                        // the minimum; "abc12" (5) falls through to the err_pass_format branch.
                        if (Util.checkRegex(email.getText().toString()) && password.length() >= 6) {

                            if (Settings.getSignUpPages(context).equals("2")) {

                                // Two-page flow: nothing is sent yet, and all five raw field
                                // values travel to the second screen in the bundle with a
                                // slide-left transition.
                                Intent intent = new Intent(getApplicationContext(), RegisterSecondActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("email", email.getText().toString());
                                bundle.putString("password", password.getText().toString());
                                bundle.putString("lastName", lastName.getText().toString());
                                bundle.putString("firstName", firstName.getText().toString());
                                bundle.putString("phone", mobilePhone.getText().toString());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else if (Settings.getSignUpPages(context).equals("1")) {

                                // Shrinks the button over 200 ms and then swaps it for the
                                // progress bar; turnOffLoadingAnim reverses both steps. The
                                // request below starts at once and does not wait for the
                                // animation.
                                registerContinue.animate().scaleX(0.1f).setDuration(200).withEndAction(new Runnable() {
                                    @Override
                                    public void run() {

                                        registerContinue.setVisibility(View.INVISIBLE);
                                        progressBar.setVisibility(View.VISIBLE);
                                    }
                                });

                                UserRegister register = new UserRegister();
                                register.delegate = asyncResponse;

                                // Arguments are positional for UserRegister. The empty strings
                                // fill positions this page leaves blank, and "21" is the same code
                                // this class passes to its stats calls.
                                register.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), "21", email.getText().toString(),
                                        password.getText().toString(), lastName.getText().toString(), firstName.getText().toString(), mobilePhone.getText().toString(), "", "",
                                        "", "", "", Settings.getLanguage(getApplicationContext()), "");
                            }

                        }else if (!Util.checkRegex(email.getText().toString())){

                            // Email format is tested first, so when the email is invalid and the
                            // password is also short, only the email error is shown.
                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_wrong_email")).getTerm(),
                                    (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                        }else if (password.length() < 6){

                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_pass_format")).getTerm(),
                                    (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                        }
                    }else {

                        // This branch falls back to a literal text when the "err_mandatory" entry
                        // is missing.
                        String error = ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_mandatory")==null?"Please fill all mandatory fields...":((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_mandatory")).getTerm();

                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, error,
                                (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                    }
                }else {

                    // With no connection the error is shown, and nothing is validated or sent.
                    Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, MyApplication.getInstance().get("appTerms")!=null?((AppTerm)((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm():"No network connection...",
                            (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the reverse of the forward slide so going back animates in the opposite direction.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Restarts the visit timer each time the activity becomes visible.
        currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only when the whole app has gone to the background, the redownload flag is raised and
        // pending impression and stat data are sent if a network is available.
        if (NotificationUtils.isAppIsInBackground(RegisterFirstActivity.this)) {

            // onResume reads this flag to decide whether to call redownload.downloadData().
            MyApplication.getInstance().set("redownloadData", true);

            if (Util.isNetworkConnected(context)){

                new SendUserImpressionsAndClicks(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new SendUserStat(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Integer division truncates, so a 4999 ms visit counts as 4 seconds. The measurement runs
        // on every stop, not only when the app goes to the background.
        long elapsedSeconds = (System.currentTimeMillis() - currentTime)/1000;

        Utils.measureTime(getApplicationContext(), elapsedSeconds);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The user identifier comes from Settings.getUserR when logged in and from
        // Settings.getUserD otherwise. Screen code "21" and "72001" are passed unchanged in both
        // cases.
        if (Settings.isLoggedIn(context)) {

            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "72001");
        } else {

            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "72001");
        }

        // When Util.chekingData() reports true, SplashScreenActivity is started and the rest of
        // the resume work is skipped. This activity is not finished.
        if (Util.chekingData()){

            Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            startActivity(intent);
            return;
        }else {

            MyApplication.getInstance().set("guestContext", this);

            // The stored value is cast and unboxed to Boolean; onStop sets it to true when the app
            // is backgrounded.
            if ((Boolean) MyApplication.getInstance().get("redownloadData")) {

                redownload.downloadData();
            }
        }
    }

    @Override
    public String processFinish(String result) {

        String error;
        // When Util.explode yields parts, the first is treated as the status and the second as the
        // message. When it yields null, the whole raw result is compared as the status.
        String[] output = Util.explode(result);
        if (output!=null){
            error = output[0];
            message = "";
            message = output[1];
            result = error;
        }
        // On "OK", the entered email and password plus the server message go to LoginActivity.
        // This activity is finished, so Back does not return to the form.
        if (result.equals("OK")){

            Bundle bundle = new Bundle();
            bundle.putString("email", email.getText().toString());
            bundle.putString("password", password.getText().toString());
            bundle.putString("response", message);
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            RegisterFirstActivity.this.finish();
            overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
        }else if (!result.equals("OK")){

            // Puts the button back before the notification, so the user can retry; the text shown
            // is the status part itself.
            turnOffLoadingAnim();

            Utils.makeNotification(GFMinimalNotificationStyle.ERROR,context,result,
                    (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
        }

        return null;
    }

    /**
     * Reverses the click animation: hides the progress bar and grows the button back to full width
     * over 200 ms.
     */
    private void turnOffLoadingAnim(){

        progressBar.setVisibility(View.INVISIBLE);
        registerContinue.setVisibility(View.VISIBLE);
        registerContinue.animate().scaleX(1f).setDuration(200);
    }
}
