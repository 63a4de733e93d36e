/*
 * Turns a live-score XML response into one ordered list of Games objects and publishes it through
 * the MyApplication store. Each ParseScores overload resets the list and runs a SAX parse with
 * this object as the handler. startElement tracks which section (historyGames, liveGames or
 * upcomingGames) was opened last and turns each Events element into a Games entry tagged 0, 1 or
 * 2. When the closing meritum element arrives, endElement stores the list under a key chosen by
 * saveHomeMatchesOnly. Nothing is stored if parsing fails before that tag.
 */
package com.torlavia.download.parsers;

import com.torlavia.pojo.AppTerm;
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

public class ParseLiveScores extends DefaultHandler {

	/**
	 * Games in document order, with the section flags set in startElement; each ParseScores call
	 * replaces it with a new list.
	 */
	private ArrayList<Games> historyGames = new ArrayList<>();
	private final StringBuilder sb = null;
	/**
	 * Section marker read by startElement: 0 after historyGames, 1 after liveGames, 2 after
	 * upcomingGames. It starts at 0 and is not reset between parses, so Events before any section
	 * tag take the flag of the last section seen, or 0 on a fresh instance.
	 */
	private int temp = 0;
	private LinkedHashMap<String, TeamTerms> teamTerms;
	private LinkedHashMap<String, AppTerm> appTerms;
	/**
	 * Chooses the store key, and whether the separator is inserted, when meritum closes. Only the
	 * three-argument overload sets it, so the one-argument overload keeps the last value, which is
	 * false on a fresh instance.
	 */
	private boolean saveHomeMatchesOnly = false;

	public ParseLiveScores() {
	}

	@SuppressWarnings("unchecked")
	public void ParseScores(final StringBuffer response) {
		// Resets only the list; saveHomeMatchesOnly and appTerms keep whatever a previous
		// three-argument call left in them.
		historyGames = new ArrayList<>();
		try {
			final SAXParserFactory spf = SAXParserFactory.newInstance();
			final SAXParser sp = spf.newSAXParser();
			final XMLReader xr = sp.getXMLReader();
			// The entity features and the handler must be set before parse starts; the handler is
			// this object, so its fields hold the parse state.
			disableExternalEntities(xr);
			xr.setContentHandler(this);
			xr.parse(new InputSource(new StringReader(new String(response))));

		} catch (final Exception e) {
			// Any failure, such as malformed XML, a non-numeric match_id or a team ID missing from
			// the team map, ends the parse here. The list keeps the games added so far, but it is
			// published only if meritum had already closed.
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void ParseScores(final StringBuffer response,
							LinkedHashMap<String, TeamTerms> teamTermsIn, boolean flag) {
		teamTerms = teamTermsIn;
		saveHomeMatchesOnly = flag;
		// Like the one-argument overload, this overload replaces the list with a new list.
		historyGames = new ArrayList<>();
		try {
			// The cast is unchecked; a value of another type under this key throws
			// ClassCastException, which the catch below reports.
			appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

			final SAXParserFactory spf = SAXParserFactory.newInstance();
			final SAXParser sp = spf.newSAXParser();
			final XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			xr.setContentHandler(this);
			xr.parse(new InputSource(new StringReader(new String(response))));

		} catch (final Exception e) {
			// Same handling as the one-argument overload: the parse stops at the first failure,
			// and the store keeps its previous value unless meritum closed first.
			e.printStackTrace();
		}

	}

	/*
	 * Keeps the reader from resolving external entities, where supported
	 */
	private void disableExternalEntities(XMLReader xr) {
		// Both features are set inside one try, so if the parser rejects the first one, the second
		// is never set.
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException ignored) {
			// feature not supported by this parser
		}
	}

	@Override
	public void characters(final char[] ch, final int start, final int length)
			throws SAXException {
		if (sb != null) {
			for (int i = start; i < start + length; i++) {
				sb.append(ch[i]);
			}
		}
	}

	private void addHeaders() {
		int previous_Type_flag = -1;
		for (int i = 0; i < historyGames.size(); i++) {
			if (historyGames.get(i).getFlag() != previous_Type_flag) {
				switch (historyGames.get(i).getFlag()) {
					case 0:
						if (appTerms.get("lsdFinishedGamesHeader") == null)
							addHeaderToList("últimos resultados", i);
						else
							addHeaderToList(
									appTerms.get("lsdFinishedGamesHeader")
											.getTerm(), i);
						i++;
						break;
					case 1:
						if (appTerms.get("lsdLiveGamesHeader") == null)
							addHeaderToList("jogos ao vivo", i);
						else
							addHeaderToList(appTerms
									.get("lsdLiveGamesHeader").getTerm(), i);
						i++;
						break;
					case 2:
						if (appTerms.get("lsdUpcomingGamesHeader") == null)
							addHeaderToList("próximos jogos", i);
						else
							addHeaderToList(appTerms
									.get("lsdUpcomingGamesHeader").getTerm(), i);
						i++;
						break;
					default:
						break;
				}
			}
			previous_Type_flag = historyGames.get(i).getFlag();
		}
	}

	/*
	 * Add header to list header flag is 4
	 */
	private void addHeaderToList(String headerText, int i) {
		Games header = new Games();
		header.setFlag(4);
		header.setHeaderText(headerText);
		historyGames.add(i, header);
	}

	@Override
	public void endElement(final String uri, final String localName,
						   final String qName) throws SAXException {

		// Elements are matched on trimmed local names only, without regard to the namespace URI.
		final String name = localName.trim();
		// The list is published only here, so a response without a meritum end tag leaves the
		// store unchanged.
		if (name.equals("meritum")) {
			if (!saveHomeMatchesOnly) {
				// insert a separator entry (flag 3) before the first upcoming game
				for (int i = 0; i < historyGames.size(); i++) {
					// Flags [0, 1, 2, 2] become [0, 1, 3, 2, 2]. The break stops after the first
					// match, so at most one separator is added, and none is added when there is no
					// upcoming game.
					if (historyGames.get(i).getFlag() == 2) {
						Games g = new Games();
						g.setFlag(3);
						historyGames.add(i, g);
						break;
					}
				}
				// Stores this list instance itself, not a copy.
				MyApplication.getInstance().set("livescoreGames", historyGames);
			} else {
				// Home-only mode skips the separator and stores a copy, so the next parse on
				// this instance cannot change it.
				MyApplication.getInstance().set("historyAndUpcomingGames",
						new ArrayList<>(this.historyGames));
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void startElement(final String uri, final String localName,
							 final String qName, final Attributes attributes)
			throws SAXException {
		// Section tags only set temp; the section opened last decides an Events element's flag and
		// which attributes are read.
		final String name = localName.trim();
		if (name.equals("historyGames")) {
			temp = 0;
		} else if (name.equals("liveGames")) {
			temp = 1;
		} else if (name.equals("upcomingGames")) {
			temp = 2;
		} else if (name.equals("Events") && temp == 0) {
			Games g = new Games();
			g.setFlag(0);
			// Integer.parseInt throws NumberFormatException on a non-numeric match_id, which
			// aborts the whole parse in ParseScores.
			if (attributes.getValue("match_id") != null)
				g.setMatchID(Integer.parseInt(attributes.getValue("match_id")));
			if (attributes.getValue("homeID") != null) {
				g.setHomeID(attributes.getValue("homeID"));
				// Names come from the application-wide teamTermses map, not the teamTerms field.
				// For an ID absent from that map, get returns null and the getTerm call throws,
				// which ends the parse.
				g.setHomeName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("homeID")).getTerm());
				g.setHomeShortName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("homeID")).getShortName());
			}
			if (attributes.getValue("awayID") != null) {
				g.setAwayID(attributes.getValue("awayID"));
				g.setAwayName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("awayID")).getTerm());
				g.setAwayShortName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("awayID")).getShortName());
			}

			// dtime is expected as yyyy-MM-dd HH:mm:ss. The parsed value goes to setDtime and its
			// re-formatted text goes to setDate, while day and month come from the date returned
			// by DateConverterUtil.
			if (attributes.getValue("dtime") != null) {

				// Default used if parsing fails: the current time is stored as dtime, the date
				// string stays null, and day and month are not set.
				Date startDate = new Date();
				SimpleDateFormat originalFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String myFinalFormattedDate = null;
				try {
					startDate = originalFormat.parse(attributes
							.getValue("dtime"));
					SimpleDateFormat targetFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					myFinalFormattedDate = targetFormat.format(startDate);
					Date convertedDate = DateConverterUtil
							.convertDateWithTimezoneToDate(myFinalFormattedDate);
					Calendar c = Calendar.getInstance();
					c.setTime(convertedDate);
					// Calendar months start at 0, hence the +1. Example: a converted date of 5
					// March gives MONTH 2 and DAY_OF_MONTH 5, stored as "03" and "05".
					int month = c.get(Calendar.MONTH) + 1;
					int dayInMonth = c.get(Calendar.DAY_OF_MONTH);
					String sDayInMonth = dayInMonth < 10 ? "0"
							+ String.valueOf(dayInMonth) : String
							.valueOf(dayInMonth);
					String sMonth = month < 10 ? "0" + String.valueOf(month)
							: String.valueOf(month);
					g.setDayInMonth(sDayInMonth);
					g.setMonthInYear(sMonth);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				g.setDate(myFinalFormattedDate);
				g.setDtime(startDate);
			}

			// Entries from the historyGames section keep only scores; no minute, state, odds or
			// percentages are read.
			if (attributes.getValue("homeScore") != null)
				g.setHomeScore(attributes.getValue("homeScore"));
			if (attributes.getValue("awayScore") != null)
				g.setAwayScore((attributes.getValue("awayScore")));
			historyGames.add(g);

		} else if (name.equals("Events") && temp == 1) {
			// Live entries read the same team and date data as above, plus hour and minute, the
			// match minute, match state, scores and odds.
			Games g = new Games();
			g.setFlag(1);
			if (attributes.getValue("match_id") != null)
				g.setMatchID(Integer.parseInt(attributes.getValue("match_id")));
			if (attributes.getValue("homeID") != null) {
				g.setHomeID(attributes.getValue("homeID"));
				g.setHomeName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("homeID")).getTerm());
				g.setHomeShortName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("homeID")).getShortName());
			}
			if (attributes.getValue("awayID") != null) {
				g.setAwayID(attributes.getValue("awayID"));
				g.setAwayName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("awayID")).getTerm());
				g.setAwayShortName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("awayID")).getShortName());
			}
			if (attributes.getValue("dtime") != null) {
				Date startDate = new Date();
				SimpleDateFormat originalFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String myFinalFormattedDate = null;
				try {
					startDate = originalFormat.parse(attributes
							.getValue("dtime"));
					SimpleDateFormat targetFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					myFinalFormattedDate = targetFormat.format(startDate);
					Date convertedDate = DateConverterUtil
							.convertDateWithTimezoneToDate(myFinalFormattedDate);
					Calendar c = Calendar.getInstance();
					c.setTime(convertedDate);
					int month = c.get(Calendar.MONTH) + 1;
					int dayInMonth = c.get(Calendar.DAY_OF_MONTH);
					String sDayInMonth = dayInMonth < 10 ? "0"
							+ String.valueOf(dayInMonth) : String
							.valueOf(dayInMonth);
					String sMonth = month < 10 ? "0" + String.valueOf(month)
							: String.valueOf(month);

					// Hour and minute are padded the same way: 9:07 in the converted date gives
					// "09" and "07".
					int minuteOfHour = c.get(Calendar.MINUTE);
					int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
					String sMinuteOfHour = minuteOfHour < 10 ? "0"
							+ String.valueOf(minuteOfHour) : String
							.valueOf(minuteOfHour);
					String sHourOfDay = hourOfDay < 10 ? "0"
							+ String.valueOf(hourOfDay) : String
							.valueOf(hourOfDay);
					g.setMinuteOfHour(sMinuteOfHour);
					g.setHourOfDay(sHourOfDay);
					g.setDayInMonth(sDayInMonth);
					g.setMonthInYear(sMonth);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				g.setDtime(startDate);

				g.setDate(myFinalFormattedDate);
			}

			// Attribute strings are stored unparsed, so any text value is accepted here.
			if (attributes.getValue("min") != null)
				g.setMin(attributes.getValue("min"));// min
			if (attributes.getValue("match_state") != null)
				g.setMatchState(attributes.getValue("match_state"));
			if (attributes.getValue("homeScore") != null)
				g.setHomeScore(attributes.getValue("homeScore"));
			if (attributes.getValue("awayScore") != null)
				g.setAwayScore(attributes.getValue("awayScore"));

			if (attributes.getValue("outcome1") != null)
				g.setHomeOdd(attributes.getValue("outcome1"));
			if (attributes.getValue("outcomeX") != null)
				g.setxOdd(attributes.getValue("outcomeX"));
			if (attributes.getValue("outcome2") != null)
				g.setAwayOdd(attributes.getValue("outcome2"));
			if (attributes.getValue("percent1") != null)
				g.setPercentHome(attributes.getValue("percent1"));
			if (attributes.getValue("percentX") != null)
				g.setPercentX(attributes.getValue("percentX"));
			if (attributes.getValue("percent2") != null)
				g.setPercentAway(attributes.getValue("percent2"));

			historyGames.add(g);
		} else if (name.equals("Events") && temp == 2) {
			// Upcoming entries read odds and percentages like live ones, but no scores, minute or
			// match state.
			Games g = new Games();
			g.setFlag(2);
			if (attributes.getValue("match_id") != null)
				g.setMatchID(Integer.parseInt(attributes.getValue("match_id")));
			if (attributes.getValue("homeID") != null) {
				g.setHomeID(attributes.getValue("homeID"));
				g.setHomeName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("homeID")).getTerm());
				g.setHomeShortName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("homeID")).getShortName());

			}

			if (attributes.getValue("awayID") != null) {
				g.setAwayID(attributes.getValue("awayID"));
				g.setAwayName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("awayID")).getTerm());
				g.setAwayShortName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses"))
						.get(attributes.getValue("awayID")).getShortName());
			}
			if (attributes.getValue("dtime") != null) {

				Date startDate = new Date();
				SimpleDateFormat originalFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String myFinalFormattedDate = null;
				try {
					startDate = originalFormat.parse(attributes
							.getValue("dtime"));
					SimpleDateFormat targetFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					myFinalFormattedDate = targetFormat.format(startDate);
					Date convertedDate = DateConverterUtil
							.convertDateWithTimezoneToDate(myFinalFormattedDate);
					Calendar c = Calendar.getInstance();
					c.setTime(convertedDate);
					int month = c.get(Calendar.MONTH) + 1;
					int dayInMonth = c.get(Calendar.DAY_OF_MONTH);
					String sDayInMonth = dayInMonth < 10 ? "0"
							+ String.valueOf(dayInMonth) : String
							.valueOf(dayInMonth);
					String sMonth = month < 10 ? "0" + String.valueOf(month)
							: String.valueOf(month);

					int minuteOfHour = c.get(Calendar.MINUTE);
					int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
					String sMinuteOfHour = minuteOfHour < 10 ? "0"
							+ String.valueOf(minuteOfHour) : String
							.valueOf(minuteOfHour);
					String sHourOfDay = hourOfDay < 10 ? "0"
							+ String.valueOf(hourOfDay) : String
							.valueOf(hourOfDay);
					g.setMinuteOfHour(sMinuteOfHour);
					g.setHourOfDay(sHourOfDay);
					g.setDayInMonth(sDayInMonth);
					g.setMonthInYear(sMonth);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				g.setDtime(startDate);
				g.setDate(myFinalFormattedDate);
			}

			if (attributes.getValue("outcome1") != null)
				g.setHomeOdd(attributes.getValue("outcome1"));
			if (attributes.getValue("outcomeX") != null)
				g.setxOdd(attributes.getValue("outcomeX"));
			if (attributes.getValue("outcome2") != null)
				g.setAwayOdd(attributes.getValue("outcome2"));
			if (attributes.getValue("percent1") != null)
				g.setPercentHome(attributes.getValue("percent1"));
			if (attributes.getValue("percentX") != null)
				g.setPercentX(attributes.getValue("percentX"));
			if (attributes.getValue("percent2") != null)
				g.setPercentAway(attributes.getValue("percent2"));

			historyGames.add(g);
		}
	}
}
