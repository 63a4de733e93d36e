package com.torlavia.download.parsers;

import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.Games;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the schedule of the home match's tournament. It finds the featured match (the
 * Events whose match_id is "allLinks".getHomeMatchID()) and stores it as "homeMatchOdds", with
 * flag 0, 1 or 2 for the historyGames, liveGames or upcomingGames section it sits in (Events
 * outside any section count as history). When the file does not hold that match, the entry is
 * cleared, and the home screens show no odds.
 */
public class ParseHomeMatchOdds extends DefaultHandler {

    private String homeMatchID = "";
    private int flag = 0;
    private Games homeMatch;

    /**
     * Errors are thrown to the caller, which stops its download chain; the entry then stays as it
     * was.
     */
    public void ParseHomeMatchOdds(StringBuffer data) throws Exception {
        homeMatchID = ((AllLinks) MyApplication.getInstance().get(Constants.allLinks)).getHomeMatchID().trim();
        flag = 0;
        homeMatch = null;

        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        try {
            // do not resolve external entities from the downloaded document
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // parser does not support switching off external entities
        }
        xr.setContentHandler(this);
        xr.parse(new InputSource(new StringReader(data.toString())));

        MyApplication.getInstance().set(Constants.homeMatchOdds, homeMatch);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equals("historyGames")) {
            flag = 0;
        } else if (localName.equals("liveGames")) {
            flag = 1;
        } else if (localName.equals("upcomingGames")) {
            flag = 2;
        } else if (localName.equals("Events") && homeMatch == null
                && homeMatchID.equals(attributes.getValue("match_id"))) {
            homeMatch = ParseHomeMatches.createGame(attributes, flag);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equals("historyGames") || localName.equals("liveGames")
                || localName.equals("upcomingGames")) {
            flag = 0;
        }
    }
}
