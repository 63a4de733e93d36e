/*
 * Stand-in for the maker's account and service client library (com.esports.service): logs in with
 * e-mail and password. Params: Context, app id, e-mail, password, language. The server answers
 * "OK\r\n<userId>\r\n<name>\r\n<nickname>"; those are stored in Settings before the delegate gets
 * "OK". Any other reply is an error text and goes to the delegate as it is.
 */
package com.esports.service.main;

import android.content.Context;
import android.os.AsyncTask;

import com.esports.service.settings.Settings;

public class UserLogin extends AsyncTask<Object, Void, String> {

    public AsyncResponse delegate;

    @Override
    protected String doInBackground(Object... params) {
        Context context = (Context) params[0];
        String reply = Service.post("user_login",
                "app_id", (String) params[1],
                "email", (String) params[2],
                "password", (String) params[3],
                "lang", (String) params[4],
                "device", Settings.getUserD(context));
        String[] lines = Service.lines(reply);
        if (!lines[0].equals("OK")) {
            return reply;
        }
        Settings.setLogin(context, Service.line(lines, 1), Service.line(lines, 2), Service.line(lines, 3));
        return "OK";
    }

    @Override
    protected void onPostExecute(String result) {
        if (delegate != null) {
            delegate.processFinish(result);
        }
    }
}
