/*
 * Stand-in for the maker's banner-ad and usage-statistics library (com.commericalmeritum): the
 * upload of banner impressions and clicks. Statistics are not rebuilt: it sends nothing.
 */
package com.commericalmeritum;

import android.content.Context;
import android.os.AsyncTask;

public class SendUserImpressionsAndClicks extends AsyncTask<Object, Void, String> {

    public SendUserImpressionsAndClicks(Context context, String appId) {
    }

    @Override
    protected String doInBackground(Object... params) {
        return "";
    }
}
