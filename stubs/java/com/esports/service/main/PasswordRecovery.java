/*
 * Stand-in for the maker's account and service client library (com.esports.service): asks the
 * server to send a password-recovery e-mail. Params: Context, app id, e-mail, language. The reply
 * ("OK\r\n<message>" or an error text) goes to the delegate as it is.
 */
package com.esports.service.main;

import android.os.AsyncTask;

public class PasswordRecovery extends AsyncTask<Object, Void, String> {

    public AsyncResponse delegate;

    @Override
    protected String doInBackground(Object... params) {
        return Service.post("password_recovery",
                "app_id", (String) params[1],
                "email", (String) params[2],
                "lang", (String) params[3]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (delegate != null) {
            delegate.processFinish(result);
        }
    }
}
