package com.torlavia.download;

import android.content.Context;

import com.torlavia.quizconcept.parsers.QuizParser;
import com.torlavia.quizconcept.pojo.Question;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Downloads the quiz questions; QuizParser publishes them through MyApplication.setQuestions.
 */
public class DownloadQuiz {

    /**
     * Until a download succeeds the questions are an empty map, so readers can ask for their
     * count. A failed download throws; the questions held before stay as they are.
     */
    public static void downloadQuizData(Context context) throws Exception {
        if (MyApplication.getInstance().getQuestions() == null) {
            MyApplication.getInstance().setQuestions(new LinkedHashMap<String, Question>());
        }

        URL url = new URL(Constants.mainQuizData);
        HttpURLConnection conection = (HttpURLConnection) url.openConnection();
        conection.setReadTimeout(10000);
        conection.setConnectTimeout(15000);
        conection.setRequestMethod("GET");
        conection.setRequestProperty("http.agent", "Unknown");
        conection.setDoInput(true);
        conection.connect();

        StringBuffer data = new StringBuffer();
        InputStream inputStream = null;
        try {
            inputStream = conection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));
            String input;
            // readLine drops line breaks, so the parser receives all lines joined together.
            while ((input = br.readLine()) != null) {
                data.append(input);
            }
            br.close();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            conection.disconnect();
        }

        new QuizParser().parseXMLFile(data.toString());
    }
}
