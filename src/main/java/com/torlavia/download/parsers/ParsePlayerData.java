/*
 * Parses player statistics XML into a map of PlayerDetail entries keyed by stats type and entry
 * ID. A stats_type on a playerPersonal or playerStatistics element becomes the current type, and
 * each later player element with a value attribute is stored under "type-entry_id". The map is
 * created once in the constructor and returned by parseXmlFile, so repeated parses on one instance
 * add to the same map.
 */
package com.torlavia.download.parsers;

import android.content.Context;

import com.torlavia.pojo.PlayerDetail;
import com.torlavia.pojo.StatsTerms;
import com.torlavia.settings.MyApplication;

import java.io.StringReader;
import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ParsePlayerData extends DefaultHandler {

	/**
	 * Keys keep insertion order; a later player with the same key replaces the value but keeps the
	 * first position.
	 */
	private LinkedHashMap<String, PlayerDetail> playerDetails;
	StringBuilder sb = null;
	/**
	 * Current section type. It starts empty, so a player before any section gets a key such as
	 * "-7".
	 */
	private String tempStatsType = "";
	private String response;
	private LinkedHashMap<String, StatsTerms> statsTerms;
	private Context context;

	@SuppressWarnings("unchecked")
	public ParsePlayerData(Context conf) {
		this.context = conf;
		playerDetails = new LinkedHashMap<String, PlayerDetail>();
		statsTerms =  (LinkedHashMap<String, StatsTerms>) MyApplication.getInstance().get("statTerms");
	}
	public LinkedHashMap<String, PlayerDetail> parseXmlFile(final StringBuffer response) throws Exception {
		final SAXParserFactory spf = SAXParserFactory.newInstance();
		final SAXParser sp = spf.newSAXParser();
		final XMLReader xr = sp.getXMLReader();
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException ignored) {
			// feature not supported by this parser
		}
		xr.setContentHandler(this);
		// Parse errors propagate to the caller instead of being caught here.
		xr.parse(new InputSource(new StringReader(new String(response))));

		return playerDetails;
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

	@Override
	public void endElement(final String uri, final String localName,
			final String qName) throws SAXException {
		if (localName.equals("response")) {
			response = sb.toString().trim();
		} else if (localName.equals("Teams")) {
		}
	}

	@Override
	public void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes)
			throws SAXException {
		// Reset at every start tag, so characters gathers only the text after the most recent
		// start tag.
		sb = new StringBuilder();
		if (localName.equals("playerPersonal")
				&& attributes.getValue("stats_type") != null) {
			tempStatsType = attributes.getValue("stats_type");
		}
		if (localName.equals("playerStatistics")
				&& attributes.getValue("stats_type") != null) {
			tempStatsType = attributes.getValue("stats_type");// Reset stat type
		}
		if (localName.equals("player")) {
			PlayerDetail currentPlayer = new PlayerDetail();
			// The player's own stats_type overrides the inherited one on the object, but the key
			// still uses the section type: section "goals", player "assists" and entry 7 give key
			// "goals-7" with stats type "assists".
			currentPlayer.setStatsType(tempStatsType);
			if (attributes.getValue("stats_type") != null)
				currentPlayer.setStatsType(attributes.getValue("stats_type"));
			if (attributes.getValue("entry_id") != null)
				currentPlayer.setEntryId(attributes.getValue("entry_id"));
			if (attributes.getValue("value") != null) {
				currentPlayer.setValue(attributes.getValue("value"));
			}
			// Players without a value attribute are dropped; a missing entry_id yields a key
			// ending in "-null".
			if (attributes.getValue("value") != null) {
				currentPlayer.setDetailName(tempStatsType + "-"
						+ attributes.getValue("entry_id"));
				playerDetails.put(tempStatsType + "-"
						+ attributes.getValue("entry_id"), currentPlayer);
			}
		}
	}

}
