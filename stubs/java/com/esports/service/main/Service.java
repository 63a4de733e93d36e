/*
 * Stand-in for the maker's account and service client library (com.esports.service): the HTTP call
 * that its tasks make, a form-encoded POST to https://www.sportsdata.example/esports/service/<script>.php
 * (answered by stubs/server). The reply comes back as text; a failed call comes back as an error
 * text to show, never as null.
 */
package com.esports.service.main;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class Service {

    private static final String BASE_URL = "https://www.sportsdata.example/esports/service/";
    private static final String NO_CONNECTION = "No se pudo conectar con el servidor. Inténtelo de nuevo.";

    private Service() {
    }

    /** POSTs the name/value pairs to the script and returns the reply text. */
    static String post(String script, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");

            HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + script + ".php").openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return NO_CONNECTION;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return NO_CONNECTION;
        }
    }

    /** The lines of a reply ("OK\r\n..."), keeping empty ones. */
    static String[] lines(String reply) {
        return reply.split("\r\n", -1);
    }

    /** Line i of a split reply, or "" when the reply is shorter. */
    static String line(String[] lines, int i) {
        return i < lines.length ? lines[i] : "";
    }
}
