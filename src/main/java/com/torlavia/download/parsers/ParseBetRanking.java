/*
 * Parses a betting-ranking XML feed into BetUsers objects and publishes them through
 * MyApplication's shared store. The ParseBetRanking method runs a SAX parse with this object as
 * handler. userRank attributes fill the registered user's record, each rankLine builds one ranked
 * user, and rankCount text sets the registered record's count. In mode 0, closing meritum stores
 * both results. extraDataParsing picks the mode: with 0, ranked users collect in a fresh list that
 * is published at the end; with 1, they are appended to the list already stored under
 * betuserslist.
 */
package com.torlavia.download.parsers;

import com.torlavia.pojo.BetUsers;
import com.torlavia.settings.MyApplication;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ParseBetRanking extends DefaultHandler {

private StringBuilder sb;

private ArrayList<BetUsers> betUserses;

private BetUsers betUser;

private BetUsers registerBetUser;

/**
 * Must be 0 or 1. Any other value adds no rankLine user anywhere and publishes nothing.
 */
private int extraDataParsing;

public ParseBetRanking () {
sb = null;
}

/**
 * Parse errors are printed, not thrown. In mode 0, a failure before meritum closes leaves the
 * shared store unchanged.
 */
public void ParseBetRanking (StringBuffer data, int extraDataParsing) {
	
	this.extraDataParsing = extraDataParsing;

	try {
		betUserses = new ArrayList<BetUsers>();

		registerBetUser = new BetUsers();
		
		 XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader(); 
		 // do not resolve external entities from the downloaded XML
		 xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		 xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		 xr.setContentHandler(this); 
		 xr.parse(new InputSource(new StringReader(new String(data))));
	} catch(Exception e) { 
		e.printStackTrace();
	}

}

@Override
public void characters(char[] ch, int start, int length) throws SAXException {
	if(sb!=null){
		for (int i = start; i < start + length; i++) {
			sb.append(ch[i]);
		}
	}
}

@Override
public void startElement(String uri, String localName, String qName,
		Attributes attributes) throws SAXException {
	super.startElement(uri, localName, qName, attributes);
	sb = new StringBuilder();
	if(localName.equals("userRank")){
		if(attributes.getValue("user_rank")!=null){
			registerBetUser.setUserRank(attributes.getValue("user_rank"));
		}	
		if(attributes.getValue("score")!=null){
			registerBetUser.setScore(attributes.getValue("score"));
		}
		if(attributes.getValue("user_wallet")!=null){
			registerBetUser.setUserWallet(attributes.getValue("user_wallet"));
		}	
		if(attributes.getValue("user_nick")!=null){
			registerBetUser.setUserNick(attributes.getValue("user_nick"));
		}
	}
	if(localName.equals("rankLine")){
		
		betUser = new BetUsers();
		
		if(attributes.getValue("app_id")!=null){
			betUser.setAppId(attributes.getValue("app_id"));
		}	
		if(attributes.getValue("user_id")!=null){
			betUser.setUserId(attributes.getValue("user_id"));
		}	
		
		if(attributes.getValue("score")!=null){
			betUser.setScore(attributes.getValue("score"));
		}
		if(attributes.getValue("user_wallet")!=null){
			betUser.setUserWallet(attributes.getValue("user_wallet"));
		}	
		if(attributes.getValue("user_nick")!=null && (extraDataParsing==0)){
			betUser.setUserNick(attributes.getValue("user_nick"));
			// A rankLine without user_nick is never added in either mode.
			betUserses.add(betUser);

		}	
		if(attributes.getValue("user_nick")!=null && (extraDataParsing==1)){
			betUser.setUserNick(attributes.getValue("user_nick"));
			((ArrayList<BetUsers>) MyApplication.getInstance().get("betuserslist")).add(betUser);
		}	
	}
}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException {
	super.endElement(uri, localName, qName);
	if(localName.equals("meritum") && (extraDataParsing==0)){
		if(betUserses == null) {
			betUserses = new ArrayList<BetUsers>();
		}

		MyApplication.getInstance().set("betuserslist", betUserses);
		
		// The registered user is published only in mode 0.
		MyApplication.getInstance().set("registerBetuser", registerBetUser);
	} else if(localName.equals("rankCount")){
		registerBetUser.setRankCount(sb.toString().trim());
	}
}
}
