/*
 * Stand-in for the Facebook Android SDK (sign-in): a login completes at once with a stand-in token,
 * and the "me" request answers a stand-in profile, so that the app's own code after a Facebook
 * login runs. GraphRequest: the "me" request, answered on the main thread with the stand-in profile of
 * the token's user: id, first_name, last_name, email, locale, birthday, gender and
 * picture.data.url (the Graph API's field names).
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookException("No access token"));
        }
        try {
            String id = accessToken.getUserId();
            JSONObject me = new JSONObject();
            me.put("id", id);
            me.put("first_name", "Lucía");
            me.put("last_name", "Martín Ruiz");
            me.put("email", "lucia.martin@example.com");
            me.put("locale", "es_ES");
            me.put("birthday", "04/23/1992");
            me.put("gender", "female");
            me.put("picture", new JSONObject().put("data", new JSONObject()
                    .put("url", "https://graph.facebook.com/" + id + "/picture?type=normal")));
            return new GraphResponse(me, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookException(e.getMessage()));
        }
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
