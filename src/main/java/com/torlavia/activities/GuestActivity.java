/*
 * Shows the entry screen for users who are not signed in, with guest access, email registration, a
 * link to an existing-account login and a Facebook login. onCreate wires three of these buttons to
 * a short scale pulse followed by navigation, and reads labels, fonts and notification sizing from
 * the shared MyApplication key-value store. On the Facebook path, LoginManager returns its result
 * through onActivityResult, which forwards it to callbackManager. The registered callback then
 * fetches profile fields with a Graph request and passes them to AsyncUploadFacebookInfo. onStop
 * and onResume share the "redownloadData" flag: onStop sets it when the app goes to the
 * background, and onResume checks it on return to reload data.
 */
package com.torlavia.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.settings.SendUserStat;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.torlavia.R;
import com.torlavia.download.Redownload;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pushnotifications.NotificationUtils;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;
import com.torlavia.settings.Util;
import com.torlavia.upload.AsyncUploadFacebookInfo;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GuestActivity extends AppCompatActivity {

    /**
     * rlSplashScreenMessageNotification is the container every error notification on this screen
     * is drawn into; buttonsLayout is the button group that animateLogo measures and fades in.
     */
    private RelativeLayout rlSplashScreenMessageNotification, buttonsLayout;
    private TextView havingAccount;
    /**
     * Created at the end of onCreate and registered with LoginManager; onActivityResult must
     * forward into it or the Facebook callbacks below never fire.
     */
    private CallbackManager callbackManager;
    private RelativeLayout activity;
    private ImageView logo;
    /**
     * Wall-clock start of the visible period, set in onStart and read in onStop to work out
     * seconds spent on screen.
     */
    private long currentTime;

    /**
     * The shared store that carries state between this screen and others, for example "appTerms",
     * "bariol", "redownloadData" and "guestContext".
     */
    private final MyApplication myApp = MyApplication.getInstance();
    private final Context context = this;
    /**
     * Captured at construction and used only in onResume when the "redownloadData" flag is set.
     */
    private Redownload redownload = MyApplication.getInstance().getRedownload();

    /**
     * Alpha from 1 to 0.2, played on a button's view as the last visual step before each
     * navigation.
     */
    private AlphaAnimation buttonClick;
    /**
     * Read once, through animateLogo, from the launching intent's "animation" extra; it decides
     * whether the logo slides visibly or snaps into place.
     */
    private boolean animate = false;

    /**
     * Cached from the shared store in onCreate; the notification calls below read the same keys
     * from the store directly.
     */
    private long notificationHeight;
    private int notificationTextSize;

    private LinearLayout emailButton;

    @Override
    protected void onStart() {
        // When Util.chekingData() reports true, this screen gives way to SplashScreenActivity and
        // finishes; super.onStart and the timer below still run in that case.
        if (Util.chekingData()) {
            Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            finish();
            startActivity(intent);
        }
        super.onStart();
        // Starts the timing window that onStop closes.
        currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only a move of the whole app to the background sets the reload flag and sends stats;
        // going from this screen to another screen of the app does not.
        if (NotificationUtils.isAppIsInBackground(this)) {

            // Picked up by onResume, which calls redownload.downloadData() when the user returns.
            MyApplication.getInstance().set("redownloadData", true);

            if (Util.isNetworkConnected(context)) {
                new SendUserImpressionsAndClicks(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new SendUserStat(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }

        // Integer division truncates to whole seconds, e.g. start 10,000 ms and stop 73,500 ms
        // gives 63,500 / 1000 = 63.
        long totalTimeSpent = (System.currentTimeMillis() - currentTime) / 1000;

        Utils.measureTime(getApplicationContext(), totalTimeSpent);

        animate = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must come before setContentView, because the framework throws once the
        // content view is installed.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guest);

        // Publishes this activity in the shared store under "guestContext"; onResume sets it again
        // so the entry stays current.
        MyApplication.getInstance().set("guestContext", context);

        buttonClick = new AlphaAnimation(1f, 0.2f);

        rlSplashScreenMessageNotification = (RelativeLayout) findViewById(R.id.rlSplashScreenMessageNotification);

        buttonsLayout = (RelativeLayout) findViewById(R.id.guest_layout);
        activity = (RelativeLayout) findViewById(R.id.activity_guest);
        logo = (ImageView) findViewById(R.id.logo_second_part_iv);
        emailButton = (LinearLayout) findViewById(R.id.register);

        // getExtras() is null when the launching intent carries no extras, so animate keeps its
        // default of false.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            animate = extras.getBoolean("animation", false);
        }

        // Called after buttonsLayout and logo are bound, since the layout listener it installs
        // uses both.
        animateLogo();

        // Each value is copied only when its key is present; otherwise the field keeps its default
        // of 0.
        if (myApp.get("notificationHeight") != null) {
            notificationHeight = (Long) myApp.get("notificationHeight");
        }

        if (myApp.get("textSizeNotification") != null) {
            notificationTextSize = (Integer) myApp.get("textSizeNotification");
        }

        final TextView reqQuoteText = (TextView) findViewById(R.id.reqQuote);
        reqQuoteText.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        // When "appTerms" is absent the layout's own text stays. When the map exists but lacks
        // "regQuote", a fixed Spanish prompt is used instead.
        if (myApp.get("appTerms") != null) {
            if (((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("regQuote") == null) {
                reqQuoteText.setText("Regístrate y sigue al equipo C.A. San Lorenzo");
            } else {
                reqQuoteText.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("regQuote").getTerm());
            }
        }

        final LinearLayout guest = (LinearLayout) findViewById(R.id.guestButton);

        final TextView loginAsGuestText = (TextView) findViewById(R.id.login_as_guest);
        // The guest, email, account and Facebook labels each take their configured term only when
        // the term map is loaded; otherwise they keep the layout text.
        if (myApp.get("appTerms") != null) {
            loginAsGuestText.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("regGuest")).getTerm());
        }

        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Navigation to MainActivity needs a network connection; without one, the tap
                // shows an error notification and nothing else happens.
                if (Util.isNetworkConnected(getApplicationContext())) {
                    // Two chained 150 ms animations grow the button to 110% and back, so
                    // navigation starts about 300 ms after the tap, once the second end action
                    // runs.
                    guest.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            guest.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    v.startAnimation(buttonClick);
                                    // Clears the shared reload flag before leaving for
                                    // MainActivity, and the screen finishes so it is not left on
                                    // the back stack.
                                    MyApplication.getInstance().set("redownloadData", false);
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    });
                } else {
                    GFMinimalNotificationStyle gfMinimalNotificationStyle = GFMinimalNotificationStyle.ERROR;
                    // The fixed English text is used when "appTerms" or its "networkProblem" entry
                    // is absent.
                    if (MyApplication.getInstance().get("appTerms") == null || ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("networkProblem") == null) {
                        Utils.makeNotification(
                                gfMinimalNotificationStyle,
                                context,
                                "This app requires internet connection.",
                                (Long)MyApplication.getInstance().get("notificationHeight"),
                                (Integer)MyApplication.getInstance().get("textSizeNotification"),
                                rlSplashScreenMessageNotification,
                                2000,
                                500
                        );
                    } else {
                        // Same notification call as above, with the text taken from the
                        // "networkProblem" term; the height and text size come from the shared
                        // store, not from the cached fields.
                        Utils.makeNotification(
                                gfMinimalNotificationStyle,
                                context,
                                ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(),
                                (Long)MyApplication.getInstance().get("notificationHeight"),
                                (Integer)MyApplication.getInstance().get("textSizeNotification"),
                                rlSplashScreenMessageNotification,
                                2000,
                                500
                        );
                    }
                }
            }
        });

        // Looks up the same view as emailButton; this local reference is the one the listeners
        // below capture and replace.
        final LinearLayout register = (LinearLayout) findViewById(R.id.register);
        final TextView registerViaEmailText = (TextView) findViewById(R.id.register_via_email);

        if (myApp.get("appTerms") != null) {
            registerViaEmailText.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("regEmail")).getTerm());
        }

        // Email registration has no network check. The activity is not finished here, so returning
        // from RegisterFirstActivity brings the user back to this screen.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                register.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        register.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                v.startAnimation(buttonClick);
                                Intent intent = new Intent(getApplicationContext(), RegisterFirstActivity.class);
                                startActivity(intent);
                                // The slide transition must be set right after startActivity to
                                // apply to this navigation.
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });
                    }
                });
            }
        });

        havingAccount = (TextView) findViewById(R.id.login_text);

        if (myApp.get("appTerms") != null) {
            havingAccount.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("regAccount")).getTerm());
        }

        havingAccount.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        // The account link has no scale pulse; it fades with buttonClick and opens LoginActivity
        // at once, keeping this screen on the back stack.
        havingAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        final LinearLayout facebookLogin = (LinearLayout) findViewById(R.id.button2);
        final TextView registerViaFacebookText = (TextView) findViewById(R.id.register_via_facebook);

        if (myApp.get("appTerms") != null) {
            registerViaFacebookText.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("regFB")).getTerm());
        }

        facebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The network check applies to the Facebook button the same way as to the guest
                // button.
                if (Util.isNetworkConnected(getApplicationContext())) {
                    facebookLogin.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            facebookLogin.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    v.startAnimation(buttonClick);
                                    // The other three buttons are detached so they ignore taps
                                    // while the Facebook login is in progress; each callback below
                                    // attaches new handlers once it finishes. The Facebook button
                                    // itself keeps its listener.
                                    havingAccount.setOnClickListener(null);
                                    register.setOnClickListener(null);
                                    guest.setOnClickListener(null);

                                    new SendUserStat(context, "21").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                    // Opens the Facebook login flow for the profile and email
                                    // permissions; its result comes back through onActivityResult
                                    // into callbackManager.
                                    LoginManager.getInstance().logInWithReadPermissions(GuestActivity.this, Arrays.asList("public_profile", "email"));
                                }
                            });
                        }
                    });
                } else {
                    GFMinimalNotificationStyle gfMinimalNotificationStyle = GFMinimalNotificationStyle.ERROR;
                    if (MyApplication.getInstance().get("appTerms") == null || ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("networkProblem") == null) {
                        Utils.makeNotification(
                                gfMinimalNotificationStyle,
                                context,
                                "This app requires internet connection.",
                                (Long)MyApplication.getInstance().get("notificationHeight"),
                                (Integer)MyApplication.getInstance().get("textSizeNotification"),
                                rlSplashScreenMessageNotification,
                                2000,
                                500
                        );
                    } else {
                        Utils.makeNotification(
                                gfMinimalNotificationStyle,
                                context,
                                ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(),
                                (Long)MyApplication.getInstance().get("notificationHeight"),
                                (Integer)MyApplication.getInstance().get("textSizeNotification"),
                                rlSplashScreenMessageNotification,
                                2000,
                                500
                        );
                    }
                }
            }
        });

        // Created after the listeners are set, but still inside onCreate, so it exists before any
        // tap can start a login.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // The token from the successful login authorises a request for the user's
                        // own profile; the request is only sent by executeAsync below, once its
                        // fields parameter is set.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {

                                        // A response carrying an error skips parsing and shows the
                                        // generic error notification from the else branch.
                                        if (response.getError() == null) {

                                            try {
                                                final JSONObject json = response.getJSONObject();
                                                AsyncUploadFacebookInfo.FBData fbData = new AsyncUploadFacebookInfo.FBData();

                                                // Each string field falls back to an empty string
                                                // when its key is missing from the response, so a
                                                // sparse profile still produces a complete FBData.
                                                fbData.id = json.has("id") ? json.getString("id") : "";
                                                fbData.birthDate = json.has("birthday") ? json.getString("birthday") : "";


                                                // The city comes from "location" first, then from
                                                // "hometown", and is empty when neither is present
                                                // or the chosen object has no "name".
                                                if (json.has("location")) {

                                                    JSONObject location = json.getJSONObject("location");
                                                    if (location.has("name"))
                                                        fbData.city = location.getString("name");
                                                    else
                                                        fbData.city = "";

                                                } else if (json.has("hometown")) {

                                                    JSONObject location = json.getJSONObject("hometown");
                                                    if (location.has("name"))
                                                        fbData.city = location.getString("name");
                                                    else
                                                        fbData.city = "";

                                                } else {
                                                    fbData.city = "";
                                                }

                                                fbData.firstName =  json.has("first_name") ? json.getString("first_name") : "";
                                                fbData.lastName = json.has("last_name") ? json.getString("last_name") : "";


                                                // The picture value is a nested JSON object, so
                                                // getString yields its JSON text, and the URL is cut
                                                // out of that text below.
                                                String profilePic = json.has("picture") ? json.getString("picture") : "";

                                                if (!profilePic.equals("")) {

                                                    // Takes the text after the first url":" marker up to
                                                    // the next quote, and the next line removes the JSON
                                                    // escape backslashes, e.g. a\/b.jpg becomes a/b.jpg.
                                                    // Text without the marker makes index 1 fail, which
                                                    // goes to the catch below.
                                                    String[] split = profilePic.split("url\":\"")[1].split("\"");
                                                    split[0] = split[0].replace("\\","");
                                                    fbData.profilePicture = split[0];
                                                    json.getString("id");

                                                    // Builds the stored picture path from the user id
                                                    // and the large size, separate from the URL found in
                                                    // the response. getString throws when "id" is
                                                    // missing, which also ends in the catch.
                                                    String facebookPicturePath = "https://graph.facebook.com/"+ json.getString("id")+"/picture?type=large";

                                                    Settings.setFacebookProfilePicture(context, facebookPicturePath);
                                                } else {
                                                    fbData.profilePicture = profilePic;
                                                }
                                                fbData.localLanguage = json.has("locale") ? json.getString("locale") : "";
                                                fbData.gender = json.has("gender") ? json.getString("gender") : "";
                                                fbData.email = json.has("email") ? json.getString("email") : "";

                                                // Hands the collected fields to the upload task,
                                                // which receives this activity as its context.
                                                new AsyncUploadFacebookInfo(GuestActivity.this, fbData).execute();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                GFMinimalNotificationStyle notificationStyle = GFMinimalNotificationStyle.ERROR;
                                                // The notification container is looked up again
                                                // before use, and the text comes from the
                                                // "basicErrorTxt" term.
                                                rlSplashScreenMessageNotification = (RelativeLayout) findViewById(R.id.rlSplashScreenMessageNotification);
                                                Utils.makeNotification(
                                                        notificationStyle,
                                                        context,
                                                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("basicErrorTxt").getTerm(),
                                                        (Long) MyApplication.getInstance().get("notificationHeight"),
                                                        (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                                        rlSplashScreenMessageNotification,
                                                        2000,
                                                        500
                                                );
                                            }

                                        } else {

                                            Log.i("response_facebook", response.getError().toString());
                                            GFMinimalNotificationStyle notificationStyle = GFMinimalNotificationStyle.ERROR;
                                            rlSplashScreenMessageNotification = (RelativeLayout) findViewById(R.id.rlSplashScreenMessageNotification);
                                            Utils.makeNotification(
                                                    notificationStyle,
                                                    context,
                                                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("basicErrorTxt").getTerm(),
                                                    (Long) MyApplication.getInstance().get("notificationHeight"),
                                                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                                    rlSplashScreenMessageNotification,
                                                    2000,
                                                    500
                                            );
                                        }
                                        // These replacement handlers run after either outcome of
                                        // the Graph request. Unlike the first handlers, they have
                                        // no pulse or network check and finish this screen before
                                        // navigating.
                                        register.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                register.setAlpha(0.7f);
                                                Intent intent = new Intent(GuestActivity.this, RegisterFirstActivity.class);
                                                finish();
                                                startActivity(intent);
                                            }
                                        });

                                        guest.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                guest.setAlpha(0.7f);
                                                Intent intent = new Intent(GuestActivity.this, MainActivity.class);
                                                finish();
                                                startActivity(intent);
                                            }
                                        });

                                        havingAccount.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                havingAccount.setAlpha(0.7f);
                                                Intent intent = new Intent(GuestActivity.this, LoginActivity.class);
                                                finish();
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Only the fields listed here are requested; any key the parser reads that
                        // is not listed falls back to its empty default.
                        parameters.putString("fields", "email, locale, first_name, last_name, picture");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled login does not change the screen; it only re-attaches the
                        // three buttons with handlers that finish this screen before opening their
                        // target.
                        register.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                register.setAlpha(0.7f);
                                Intent intent = new Intent(GuestActivity.this, RegisterFirstActivity.class);
                                finish();
                                startActivity(intent);
                            }
                        });

                        guest.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guest.setAlpha(0.7f);
                                Intent intent = new Intent(GuestActivity.this, MainActivity.class);
                                finish();
                                startActivity(intent);
                            }
                        });

                        havingAccount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                havingAccount.setAlpha(0.7f);
                                Intent intent = new Intent(GuestActivity.this, LoginActivity.class);
                                finish();
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        exception.printStackTrace();

                        // An authorization failure with a token still present logs the user out
                        // and starts a new login with a wider permission list.
                        if (exception instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();

                                havingAccount.setOnClickListener(null);
                                register.setOnClickListener(null);
                                guest.setOnClickListener(null);

                                LoginManager.getInstance().logInWithReadPermissions(GuestActivity.this, Arrays.asList("user_hometown", "user_location", "user_about_me", "user_birthday", "email", "user_photos"));
                            }
                        }

                        // Authorization failures also show the "networkProblem" term, whether or
                        // not the retry above started.
                        if (exception instanceof FacebookAuthorizationException) {
                            GFMinimalNotificationStyle notificationStyle = GFMinimalNotificationStyle.ERROR;
                            Utils.makeNotification(
                                    notificationStyle,
                                    context,
                                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(),
                                    (Long) MyApplication.getInstance().get("notificationHeight"),
                                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                    rlSplashScreenMessageNotification,
                                    2000,
                                    500
                            );
                        }

                        // Runs for every error type, including after a retry was started above, so
                        // the three buttons always end up with the finishing handlers when this
                        // callback returns.
                        register.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                register.setAlpha(0.7f);
                                Intent intent = new Intent(GuestActivity.this, RegisterFirstActivity.class);
                                finish();
                                startActivity(intent);
                            }
                        });

                        guest.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guest.setAlpha(0.7f);
                                Intent intent = new Intent(GuestActivity.this, MainActivity.class);
                                finish();
                                startActivity(intent);
                            }
                        });

                        havingAccount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                havingAccount.setAlpha(0.7f);
                                Intent intent = new Intent(GuestActivity.this, LoginActivity.class);
                                finish();
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    /**
     * Both branches give the same end state, with the logo raised and the buttons fully opaque.
     * The animated one takes 500 ms per step, the other 1 ms.
     */
    private void animateLogo() {

        if (animate) {
            // Waiting for a global layout pass means getHeight returns the measured size rather
            // than 0.
            buttonsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override public void onGlobalLayout() {
                    // The listener removes itself first, so the slide runs once even though later
                    // layout passes fire the observer again.
                    buttonsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // gets the height of the buttons layout
                    int buttonsHeight = buttonsLayout.getHeight();

                    // The logo rises by a third of the button group's height, e.g. 900 px gives
                    // 300 and a translationY of -300.
                    int animTo = buttonsHeight / 3;

                    // The buttons fade in only in the end action, after the logo has finished
                    // moving.
                    logo.animate().translationY(-animTo).setDuration(500).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            buttonsLayout.animate().alpha(1.0f).setDuration(500);
                        }
                    });
                }
            });

        } else {
            buttonsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override public void onGlobalLayout() {
                    buttonsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // gets the height of the buttons layout
                    int buttonsHeight = buttonsLayout.getHeight();
                    int animTo = buttonsHeight / 3;
                    logo.animate().translationY(-animTo).setDuration(1).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            buttonsLayout.animate().alpha(1.0f).setDuration(1);
                        }
                    });
                }
            });
        }
    }

    /**
     * getDimension returns the _25dp resource already scaled by the display density, and the int
     * cast drops any fraction.
     */
    public int dpToPx(Context context) {
        Resources r = context.getResources();
        return (int) r.getDimension(R.dimen._25dp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the login result would never reach LoginManager's callback
        // registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // collect stats depending on whether the user is logged in or not
        if (com.esports.service.settings.Settings.isLoggedIn(context)) {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", com.esports.service.settings.Settings.getUserR(context), "720");
        } else {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", com.esports.service.settings.Settings.getUserD(context), "720");
        }

        // Clears the shared "fragment" and "adapter" entries each time this screen returns to the
        // foreground.
        MyApplication.getInstance().set("fragment", null);
        MyApplication.getInstance().set("adapter", null);

        MyApplication.getInstance().set("guestContext", this);

        // The unboxing cast expects "redownloadData" to hold a Boolean here; it is set to true by
        // onStop when the app was backgrounded.
        if ((boolean)MyApplication.getInstance().get("redownloadData")) {
            redownload.downloadData();
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this screen, so onStop
        // then sees the app in the background and sets the reload flag.
        moveTaskToBack(true);
    }
}
