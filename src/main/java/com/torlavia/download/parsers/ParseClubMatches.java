/*
 * Parses a match-list XML feed into ClubMatch objects grouped by tournament id. Team names come
 * from a team-term map held in MyApplication, and scores are applied to matches already read.
 * parseXmlFile runs the SAX parse with this object as handler and lets parse errors reach the
 * caller. It returns the trimmed text of the response element, or null if there is none. When
 * meritum closes, the group map is stored under Constants.clubsMatchesGroups. A score element
 * updates only matches read before it.
 */
package com.torlavia.download.parsers;

import android.content.Context;

import com.torlavia.pojo.ClubMatch;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ParseClubMatches extends DefaultHandler {
	private String response;
	StringBuilder sb;
	/**
	 * Maps tournament id to its matches. Its order follows the first appearance of each
	 * tournament.
	 */
	private LinkedHashMap<String, ArrayList<ClubMatch>> clubMatchesGroups;
	/**
	 * Spare empty list, handed to the next new tournament group and then replaced.
	 */
	private ArrayList<ClubMatch> clubMatches;
	/**
	 * Tournament id of the most recently created group. It is a shortcut for runs of matches from
	 * the same tournament.
	 */
	String lastTournamentId;
	private LinkedHashMap<String, TeamTerms> teamTerms;
	private Context context;

	public ParseClubMatches(Context context) {
		sb = null;
		clubMatchesGroups = new LinkedHashMap<String, ArrayList<ClubMatch>>();
		clubMatches = new ArrayList<ClubMatch>();
		lastTournamentId = "";

		// Read once, at construction. Every home_team and away_team id in the feed must be a key
		// of this map.
		teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
		this.context = context;

	}

	public String parseXmlFile(StringBuffer data) throws Exception {
		XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		// do not resolve external entities from the downloaded XML
		xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		xr.setContentHandler(this);
		xr.parse(new InputSource(new StringReader(new String(data))));
		return response;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (sb != null) {
			for (int i = start; i < start + length; i++) {
				sb.append(ch[i]);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (localName.equals("response")) {
			response = sb.toString().trim();
		} else if (localName.equals("meritum")) {

			MyApplication.getInstance().set(Constants.clubsMatchesGroups, clubMatchesGroups);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		sb = new StringBuilder();
		if (localName.equals("match")) {

			ClubMatch clubMatch = new ClubMatch();
			String tournamentIdTemp = "";
			String matchIdTemp = "";

			if (attributes.getValue("tournament_id") != null) {
				tournamentIdTemp = attributes.getValue("tournament_id");
				clubMatch.setTournamentId(attributes.getValue("tournament_id"));
			}

			if (attributes.getValue("match_id") != null) {
				clubMatch.setMatchId(attributes.getValue("match_id"));
				matchIdTemp = attributes.getValue("match_id");
			}

			if (attributes.getValue("home_team") != null) {
				clubMatch.setHomeTeamId(attributes.getValue("home_team"));
				clubMatch.setHomeTeamName(teamTerms.get((attributes.getValue("home_team"))).getTerm());
			}

			if (attributes.getValue("away_team") != null) {
				clubMatch.setAwayTeamId(attributes.getValue("away_team"));
				clubMatch.setAwayTeamName(teamTerms.get((attributes.getValue("away_team"))).getTerm());
			}

			// If the date cannot be parsed, the error is printed and the match keeps the current
			// time instead.
			if (attributes.getValue("match_date") != null) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				Date date = new Date();

				try {
					date = (java.util.Date) formatter.parse(attributes.getValue("match_date"));

				} catch (ParseException e) {
					e.printStackTrace();
				}

				clubMatch.setMatchDate(date);

			}

			// Matches without tournament_id are built but never stored. Example: tournaments
			// arrive as 7, 7, 9, 7. The first 7 differs from the empty lastTournamentId and is
			// new, so it takes the spare list and lastTournamentId becomes 7. The second 7 takes
			// the shortcut. 9 opens a new group. The last 7 differs from 9 but is already a key,
			// so it joins the existing 7 group and lastTournamentId stays 9.
			if (attributes.getValue("tournament_id") != null) {

				if (tournamentIdTemp.equals(lastTournamentId)) {
					clubMatchesGroups.get(tournamentIdTemp).add(clubMatch);

				} else if (!(tournamentIdTemp.equals(lastTournamentId))) {

					if (clubMatchesGroups.containsKey(tournamentIdTemp)) {
						clubMatchesGroups.get(tournamentIdTemp).add(clubMatch);
					} else {
						clubMatchesGroups.put(tournamentIdTemp, clubMatches);

						clubMatches = new ArrayList<ClubMatch>();

						clubMatchesGroups.get(tournamentIdTemp).add(clubMatch);

						lastTournamentId = tournamentIdTemp;
					}
				}
			}
		}

		if (localName.equals("score")) {

			if (attributes.getValue("match_id") != null) {

				// Scans every group and sets scores on every match with this match_id. A missing
				// score attribute leaves that score as it was.
				for (Map.Entry<String, ArrayList<ClubMatch>> entry : clubMatchesGroups.entrySet()) {
					  String key = entry.getKey();
					  ArrayList<ClubMatch> clubMatches =  entry.getValue();
					  
					  for(int i = 0;i < clubMatches.size();i++){
						  if( clubMatches.get(i).getMatchId().equals(attributes.getValue("match_id"))){
							  if(attributes.getValue("home_score")!=null){
								  clubMatches.get(i).setHomeScore(attributes.getValue("home_score"));
							  }
							  
							  if(attributes.getValue("away_score")!=null){
								  clubMatches.get(i).setAwayScore(attributes.getValue("away_score"));
							  }
							  
						  }
					  }

				}

			}

		}

	}
}
