/*
 * Collects player IDs and names from players XML and publishes them through MyApplication.
 * startElement builds a PlayerStat for each player element that has a player_name. endElement
 * stores the list under Constants.playersStat when Players closes, and parseXmlFile returns the
 * trimmed text captured for the response element.
 */
package com.torlavia.download.parsers;

import android.content.Context;

import com.torlavia.pojo.PlayerStat;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ParsePlayers extends DefaultHandler {

    private ArrayList<PlayerStat> players;
    StringBuilder sb = null;
    private String response;
    private Context context;



    public ParsePlayers(Context conf){
        this.context  = conf;
        // Created once per instance and stored by reference, so a second parse appends to the list
        // already published.
        players = new ArrayList<>();
    }
    public String parseXmlFile(final StringBuffer response) throws Exception {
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
        // Exceptions from setup or parsing reach the caller; players added before a failure stay
        // in the list.
        xr.parse(new InputSource(new StringReader(new String(response))));

        // Null if no response element closed.
        return this.response;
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
            // sb holds the text read since the latest start tag, so for a response element without
            // children this is its own text.
            this.response = sb.toString().trim();
        } else if (localName.equals("Players")) {
            // Publishes on every Players end tag, so a document with several of them stores the
            // accumulated list each time.
            MyApplication.getInstance().set(Constants.playersStat, this.players);
        }
    }

    @Override
    public void startElement(final String uri, final String localName,
                             final String qName, final Attributes attributes)
            throws SAXException {
        sb = new StringBuilder();
        if (localName.equals("player")) {
            PlayerStat player = new PlayerStat();
            // player_id is optional; only player_name decides whether the object is kept.
            if (attributes.getValue("player_id") != null) {
                player.setPlayerId(attributes.getValue("player_id"));
            }
            if (attributes.getValue("player_name") != null) {
                player.setPlayerName(attributes.getValue("player_name"));
            }

            if (attributes.getValue("player_name") != null) {
                players.add(player);
            }
        }
    }

}
