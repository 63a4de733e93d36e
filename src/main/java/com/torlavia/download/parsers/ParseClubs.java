/*
 * Parses a team-list XML feed into Club objects and stores the list in MyApplication under
 * Constants.clubs when the Teams element closes. parseXmlFile runs the SAX parse with this object
 * as handler and lets parse errors reach the caller. It returns the trimmed text of the response
 * element, or null if there is none.
 */
package com.torlavia.download.parsers;

import android.content.Context;

import com.torlavia.pojo.Club;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ParseClubs extends DefaultHandler {
	private String response;
	StringBuilder sb;
	/**
	 * Created once per instance. A second parse with the same instance appends to this list, which
	 * is the same one already stored.
	 */
	private ArrayList<Club> clubs;
	private Context context;

	public ParseClubs(Context context) {
		sb = null;
		
		clubs = new ArrayList<Club>(); 
		this.context = context;

	}

	public String parseXmlFile(StringBuffer data) throws Exception {

		XMLReader xr = SAXParserFactory.newInstance().newSAXParser()
				.getXMLReader();
		// do not resolve external entities from the downloaded XML
		xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		xr.setContentHandler(this);
		xr.parse(new InputSource(new StringReader(new String(data))));
 
		return response;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (sb != null) {
			for (int i = start; i < start + length; i++) {
				sb.append(ch[i]);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("response")) {
			response = sb.toString().trim();
		} else if (localName.equals("Teams")) {
			
				MyApplication.getInstance().set(Constants.clubs,
						clubs);
			
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Resetting here means endElement reads only the text after the latest start tag.
		sb = new StringBuilder();

		if (localName.equals("team")) {
			Club club = new Club();

			if (attributes.getValue("tid") != null) {
				club.setTid(attributes.getValue("tid"));
			}

			if (attributes.getValue("team_id") != null) {
				club.setTeamId(attributes.getValue("team_id"));
			}

			if (attributes.getValue("team_name") != null) {
				club.setTeamName(attributes.getValue("team_name"));
			}

			// Only teams with a team_name are kept. tid and team_id stay unset when their
			// attributes are absent.
			if (attributes.getValue("team_name") != null) {
				clubs.add(club);
			}

		}

	}
}
