/*
 * Reads the terms XML through SAX callbacks into seven maps and one URL string, then writes them
 * into the MyApplication store. parseXmlFile drives the parse, during which startElement files
 * each Term entry into the map of the current section, characters collects element text, and
 * endElement picks out the icon URL. The fields section and sb carry state from one callback to
 * the next, so they only make sense during a parse. After a normal parse, publish stores every map
 * along with a filtered copy of the news categories and four app terms as plain strings.
 */
package com.torlavia.download.parsers;

import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.CategoryNews;
import com.torlavia.pojo.StatsTerms;
import com.torlavia.pojo.TeamCategory;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.pojo.TournamentTerms;
import com.torlavia.pojo.TournamentUnique;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the terms file (terms21_&lt;lang&gt;). Each section element holds
 * &lt;Term term_id=".." term=".."/&gt; entries:
 * appTerms, teamCategories, teamTerms (also short_name and ts), tournamentTerms,
 * tournamentUnique (term_id is the TourUID), statTerms (term_id "statsType-entryId") and
 * categoryNews (also extra and sort); teamIconUrl holds the base URL of the team icons.
 * The maps are published only after the whole file parsed, so a broken or empty file leaves the
 * store as it was.
 */
public class TermsParser extends DefaultHandler {

    /**
     * Text of the current element. A new builder is made at every start tag, so only the text
     * after the latest start tag is kept. It is null until the first element, so characters
     * arriving before that are dropped.
     */
    private StringBuilder sb = null;
    /**
     * Name of the latest element that is not a Term. endElement never resets it, so a Term
     * appearing after a section closes is still filed under that section. A Term appearing before
     * any section matches no branch and is ignored.
     */
    private String section = "";

    /**
     * Every map is keyed by term_id. A repeated term_id replaces the earlier value but keeps the
     * first entry's place in iteration order, because a LinkedHashMap does not reorder an existing
     * key when it is put again.
     */
    private LinkedHashMap<String, AppTerm> appTerms = new LinkedHashMap<>();
    private LinkedHashMap<String, TeamCategory> teamCategories = new LinkedHashMap<>();
    private LinkedHashMap<String, TeamTerms> teamTerms = new LinkedHashMap<>();
    private LinkedHashMap<String, TournamentTerms> tournamentTerms = new LinkedHashMap<>();
    private LinkedHashMap<String, TournamentUnique> tournamentUniques = new LinkedHashMap<>();
    private LinkedHashMap<String, StatsTerms> statTerms = new LinkedHashMap<>();
    private LinkedHashMap<String, CategoryNews> categoryNewsFull = new LinkedHashMap<>();
    /**
     * Stays "" when the file has no teamIconUrl element, and publish stores it that way.
     */
    private String teamIconUrl = "";

    /**
     * Any exception is printed and stops the parse. This includes a tournamentUnique term_id that
     * is not an integer. publish is then never reached.
     */
    public void parseXmlFile(StringBuffer data) {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // The features are set in their own try, so a parser that rejects them still parses
            // the document.
            try {
                // do not resolve external entities from the downloaded document
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // parser does not support switching off external entities
            }
            xr.setContentHandler(this);
            // The parse is synchronous, so every callback has run by the time it returns.
            xr.parse(new InputSource(new StringReader(data.toString())));

            publish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void publish() {
        MyApplication myApp = MyApplication.getInstance();
        myApp.set(Constants.appTerms, appTerms);
        // Both names are read for the same map.
        myApp.set("teamTermses", teamTerms);
        myApp.set("teamTerms", teamTerms);
        myApp.set("teamCategories", teamCategories);
        myApp.set("tournamentTermses", tournamentTerms);
        myApp.set(Constants.stringTournamentUniqueLinkedHashMap, tournamentUniques);
        myApp.set("statTerms", statTerms);
        myApp.set(Constants.categoryNewsFull, categoryNewsFull);
        // The fan pages list only the categories that have a fan site.
        LinkedHashMap<String, CategoryNews> categoryNews = new LinkedHashMap<>();
        for (Map.Entry<String, CategoryNews> entry : categoryNewsFull.entrySet()) {
            if (!entry.getValue().getCategoryExtra().equals("")) {
                categoryNews.put(entry.getKey(), entry.getValue());
            }
        }
        myApp.set(Constants.categoryNews, categoryNews);
        myApp.set("teamIconUrl", teamIconUrl);

        // The splash screen reads the no-internet texts as plain strings.
        String[] plainTerms = {Constants.noInternet1, Constants.noInternet2, Constants.retryTxt, Constants.quitTxt};
        // A term that is missing from appTerms is skipped, so any value already stored under that
        // key stays as it was.
        for (String termID : plainTerms) {
            if (appTerms.get(termID) != null) {
                myApp.set(termID, appTerms.get(termID).getTerm());
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (sb != null) {
            sb.append(ch, start, length);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The builder is recreated for every element, Term included, so the teamIconUrl text is
        // not mixed with text from earlier elements.
        sb = new StringBuilder();
        if (!localName.equals("Term")) {
            section = localName;
            return;
        }

        // termID is null when the attribute is absent. Most maps then get a null key, while the
        // tournamentUnique branch ends the parse because parseInt(null) throws.
        String termID = attributes.getValue("term_id");
        String term = Util.fixNull(attributes.getValue("term"));
        if (section.equals("appTerms")) {
            AppTerm appTerm = new AppTerm();
            appTerm.setTermID(termID);
            appTerm.setTerm(term);
            appTerms.put(termID, appTerm);
        } else if (section.equals("teamCategories")) {
            TeamCategory teamCategory = new TeamCategory();
            teamCategory.setTerm(term);
            teamCategories.put(termID, teamCategory);
        } else if (section.equals("teamTerms")) {
            TeamTerms team = new TeamTerms();
            team.setTerm(term);
            team.setShortName(Util.fixNull(attributes.getValue("short_name")));
            team.setTs(Util.fixNull(attributes.getValue("ts")));
            teamTerms.put(termID, team);
        } else if (section.equals("tournamentTerms")) {
            TournamentTerms tournament = new TournamentTerms();
            tournament.setTerm(term);
            tournamentTerms.put(termID, tournament);
        } else if (section.equals("tournamentUnique")) {
            TournamentUnique tournamentUnique = new TournamentUnique();
            // A term_id that is not an integer throws NumberFormatException, which aborts the
            // whole parse. In that case nothing is published.
            tournamentUnique.setTourUID(Integer.parseInt(termID));
            tournamentUnique.setTerm(term);
            tournamentUniques.put(termID, tournamentUnique);
        } else if (section.equals("statTerms")) {
            StatsTerms statsTerm = new StatsTerms();
            statsTerm.setTerm(term);
            statTerms.put(termID, statsTerm);
        } else if (section.equals("categoryNews")) {
            CategoryNews categoryNews = new CategoryNews();
            categoryNews.setCategoryName(term);
            categoryNews.setCategoryExtra(Util.fixNull(attributes.getValue("extra")));
            categoryNews.setCategorySort(Util.fixNull(attributes.getValue("sort")));
            categoryNewsFull.put(termID, categoryNews);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // sb was recreated at the teamIconUrl start tag, so it holds that element's text with
        // surrounding whitespace trimmed off.
        if (localName.equals("teamIconUrl")) {
            teamIconUrl = sb.toString().trim();
        }
    }
}
