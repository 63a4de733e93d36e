package com.torlavia;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Accounts as a user meets them: one already on the server, forms filled in, the messages shown. */
final class AccountDriver {

    private static int accounts;

    private AccountDriver() {
    }

    /** A new e-mail address, not yet registered on this server run. */
    static String newEmail() {
        return "user" + System.nanoTime() + "." + (++accounts) + "@example.com";
    }

    /** Registers an account on the server, as an earlier registration would have. */
    static void registerOnServer(String email, String password, String firstName, String lastName) throws Exception {
        String form = "app_id=21&email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
                + "&first_name=" + URLEncoder.encode(firstName, "UTF-8") + "&last_name=" + URLEncoder.encode(lastName, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL("http://www.sportsdata.example/esports/service/user_register.php").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!reply.startsWith("OK")) {
                throw new AssertionError(reply);
            }
        }
    }

    static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    /** Taps a view; true when the message bar then shows the message. */
    static boolean tapForMessage(Activity activity, int view, String message) {
        activity.findViewById(view).performClick();
        return AppDriver.waitFor(() -> message(activity).contains(message), 15000);
    }

    /** The texts of the message bar. */
    static List<String> message(Activity activity) {
        return AppDriver.texts(activity.findViewById(R.id.rlSplashScreenMessageNotification));
    }

    /** Splash, GuestActivity, "have an account": the login screen. */
    static Activity loginScreen() throws Exception {
        Activity guest = AppDriver.startApp();
        guest.findViewById(R.id.login_text).performClick();
        return AppDriver.launch(AppDriver.nextStarted(5000));
    }

    /** Logs in on the login screen; returns what the app started next. */
    static Intent logIn(Activity login, String email, String password) {
        type(login, R.id.email_login, email);
        type(login, R.id.password_login, password);
        login.findViewById(R.id.login_continue).performClick();
        return AppDriver.nextStarted(15000);
    }
}
