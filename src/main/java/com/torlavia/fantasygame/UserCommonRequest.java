package com.torlavia.fantasygame;

import android.content.Context;

import com.esports.service.settings.Settings;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * The bet game's calls to the service: a form POST to user_common.php with the key, the page "p",
 * the app id, the language and the registered user's id, followed by the call's own fields.
 * Answers are XML; most carry a {@code <response>} element whose text is "OK" on success.
 */
class UserCommonRequest {

    static final String URL = "http://www.sample-host.example/esports/service/user_common.php";

    /**
     * Runs on a worker thread. Returns the body, read line by line and joined without breaks.
     */
    static StringBuffer post(Context context, String page, List<NameValuePair> fields) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(URL).openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("http.agent", "Unknown");
        conn.setDoOutput(true);
        conn.setDoInput(true);

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("p", page));
        params.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
        params.add(new BasicNameValuePair("lang", com.torlavia.settings.Settings.getLanguage(context)));
        params.add(new BasicNameValuePair("user_id", Settings.getUserR(context)));
        params.addAll(fields);
        try {
            conn.connect();

            OutputStream os = conn.getOutputStream();
            try {
                new UrlEncodedFormEntity(params, "UTF-8").writeTo(os);
                os.flush();
            } finally {
                os.close();
            }

            StringBuffer sb = new StringBuffer();
            InputStream is = conn.getInputStream();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                is.close();
            }
            return sb;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The trimmed text of the answer's {@code <response>} element, "" when there is none.
     */
    static String response(StringBuffer body) throws Exception {
        final StringBuilder text = new StringBuilder();
        XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        // do not resolve external entities from the downloaded document
        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        xr.setContentHandler(new DefaultHandler() {
            private boolean inResponse = false;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                inResponse = localName.equals("response");
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                inResponse = false;
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (inResponse) {
                    text.append(ch, start, length);
                }
            }
        });
        xr.parse(new InputSource(new StringReader(body.toString())));
        return text.toString().trim();
    }
}
