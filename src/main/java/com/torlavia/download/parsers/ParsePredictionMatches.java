/*
 * Turns a downloaded XML feed of matches into a map of tournament id to match lists, published
 * under the key "upcomingGames", using a SAX callback handler. parseXml starts the parse, and
 * startElement then builds one Games per Events element, filling in names from the team-term map
 * held by MyApplication. The liveGames and upcomingGames elements each start a fresh grouping map
 * and tag their events with a section flag. endElement files the grouping into the result when
 * upcomingGames closes.
 */
package com.torlavia.download.parsers;

import com.torlavia.pojo.Games;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.MyApplication;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ParsePredictionMatches extends DefaultHandler {

    private final StringBuilder sb = null;
    /**
     * Result returned by parseXml; it is recreated at the start of each call, so earlier results
     * are not reused.
     */
    private LinkedHashMap<String,LinkedHashMap<String,ArrayList<Games>>> allGames = new LinkedHashMap<String,LinkedHashMap<String,ArrayList<Games>>>();
    /**
     * Grouping for the section being parsed: tournament id maps to its events in document order.
     * It is replaced whenever a liveGames or upcomingGames element opens.
     */
    private LinkedHashMap<String,ArrayList<Games>> games = new LinkedHashMap<String,ArrayList<Games>>();
    /**
     * Read once when the parser is created, so MyApplication must already hold the team-term map
     * under this key before construction.
     */
    private LinkedHashMap<String,TeamTerms> teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
    /**
     * Tournament id of the most recent new group. It lets consecutive events of the same
     * tournament be appended without a key lookup.
     */
    String lastTournamentId = "";
    /**
     * Spare empty list that is handed to the next new tournament key, then replaced, so no two
     * keys share a list.
     */
    private ArrayList<Games> clubMatches = new ArrayList<Games>();
    String matchState = "match_state";
    String awayScore = "awayScore";
    String homeScore = "homeScore";
    /**
     * Section tag copied into each event: 1 inside liveGames, 2 inside upcomingGames, and -1
     * before either has been seen.
     */
    int flag = -1;
    /**
     * Parses the whole string in one pass; the result holds at most the single "upcomingGames"
     * entry written by endElement.
     */
    public LinkedHashMap<String,LinkedHashMap<String,ArrayList<Games>>> parseXml(StringBuffer str){
        allGames = new LinkedHashMap<String,LinkedHashMap<String,ArrayList<Games>>>();
        try{
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            XMLReader xr = sp.getXMLReader();
            // do not resolve external entities from the downloaded document
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            xr.setContentHandler(this);

            // The handler callbacks run synchronously inside this call, so allGames is complete
            // when it returns.
            xr.parse(new InputSource(new StringReader(new String(str))));
        }catch (Exception e) {
            // Any failure, including a number or lookup error thrown from startElement, stops the
            // parse here; whatever was filed before that point is still returned.
            e.printStackTrace();
        }

        return allGames;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

        if(sb != null){
            for (int i = start; i < start + length; i++) {
                sb.append(ch[i]);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        localName.trim();
        // Only the upcomingGames section is copied into the result, and only when it holds at
        // least one tournament group.
        if (localName.equals("upcomingGames")) {
            if(games.size()>0){
                allGames.put("upcomingGames",games);
            }
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        Games nGames;
        // Each section opens with an empty grouping and no previous tournament, so its groups
        // never mix with those of the other section.
        if (localName.equals("liveGames")) {
            games = new LinkedHashMap<String,ArrayList<Games>>();
            lastTournamentId = "";
            flag = 1;
        }
        if (localName.equals("upcomingGames")) {
            games = new LinkedHashMap<String,ArrayList<Games>>();
            lastTournamentId = "";
            flag = 2;
        }

        // Every attribute is optional; a missing one leaves that field of the Games at its
        // default.
        if (localName.equals("Events")) {
            nGames = new Games();
            String lId = "";
            if (attributes.getValue("tournament_id") !=null){
                lId =  attributes.getValue("tournament_id");
                nGames.setTournamentId(attributes.getValue("tournament_id"));

                // The section flag is set only when tournament_id is present, which is also the
                // only case in which the event gets stored.
                nGames.setFlag(flag);

            }
            if (attributes.getValue(matchState)!=null){
                nGames.setMatchState(attributes.getValue(matchState));
            }
            if (attributes.getValue(homeScore)!=null){
                nGames.setHomeScore(attributes.getValue(homeScore));
            }
            if (attributes.getValue(awayScore)!=null){
                nGames.setAwayScore(attributes.getValue(awayScore));
            }
            if (attributes.getValue("outcome1")!=null){
                nGames.setHomeOdd(attributes.getValue("outcome1"));
            }
            if (attributes.getValue("outcomeX")!=null){
                nGames.setxOdd(attributes.getValue("outcomeX"));
            }
            if (attributes.getValue("outcome2")!=null){
                nGames.setAwayOdd(attributes.getValue("outcome2"));
            }
            if (attributes.getValue("percent1")!=null){
                nGames.setPercentHome(attributes.getValue("percent1"));
            }
            if (attributes.getValue("percentX")!=null){
                nGames.setPercentX(attributes.getValue("percentX"));
            }
            if (attributes.getValue("percent2")!=null){
                nGames.setPercentAway(attributes.getValue("percent2"));
            }
            if (attributes.getValue("match_id")!=null){
                // match_id must be a decimal integer; anything else throws NumberFormatException
                // and ends the whole parse.
                nGames.setMatchID(Integer.parseInt(attributes.getValue("match_id")));
                attributes.getValue("match_id");
            }

            if (attributes.getValue("homeID") != null){
                nGames.setHomeID(attributes.getValue("homeID"));
                // Each homeID and awayID must be a key in the team-term map, otherwise get returns
                // null and the call throws, ending the parse.
                nGames.setHomeName(teamTerms.get(attributes.getValue("homeID")).getTerm());
                nGames.setHomeShortName(teamTerms.get(attributes.getValue("homeID")).getShortName());
            }
            if (attributes.getValue("awayID") != null){
                nGames.setAwayID(attributes.getValue("awayID"));
                nGames.setAwayName(teamTerms.get(attributes.getValue("awayID")).getTerm());
                nGames.setAwayShortName(teamTerms.get(attributes.getValue("awayID")).getShortName());
            }
            if (attributes.getValue("dtime") != null){
                // If dtime does not match yyyy-MM-dd HH:mm:ss in the default time zone, the event
                // keeps the time at which it was parsed.
                Date convetedDate = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    convetedDate = dateFormat.parse(attributes.getValue("dtime"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                nGames.setDtime(convetedDate);
            }
            // Files the event under its tournament. For ids A, A, B, A: the first A creates a
            // list, the second A matches lastTournamentId and is appended, B creates a list and
            // becomes last, and the final A is found by containsKey, giving A=[1,2,4] and B=[3].
            if (attributes.getValue("tournament_id")!=null){
                if(lId.equals(lastTournamentId)){
                    //if there are other matches
                    games.get(lId).add(nGames);
                }else{
                    //if it is new tournament ID
                    if(lId.equals(lastTournamentId)){

                    }else{
                        if(games.containsKey(lId)){
                            games.get(lId).add(nGames);
                        }else{
                            // The spare list becomes this key's list and a new spare replaces it,
                            // so later keys get their own list.
                            games.put(lId,clubMatches);
                            clubMatches = new ArrayList<Games>();
                            games.get(lId).add(nGames);
                            lastTournamentId = lId;
                        }

                    }

                }

            }
        }


    }
}
