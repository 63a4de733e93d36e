/*
 * Stand-in for the maker's account and service client library (com.esports.service): sends a
 * contact message. Params: Context, app id, e-mail, name, message. The reply ("OK\r\n<message>" or
 * an error text) goes to the delegate as it is.
 */
package com.esports.service.main;

import android.content.Context;
import android.os.AsyncTask;

import com.esports.service.settings.Settings;

public class SendData extends AsyncTask<Object, Void, String> {

    public AsyncResponse delegate;

    @Override
    protected String doInBackground(Object... params) {
        Context context = (Context) params[0];
        return Service.post("send_data",
                "app_id", (String) params[1],
                "email", (String) params[2],
                "name", (String) params[3],
                "message", (String) params[4],
                "lang", Settings.getLanguage(context),
                "user", Settings.getUserR(context),
                "device", Settings.getUserD(context));
    }

    @Override
    protected void onPostExecute(String result) {
        if (delegate != null) {
            delegate.processFinish(result);
        }
    }
}
