/*
 * Reads the user's bet history XML with a SAX handler and stores the results in Settings and in
 * MyApplication. ParseUserBets starts the parse, and startElement collects one UserBet per Events
 * element along with the wallet, bonus and won, lost and push counts. When meritum closes,
 * endElement publishes the bet list and match-id map. A meritum element must open before any bet
 * attributes appear, because it creates the collections that later elements fill.
 */
package com.torlavia.download.parsers;

import android.content.Context;
import android.util.Log;

import com.torlavia.fantasygame.UserBet;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.pojo.TournamentTerms;
import com.torlavia.pojo.TournamentUnique;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;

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

public class ParseUserBets extends DefaultHandler {

    /**
     * Bets that carried an is_history attribute, in document order. It is published to
     * MyApplication when meritum closes.
     */
    private ArrayList<UserBet> userBets;
    /**
     * Match id mapped to itself, used as a set of ids the user has bet on; repeated ids collapse
     * to one entry.
     */
    private LinkedHashMap<String, String> betMatchIds;
    /**
     * The bet being filled in. Each Events element replaces it, and any later element's bet
     * attributes write into it.
     */
    private UserBet userBet;
    private final StringBuilder sb = null;
    /**
     * Kept so the SAX callbacks can write to Settings.
     */
    private Context context;


    /**
     * Becomes true once a BetResult element carries a win, lost or push value.
     */
    boolean hasBets=false;
    /**
     * Parses synchronously, so every Settings write and MyApplication update has already happened
     * when this returns.
     */
    public void ParseUserBets(StringBuffer str,Context context){
        hasBets=false;
        this.context = context;

        try{
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // do not resolve external entities from the downloaded document
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xr.setContentHandler(this);
            xr.parse(new InputSource(new StringReader(new String(str))));
            // With no result counts in the response, the stored won, lost and draw counts are set
            // to "0" instead of keeping older values; this is skipped when the parse throws.
            if(!hasBets){
                Settings.setUserWonGames(context,"0");
                Settings.setUserLostGames(context,"0");
                Settings.setUserDrawGames(context,"0");

            }
        }catch (Exception e) {
            // A failure here also skips the zero-reset above, and bets parsed before the failure
            // are not published because meritum never closed.
            e.printStackTrace();
        }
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
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Resets both collections for each meritum element, so only the last one's bets are
        // published.
        if (localName.equals("meritum")) {
            this.userBets = new ArrayList<UserBet>();
            betMatchIds = new LinkedHashMap<String, String>();
        }
        if (localName.equals("Events")) {
            // A new object per Events element keeps the attributes of one bet from carrying over
            // to the next.
            userBet = new UserBet();
        }
        // Wallet and bonus values are parsed as floats; a non-numeric value throws and ends the
        // parse.
        if(localName.equals("Wallet")){
            if (attributes.getValue("user_wallet") != null) {
                Log.i("wallet_given_by_server", attributes.getValue("user_wallet"));
                Settings.setWallet(this.context,Float.parseFloat(attributes.getValue("user_wallet")));
            }
            if (attributes.getValue("wallet_bonus") != null) {
                Log.i("bonus_given_by_server", attributes.getValue("wallet_bonus"));
                Settings.setBonusAmount(context, Float.parseFloat(attributes.getValue("wallet_bonus")));
            }
        }
        // The checks below run on every element, not just Events, so any element with these
        // attributes updates the current bet.
        if (attributes.getValue("match_id")!=null){
            userBet.setMatchId(attributes.getValue("match_id"));
            betMatchIds.put(attributes.getValue("match_id"), attributes.getValue("match_id"));
        }
        if (attributes.getValue("bet_value")!=null){
            userBet.setBetValue(attributes.getValue("bet_value"));
        }
        if (attributes.getValue("bet_odd")!=null){
            userBet.setBetOdd(attributes.getValue("bet_odd"));
        }
        if (attributes.getValue("bet_win")!=null){
            userBet.setBetWin(attributes.getValue("bet_win"));
        }
        if (attributes.getValue("bet_result")!=null){
            userBet.setBetResult(attributes.getValue("bet_result"));
        }
        if (attributes.getValue("bet_amount")!=null){
            userBet.setBetAmount(attributes.getValue("bet_amount"));
        }
        if (attributes.getValue("is_history")!=null){
            userBet.setIsHistory(Integer.parseInt(attributes.getValue("is_history")));
            // The bet is added as soon as is_history is seen; attributes checked later in this
            // method still reach it because the list holds the same object.
            userBets.add(userBet);
        }
        if (attributes.getValue("home_score") != null){
            userBet.setHomeScore(attributes.getValue("home_score"));
        }
        if (attributes.getValue("away_score") != null){
            userBet.setAwayScore(attributes.getValue("away_score"));
        }
        if (attributes.getValue("match_date") != null){
            Date convetedDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                convetedDate = dateFormat.parse(attributes.getValue("match_date"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            userBet.setMatchTime(convetedDate);
        }
        if (attributes.getValue("home_team_id") != null){
            userBet.setHomeTeamId(attributes.getValue("home_team_id"));
            // home_team_id and away_team_id must be keys in the team-term map held by
            // MyApplication; a missing id makes getTerm throw and stops the parse.
            LinkedHashMap<String,TeamTerms> teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
            userBet.setHomeTeamName(teamTerms.get(attributes.getValue("home_team_id")).getTerm());
        }

        if (attributes.getValue("away_team_id") != null){
            userBet.setAwayTeamId(attributes.getValue("away_team_id"));
            LinkedHashMap<String,TeamTerms> teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
            userBet.setAwayTeamName(teamTerms.get(attributes.getValue("away_team_id")).getTerm());
        }
        if (attributes.getValue("bet_percent") != null){
            userBet.setBetPercent(attributes.getValue("bet_percent"));
        }
        // The name is looked up first by the unique tournament id. If that id is not in the map,
        // tournament_id replaces the stored id and its term is used instead; without
        // unique_tournament_id, tournament_id is never read.
        if (attributes.getValue("unique_tournament_id") != null){
            userBet.setTournamentId(attributes.getValue("unique_tournament_id"));
            if(((LinkedHashMap<String,TournamentUnique>)MyApplication.getInstance().get("stringTournamentUniqueLinkedHashMap"))
                    .get(attributes.getValue("unique_tournament_id")) != null){
                userBet.setTournamentName(((LinkedHashMap<String,TournamentUnique>)MyApplication.getInstance().get("stringTournamentUniqueLinkedHashMap"))
                        .get(attributes.getValue("unique_tournament_id")).getTerm());
            }else{
                if (attributes.getValue("tournament_id") != null) {
                    userBet.setTournamentId(attributes.getValue("tournament_id"));
                    if(((LinkedHashMap<String,TournamentTerms>)MyApplication.
                            getInstance().get("tournamentTermses")).get(attributes.getValue("tournament_id")) != null){
                        userBet.setTournamentName(((LinkedHashMap<String,TournamentTerms>)MyApplication.
                                getInstance().get("tournamentTermses")).get(attributes.getValue("tournament_id")).getTerm());
                        Log.i("copa:",((LinkedHashMap<String,TournamentTerms>)MyApplication.
                                getInstance().get("tournamentTermses")).get(attributes.getValue("tournament_id")).getTerm());

                    }
                }
            }
        }
        // The counts are stored as the raw attribute strings. Any one of them marks hasBets and so
        // prevents the reset to "0".
        if(localName.equals("BetResult")){
            if (attributes.getValue("win") != null) {
                Settings.setUserWonGames(context,attributes.getValue("win"));
                hasBets=true;
            }
            if (attributes.getValue("lost") != null) {
                Settings.setUserLostGames(context,attributes.getValue("lost"));
                hasBets=true;
            }
            if (attributes.getValue("push") != null) {
                Settings.setUserDrawGames(context,attributes.getValue("push"));
                hasBets=true;
            }
        }
    }
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equals("meritum")) {
            // The count is the number of bets listed in this response.
            Settings.setNumberUserBets( context,String.valueOf(this.userBets.size()));
            MyApplication.getInstance().set("userBets", this.userBets);
            MyApplication.getInstance().set("betMatchIds",betMatchIds);
        }
    }
}
