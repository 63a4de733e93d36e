/*
 * Contact form that sends the entered email, name and message through SendData and shows the
 * outcome as an in-layout notification. onCreateView fills the header, hints and button text from
 * the "appTerms" map in MyApplication, then wires the submit button. The button checks the network
 * and the fields, starts SendData on the thread pool with this fragment as delegate, and shows a
 * loading animation. SendData's result comes back through processFinish, which hides the animation
 * and shows success or error. onResume registers the fragment in MyApplication and records a usage
 * stat.
 */
package com.torlavia.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.esports.service.main.AsyncResponse;
import com.esports.service.main.SendData;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class ContactUsFragment extends BaseFragment implements AsyncResponse {

    private final String number = "(0000) (000) 555-0100";

    private FragmentManager fragmentManager;

    /**
     * Returning false makes BaseFragment post a hide-toolbar event each time this view is created.
     */
    @Override
    public boolean showToolbar() {
        return false;
    }

    private Context context;

    private EditText mail;
    private EditText mail_tekst;
    private EditText name;
    private EditText asunto;

    private AsyncResponse asyncResponse;

    private RelativeLayout rlSplashScreenMessageNotification;

    private long height;

    private SendData sendData;

    private AVLoadingIndicatorView animation;

    private Handler handler;

    private String message = "";

    private Bundle bundle;

    private String checkIfServerMessageIsOK;

    private ScrollView mainScrollView;

    private View v = null;

    public ContactUsFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_contact_us, container, false);

        // Kept in a field because inside the anonymous click listener below, this would refer to
        // the listener and not the fragment.
        asyncResponse = this;

        TextView header_name = (TextView)v.findViewById(R.id.header_name_new);
        LinkedHashMap<String,AppTerm> appTermsDim = (LinkedHashMap<String,AppTerm>) MyApplication.getInstance().get("appTerms");

        // Only the title has a fallback; the term lookups below call getTerm() directly on
        // whatever the map returns.
        if(appTermsDim.get("contactTitle") == null)
        {
            header_name.setText("CONTACT_US");
        }else
        {
            header_name.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("contactTitle").getTerm());
        }

        // The stored value must be a Long for this cast to unbox. The height is passed to every
        // notification this fragment shows.
        height =  (long) MyApplication.getInstance().get("notificationHeight");

        // This context is reused by the click listener, processFinish and onResume; onResume needs
        // onCreateView to have run first.
        context = v.getContext();

        rlSplashScreenMessageNotification = (RelativeLayout)v.findViewById(R.id.rlSplashScreenMessageNotification);

        Typeface face = (Typeface) MyApplication.getInstance().get("bariol");

        animation = (AVLoadingIndicatorView)v.findViewById(R.id.animation);

        animation.setVisibility(View.GONE);

        mail = (EditText)v.findViewById(R.id.mail);
        mail.setTypeface(face);
        // Asterisks are stripped from the email and name hints, while the message hint is shown
        // unchanged.
        mail.setHint(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("contactEmail").getTerm().replace("*",""));

        name = (EditText)v.findViewById(R.id.name);
        name.setTypeface(face);
        name.setHint(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("contactName").getTerm().replace("*",""));

        mail_tekst = (EditText)v.findViewById(R.id.message);
        mail_tekst.setTypeface(face);
        mail_tekst.setHint(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("contactMessage").getTerm());

        Button submit = (Button)v.findViewById(R.id.button);
        submit.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("sendBtn").getTerm());
        submit.setTypeface(face);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isNetworkConnected(context)) {
                    // Every field must be non-empty, with no trimming, so a field holding only a
                    // space passes this check.
                    if (!mail.getText().toString().equals("") && !name.getText().toString().equals("") && !mail_tekst.getText().toString().equals("")) {
                        sendData = new SendData();
                        sendData.delegate = asyncResponse;
                        // The thread pool executor lets this task run alongside other AsyncTasks.
                        // The arguments are the context, "21", then email, name and message in
                        // that order.
                        sendData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "21", mail.getText().toString(), name.getText().toString(), mail_tekst.getText().toString());

                        // The animation stays visible until processFinish hides it.
                        animation.setVisibility(View.VISIBLE);
                    } else {
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("dim_contact_empty").getTerm(), height, (int)MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                    }
                } else {
                    Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(), height, (int)MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                }
            }
        });

        return v;
    }

    @Override
    public String processFinish(String result) {

        animation.setVisibility(View.GONE);

        // A plain substring test, so "OK" anywhere in the reply counts as success.
        if(result.contains("OK")) {

            // When Util.explode returns null, the whole reply is shown; otherwise element 1 is
            // shown, so the split must give at least two parts.
            String[] resultArray = Util.explode(result.toString());

            String resultMessage = "";

            if(resultArray == null) {

                resultMessage = result.toString();

            } else {

                resultMessage = resultArray[1];
            }

            // Fields are cleared only on success, so a failed send keeps the input for another
            // try.
            mail.setText("");

            name.setText("");

            mail_tekst.setText("");

            Utils.makeNotification(GFMinimalNotificationStyle.SUCCESS, context, resultMessage, height, (int)MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
        } else {

            // On failure the raw reply text is shown as the error message.
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, result, height, (int)MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
        }

        // The return value is always null.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume stores this fragment under "fragment", replacing whatever was stored before.
        MyApplication.getInstance().set("fragment", this);

        // The login state decides which user id, getUserR or getUserD, goes with the "21" and
        // "130" values in the stats call.
        boolean loggedIn = Settings.isLoggedIn(context);

        if(loggedIn)
        {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "130");
        }else
        {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "130");
        }
    }
}
