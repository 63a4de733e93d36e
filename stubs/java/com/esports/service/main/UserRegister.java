/*
 * Stand-in for the maker's account and service client library (com.esports.service): registers a
 * user. Params: Context, app id, e-mail, password, last name, first name, phone, city, address 1,
 * address 2, province, country, language, member number. The server answers
 * "OK\r\n<message>\r\n<userId>\r\n<name>\r\n<nickname>" and the delegate gets "OK\r\n<message>"
 * (no login is stored: the app logs in afterwards). Any other reply is an error text and goes to the
 * delegate as it is.
 */
package com.esports.service.main;

import android.content.Context;
import android.os.AsyncTask;

import com.esports.service.settings.Settings;

public class UserRegister extends AsyncTask<Object, Void, String> {

    public AsyncResponse delegate;

    @Override
    protected String doInBackground(Object... params) {
        Context context = (Context) params[0];
        String reply = Service.post("user_register",
                "app_id", (String) params[1],
                "email", (String) params[2],
                "password", (String) params[3],
                "last_name", (String) params[4],
                "first_name", (String) params[5],
                "phone", (String) params[6],
                "city", (String) params[7],
                "address1", (String) params[8],
                "address2", (String) params[9],
                "province", (String) params[10],
                "country", (String) params[11],
                "lang", (String) params[12],
                "member", (String) params[13],
                "device", Settings.getUserD(context));
        String[] lines = Service.lines(reply);
        if (!lines[0].equals("OK")) {
            return reply;
        }
        return "OK\r\n" + Service.line(lines, 1);
    }

    @Override
    protected void onPostExecute(String result) {
        if (delegate != null) {
            delegate.processFinish(result);
        }
    }
}
