/*
 * Turns a fan-site XML feed into a list of home-screen news items. parseXml runs a SAX parse with
 * this object as handler. startElement opens a new item or picture and resets the text buffer,
 * characters fills the buffer, and endElement copies the buffered text into the current item and
 * keeps the item when its torlaviaHome closes. After a full parse, Util derives each kept item's
 * month name and day.
 */
package com.torlavia.download.parsers;

import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.NewsPicture;
import com.torlavia.settings.Util;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds home-screen news items from the fan-site XML, one per torlaviaHome
 * element that ends with at least four attached pictures.
 */
public class FanSiteParser extends DefaultHandler {
	/**
	 * Holds the text of the element now open. A fresh buffer is made at every start tag, so
	 * endElement sees only text since the last start tag. It is null before the first start tag,
	 * and characters drops any text until then.
	 */
	private StringBuilder sb;
	private String TAG_HOME_NEWS, TAG_NEWS_ID, TAG_NEWS_DATE, TAG_NEWS_TIME, TAG_NEWS_TYPE, TAG_NEWS_VIEWS,
			TAG_NEWS_TITLE, TAG_NEWS_BODY_URL, TAG_NEWS_YOUTUBE_URL, TAG_PREV_PICTURES, TAG_PIC_WIDTH, TAG_PIC_URL,
			TAG_PIC_CHANGE_TIME, TAG_PIC_HEIGHT;

	/**
	 * Result list, replaced on each parseXml call.
	 */
	private ArrayList<HomeScreenNews> arrayList;
	/**
	 * Item being filled. Later elements overwrite its fields until the next torlaviaHome start tag
	 * makes a new one.
	 */
	private HomeScreenNews homeScreenNews;
	private NewsPicture newsPicture;

	public FanSiteParser() {
		sb = null;
		TAG_HOME_NEWS = "torlaviaHome";
		TAG_NEWS_ID = "newsID";
		TAG_NEWS_DATE = "newsDate";
		TAG_NEWS_TIME = "newsTime";
		TAG_NEWS_TYPE = "newsType";
		TAG_NEWS_VIEWS = "newsViews";
		TAG_NEWS_TITLE = "newsTitle";
		TAG_NEWS_BODY_URL = "newsBodyURL";
		TAG_NEWS_YOUTUBE_URL = "newsYoutubeURL";
		TAG_PREV_PICTURES = "prevPicture";
		TAG_PIC_WIDTH = "picWidth";
		TAG_PIC_URL = "picURL";
		TAG_PIC_CHANGE_TIME = "picChangeTime";
		TAG_PIC_HEIGHT = "picHeight";
	}

	/**
	 * Any exception is printed rather than thrown, for example a NumberFormatException from a
	 * non-numeric newsID. The items kept before the failure are returned, but the month and day
	 * loop never runs for them.
	 */
	public ArrayList<HomeScreenNews> parseXml(StringBuffer data) {
		arrayList = new ArrayList<HomeScreenNews>();

		try {

			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// do not resolve external entities from the downloaded XML
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xr.setContentHandler(this);
			xr.parse(new InputSource(new StringReader(new String(data))));

			// Reached only after a complete parse, and runs once for each kept item.
			for (int i = 0; i < arrayList.size(); i++) {
				arrayList.get(i).setNameOfMonth(Util.getNameOfMonth(arrayList.get(i)));
				arrayList.get(i).setDayOfMonth(Util.getDayOfMonth(arrayList.get(i)));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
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
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb = new StringBuilder();
		if (localName.equals(TAG_HOME_NEWS)) {
			// Initialize a new object
			homeScreenNews = new HomeScreenNews();
		} else if (localName.equals(TAG_PREV_PICTURES)) {
			// prevPicture must sit inside a torlaviaHome, since the picture is attached to the
			// current news item.
			newsPicture = new NewsPicture();
			// Each picture attribute is optional, so a missing width or height leaves the
			// NewsPicture default. A non-numeric value throws and ends the whole parse.
			if (attributes.getValue(TAG_PIC_WIDTH) != null) {
				newsPicture.setPicWidth(Integer.parseInt(attributes.getValue(TAG_PIC_WIDTH)));
			}
			if (attributes.getValue(TAG_PIC_HEIGHT) != null) {
				newsPicture.setPicHeight(Integer.parseInt(attributes.getValue(TAG_PIC_HEIGHT)));
			}
			if (attributes.getValue(TAG_PIC_URL) != null) {
				newsPicture.setPicURL(attributes.getValue(TAG_PIC_URL));
			}
			if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
				newsPicture.setPicChangeTime(attributes.getValue(TAG_PIC_CHANGE_TIME));
			}
			// Only pictures that carry picChangeTime are attached to the news item. Others are
			// built and then dropped.
			if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
				homeScreenNews.getNewsPictures().add(newsPicture);
			}

		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals(TAG_NEWS_ID)) {
			// sb holds exactly this element's text, so any whitespace around the number makes
			// parseInt throw.
			homeScreenNews.setNewsID(Integer.parseInt(sb.toString()));
		} else if (localName.equals(TAG_NEWS_DATE)) {
			homeScreenNews.setNewsDate(sb.toString());
		} else if (localName.equals(TAG_NEWS_TIME)) {
			homeScreenNews.setNewsTime(sb.toString());
		} else if (localName.equals(TAG_NEWS_TYPE)) {
			homeScreenNews.setNewsType(sb.toString());
			// for recyclerview
			homeScreenNews.setRecyclerType(1);
		} else if (localName.equals(TAG_NEWS_VIEWS)) {
			homeScreenNews.setNewsViews(Integer.parseInt(Util.fixNull(sb.toString())));
		} else if (localName.equals(TAG_NEWS_TITLE)) {
			homeScreenNews.setNewsTitle(sb.toString());
		} else if (localName.equals(TAG_NEWS_BODY_URL)) {
			homeScreenNews.setNewsBodyURL(sb.toString());
		} else if (localName.equals("newsCategory")) {
			homeScreenNews.setNewsCategory(sb.toString());
		} else if (localName.equals(TAG_NEWS_YOUTUBE_URL)) {
			homeScreenNews.setNewsYoutubeURL(Util.fixNull(sb.toString()));
		} else if ((localName.equals("torlaviaHome")) && (homeScreenNews.getNewsPictures().size() >= 4)) {
			arrayList.add(homeScreenNews);
		}
	}
}
