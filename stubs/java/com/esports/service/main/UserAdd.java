/*
 * Stand-in for the maker's account and service client library (com.esports.service): announces this
 * device. Params: Context, app id, language. The server answers "OK\r\n<deviceId>\r\n<signUpPages>";
 * both are stored in Settings (getUserD, getSignUpPages) before the delegate gets "OK". Any other
 * reply is an error text and goes to the delegate as it is.
 */
package com.esports.service.main;

import android.content.Context;
import android.os.AsyncTask;

import com.esports.service.settings.Settings;

public class UserAdd extends AsyncTask<Object, Void, String> {

    public AsyncResponse delegate;

    @Override
    protected String doInBackground(Object... params) {
        Context context = (Context) params[0];
        String reply = Service.post("user_add",
                "app_id", (String) params[1],
                "lang", (String) params[2],
                "device", Settings.getUserD(context),
                "user", Settings.getUserR(context));
        String[] lines = Service.lines(reply);
        if (!lines[0].equals("OK")) {
            return reply;
        }
        Settings.setUserD(context, Service.line(lines, 1));
        Settings.setSignUpPages(context, Service.line(lines, 2));
        return "OK";
    }

    @Override
    protected void onPostExecute(String result) {
        if (delegate != null) {
            delegate.processFinish(result);
        }
    }
}
