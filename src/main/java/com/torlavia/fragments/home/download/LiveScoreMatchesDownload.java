package com.torlavia.fragments.home.download;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * Downloads a gzip-compressed schedule file as text.
 */
public class LiveScoreMatchesDownload {

    /**
     * Returns the unzipped body with its lines joined without separators. Errors are only
     * printed: the buffer then holds what was read before (often nothing), which the parser
     * rejects.
     */
    public StringBuffer downloadMainData(String url) {
        StringBuffer data = new StringBuffer();
        HttpURLConnection conection = null;
        try {
            conection = (HttpURLConnection) new URL(url).openConnection();
            conection.setReadTimeout(10000);
            conection.setConnectTimeout(15000);
            conection.setRequestMethod("GET");
            conection.setRequestProperty("http.agent", "Unknown");
            conection.setDoInput(true);
            conection.connect();

            try (InputStream inputStream = conection.getInputStream();
                 BufferedReader br = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)))) {
                String input;
                while ((input = br.readLine()) != null) {
                    data.append(input);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conection != null) {
                conection.disconnect();
            }
        }
        return data;
    }
}
