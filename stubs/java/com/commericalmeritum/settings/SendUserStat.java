/*
 * Stand-in for the maker's banner-ad and usage-statistics library (com.commericalmeritum): the
 * upload of screen statistics. Statistics are not rebuilt: it sends nothing. Params are Object
 * because callers pass an Executor to execute().
 */
package com.commericalmeritum.settings;

import android.content.Context;
import android.os.AsyncTask;

public class SendUserStat extends AsyncTask<Object, Void, String> {

    public SendUserStat(Context context, String appId) {
    }

    @Override
    protected String doInBackground(Object... params) {
        return "";
    }
}
