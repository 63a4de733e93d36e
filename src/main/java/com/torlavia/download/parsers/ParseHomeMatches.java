package com.torlavia.download.parsers;

import com.torlavia.pojo.Games;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.MyApplication;
import com.torlavia.util.DateConverterUtil;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a schedule file (the Matches tab). It returns the liveGames and upcomingGames
 * sections, in document order and each even when it holds no game, as maps from tournament_id
 * to that tournament's games. History games and Events without a tournament_id are left out.
 */
public class ParseHomeMatches extends DefaultHandler {

    private LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> allGames = new LinkedHashMap<>();
    private LinkedHashMap<String, ArrayList<Games>> games;
    private int flag = 0;

    /**
     * The caller treats an exception as "no new data", so parse errors are not caught here.
     */
    public LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> parseXml(StringBuffer str) throws Exception {
        allGames = new LinkedHashMap<>();
        games = null;
        flag = 0;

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
        xr.parse(new InputSource(new StringReader(str.toString())));

        return allGames;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equals("historyGames")) {
            games = null;
            flag = 0;
        } else if (localName.equals("liveGames") || localName.equals("upcomingGames")) {
            games = new LinkedHashMap<>();
            allGames.put(localName, games);
            flag = localName.equals("liveGames") ? 1 : 2;
        } else if (localName.equals("Events") && games != null && attributes.getValue("tournament_id") != null) {
            String tournamentId = attributes.getValue("tournament_id");
            if (!games.containsKey(tournamentId)) {
                games.put(tournamentId, new ArrayList<Games>());
            }
            games.get(tournamentId).add(createGame(attributes, flag));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equals("liveGames") || localName.equals("upcomingGames")) {
            games = null;
        }
    }

    /**
     * Builds a game from the attributes of an Events element, as ParseLiveScores does: names from
     * "teamTermses" (every homeID and awayID must be a key there), dtime as read, and the hour
     * and minute of the game in device time.
     */
    static Games createGame(Attributes attributes, int flag) {
        LinkedHashMap<String, TeamTerms> teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
        Games game = new Games();
        game.setFlag(flag);
        if (attributes.getValue("tournament_id") != null)
            game.setTournamentId(attributes.getValue("tournament_id"));
        if (attributes.getValue("match_id") != null)
            game.setMatchID(Integer.parseInt(attributes.getValue("match_id")));
        if (attributes.getValue("homeID") != null) {
            game.setHomeID(attributes.getValue("homeID"));
            game.setHomeName(teamTerms.get(attributes.getValue("homeID")).getTerm());
            game.setHomeShortName(teamTerms.get(attributes.getValue("homeID")).getShortName());
        }
        if (attributes.getValue("awayID") != null) {
            game.setAwayID(attributes.getValue("awayID"));
            game.setAwayName(teamTerms.get(attributes.getValue("awayID")).getTerm());
            game.setAwayShortName(teamTerms.get(attributes.getValue("awayID")).getShortName());
        }
        if (attributes.getValue("dtime") != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = new Date();
            try {
                startDate = format.parse(attributes.getValue("dtime"));
                String formattedDate = format.format(startDate);
                Calendar c = Calendar.getInstance();
                c.setTime(DateConverterUtil.convertDateWithTimezoneToDate(formattedDate));
                game.setHourOfDay(twoDigits(c.get(Calendar.HOUR_OF_DAY)));
                game.setMinuteOfHour(twoDigits(c.get(Calendar.MINUTE)));
                game.setDate(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            game.setDtime(startDate);
        }
        if (attributes.getValue("min") != null)
            game.setMin(attributes.getValue("min"));
        if (attributes.getValue("match_state") != null)
            game.setMatchState(attributes.getValue("match_state"));
        if (attributes.getValue("homeScore") != null)
            game.setHomeScore(attributes.getValue("homeScore"));
        if (attributes.getValue("awayScore") != null)
            game.setAwayScore(attributes.getValue("awayScore"));
        if (attributes.getValue("outcome1") != null)
            game.setHomeOdd(attributes.getValue("outcome1"));
        if (attributes.getValue("outcomeX") != null)
            game.setxOdd(attributes.getValue("outcomeX"));
        if (attributes.getValue("outcome2") != null)
            game.setAwayOdd(attributes.getValue("outcome2"));
        return game;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
