/*
 * Posts the Facebook profile as a form on a background thread and passes the service's text reply
 * to the UI thread. doInBackground URL-encodes the nine FBData fields as UTF-8, writes them and
 * reads the whole body into a byte buffer; any exception becomes the literal "Error".
 * onPostExecute splits the reply with Util.explode and checks its first token. It runs on the main
 * thread, as AsyncTask guarantees, because it either starts an activity or touches GuestActivity's
 * views.
 */
package com.torlavia.upload;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.GuestActivity;
import com.torlavia.activities.MainActivity;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;
import com.torlavia.settings.Util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

/**
 * Signs the user up (or in) with the Facebook profile that GuestActivity read from the graph
 * request. The account service answers "OK\r\n<userId>\r\n<name>[\r\n<nickname>]"; on that reply
 * the login is stored (library Settings and the app's user name for MyAccountDialog), MainActivity
 * starts and GuestActivity finishes. Any other reply, or no reply, shows "basicErrorTxt" on
 * GuestActivity.
 */
public class AsyncUploadFacebookInfo extends AsyncTask<Void, Void, String> {

    private static final String FACEBOOK_SIGN_UP_URL = "http://www.sportsdata.example/esports/service/user_facebook.php";

    /**
     * The profile fields read from the Facebook graph response; "" for each one that is missing.
     */
    public static class FBData {
        /**
         * Public mutable fields with no defaults: each is null until the caller assigns it, and
         * all nine are posted as form parameters.
         */
        public String id;
        public String birthDate;
        public String city;
        public String firstName;
        public String lastName;
        public String profilePicture;
        public String localLanguage;
        public String gender;
        public String email;

        public FBData() {
        }
    }

    private final GuestActivity activity;
    private final FBData data;

    /**
     * Run it with execute() from the main thread; AsyncTask allows one run per instance, so a
     * retry needs a new task.
     */
    public AsyncUploadFacebookInfo(GuestActivity activity, FBData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            URL url = new URL(FACEBOOK_SIGN_UP_URL);
            conn = (HttpURLConnection) url.openConnection();
            // Read timeout is 10 s and connect timeout 15 s; a timeout throws, and the catch turns
            // it into "Error".
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            // setDoOutput(true) is needed to write a request body, and the method and properties
            // must be set before connect().
            conn.setDoOutput(true);
            conn.setDoInput(true);

            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("id", data.id));
            params.add(new BasicNameValuePair("firstName", data.firstName));
            params.add(new BasicNameValuePair("lastName", data.lastName));
            params.add(new BasicNameValuePair("email", data.email));
            params.add(new BasicNameValuePair("birthDate", data.birthDate));
            params.add(new BasicNameValuePair("city", data.city));
            params.add(new BasicNameValuePair("gender", data.gender));
            params.add(new BasicNameValuePair("localLanguage", data.localLanguage));
            params.add(new BasicNameValuePair("profilePicture", data.profilePicture));
            // Encodes the pairs as name=value joined by "&", percent-encoded in UTF-8, so city
            // "São Paulo" becomes city=S%C3%A3o+Paulo.
            UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(params, "UTF-8");
            // The content type is set explicitly because writing the entity to the stream sends
            // only its bytes, not its header.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.connect();

            // Writing and closing the body completes the request. getInputStream below waits for
            // the response and throws for an HTTP 4xx/5xx status, which also ends in "Error".
            os = conn.getOutputStream();
            postEntity.writeTo(os);
            os.flush();
            os.close();

            // Read as is: the reply's lines are separated by "\r\n", which Util.explode splits.
            is = conn.getInputStream();
            // Collects raw bytes before decoding, so a multi-byte UTF-8 character split across two
            // 4096-byte reads still decodes correctly.
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                response.write(buffer, 0, read);
            }
            is.close();
            conn.disconnect();
            // Decodes as UTF-8 whatever charset the server declares.
            return response.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure (bad URL, timeout or I/O) yields "Error", which has no "OK" first token,
            // so onPostExecute shows the error message.
            return "Error";
        } finally {
            // The finally block runs after the return value is fixed. Closing streams the try
            // already closed is harmless, and closeQuietly swallows failures so cleanup cannot
            // replace the result.
            closeQuietly(os);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Null-tolerant close used only in cleanup; an IOException here is ignored so it cannot mask
     * the task's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Per the comment in doInBackground, reply lines are separated by "\r\n", so
        // "OK\r\n42\r\nName" gives ["OK", "42", "Name"].
        String[] reply = Util.explode(result);

        // When the first token is "OK", the user id comes from the second token. Name and nickname
        // fall back to "" when the reply is shorter, so a three-line reply leaves the nickname
        // empty.
        if (reply != null && reply[0].equals("OK")) {
            String userId = reply[1];
            String name = reply.length > 2 ? reply[2] : "";
            String nickName = reply.length > 3 ? reply[3] : "";

            // Stores the login in the library's Settings first, then the name in the app's own
            // Settings, before the next screen starts.
            com.esports.service.settings.Settings.setLogin(activity, userId, name, nickName);
            Settings.setUserName(activity, name);

            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing GuestActivity takes it off the back stack, so Back from MainActivity does
            // not return to the guest screen.
            activity.finish();
        } else {
            // The error message is shown inside this layout of GuestActivity; its text and sizes
            // are read from the application store with casts.
            RelativeLayout rlSplashScreenMessageNotification = (RelativeLayout) activity.findViewById(R.id.rlSplashScreenMessageNotification);
            Utils.makeNotification(
                    GFMinimalNotificationStyle.ERROR,
                    activity,
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("basicErrorTxt").getTerm(),
                    (Long) MyApplication.getInstance().get("notificationHeight"),
                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                    rlSplashScreenMessageNotification,
                    2000,
                    500
            );
        }
    }
}
