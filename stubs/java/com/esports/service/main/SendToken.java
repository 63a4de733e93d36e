/*
 * Stand-in for the maker's account and service client library (com.esports.service): uploads this
 * device's push token and whether notifications are on ("7") or off ("0"). The reply goes to
 * asyncResponsePush.
 */
package com.esports.service.main;

import android.content.Context;
import android.os.AsyncTask;

import com.esports.service.settings.Settings;

public class SendToken extends AsyncTask<Object, Void, String> {

    public AsyncResponsePush asyncResponsePush;
    private final Context context;
    private final String appId;
    private final String token;
    private final String pushValue;

    public SendToken(Context context, String appId, String token, String pushValue) {
        this.context = context;
        this.appId = appId;
        this.token = token;
        this.pushValue = pushValue;
    }

    @Override
    protected String doInBackground(Object... params) {
        return Service.post("send_token",
                "app_id", appId,
                "token", token,
                "push", pushValue,
                "device", Settings.getUserD(context),
                "user", Settings.getUserR(context));
    }

    @Override
    protected void onPostExecute(String result) {
        if (asyncResponsePush != null) {
            asyncResponsePush.beginPushResponse(result);
        }
    }
}
