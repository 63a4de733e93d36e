/*
 * Parses one XML document with a SAX handler into home news lists, header links, player and
 * manager groups, tournament standings, statistics and a menu layout, and publishes the results
 * into the MyApplication store. startElement creates the current object for a tag and reads its
 * attributes, characters collects element text into sb, and endElement copies that text into the
 * current object and files finished objects into lists and maps. Integer mode fields and the
 * static flags in Constants decide where each tag's data goes. parseXMLFile drives one parse, then
 * prunes menu cells, ranks top news, inserts ad items and builds a fixed top menu before
 * publishing. Many collections, counters and flags are fields that parseXMLFile does not reset, so
 * they carry state from one parse into the next.
 */
package com.torlavia.download.parsers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.commericalmeritum.pojo.Banner;
import com.tordebex.pojo.Header;
import com.tordebex.pojo.MenuCell;
import com.tordebex.pojo.MenuRow;
import com.tordebex.pojo.SubMenuCell;
import com.tordebex.pojo.WraperParser;
import com.torlavia.R;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Category;
import com.torlavia.pojo.CategoryNews;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.Managers;
import com.torlavia.pojo.NewsPicture;
import com.torlavia.pojo.Player;
import com.torlavia.pojo.PlayerPicture;
import com.torlavia.pojo.Standing;
import com.torlavia.pojo.TeamCategory;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.pojo.TourUnique;
import com.torlavia.pojo.Tournament;
import com.torlavia.pojo.TournamentTerms;
import com.torlavia.pojo.TournamentUnique;
import com.torlavia.pojo.TvNews;
import com.torlavia.pojo.TvNewsPictures;
import com.torlavia.pojo.extraInfoPlayer;
import com.torlavia.settings.Constants;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;
import com.torlavia.settings.Util;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Extends DefaultHandler so the SAX reader calls startElement, characters and endElement on this
 * instance; parseXMLFile registers it as the content handler and then post-processes what those
 * callbacks collected.
 */
public class MainXmlDataParser extends DefaultHandler {
    // ===========================================================
    // Fields
    // ===========================================================
    private ArrayList<Banner> banners;
    /**
     * Text of the element being read. startElement replaces it at every opening tag, so at a
     * closing tag it holds only the text after the most recent opening tag, and endElement relies
     * on text tags having no children. characters does not append while it is null.
     */
    private StringBuilder sb = null;

    /**
     * Every player filed while Constants.insideBasquet is 1, across all such position groups, in
     * document order; published as playerArrayList.
     */
    private ArrayList<Player> playerArrayList;
    /**
     * Players of the current basketball position group only; replaced at each such group's opening
     * and stored into allBasquetPlayerSection when the group closes.
     */
    private ArrayList<Player> basquetPlayerArrayList;

    /**
     * Mode for the news and picture tags. It is 0 until the first feed starts, then 1 inside
     * homeYoutubeFeed, 4 inside homeNewsFeed and 5 inside homeSocial. It becomes 2 after a
     * singlePlayer starts and 3 after a singleManager starts. Nothing sets it back to 0 once it
     * has changed, so torlaviaHome items reach homeScreenArrayList only when they come before
     * every feed, player and manager in the document. The value also carries over into a later
     * parse with the same instance.
     */
    private int insideHomePageOrDimTvOrPlayers = 0;
    /**
     * Tag names for news items. These fields are not final: setAllVariablesToNull sets them to
     * null after a parse, and String.equals(null) is false, so in a later parse with this instance
     * no branch keyed on them matches.
     */
    private String TAG_HOME_NEWS = "torlaviaHome";
    private String TAG_NEWS_ID = "newsID";
    private String TAG_NEWS_DATE = "newsDate";
    private String TAG_NEWS_TIME = "newsTime";
    private String TAG_NEWS_TYPE = "newsType";
    private String TAG_NEWS_VIEWS = "newsViews";
    private String TAG_NEWS_TITLE = "newsTitle";
    private String TAG_NEWS_BODY_URL = "newsBodyURL";
    private String TAG_NEWS_YOUTUBE_URL = "newsYoutubeURL";

    /**
     * prevPicture is an element, while picWidth, picURL and picChangeTime are read as its
     * attributes rather than as child elements.
     */
    private String TAG_PREV_PICTURES = "prevPicture";
    private String TAG_PIC_WIDTH = "picWidth";
    private String TAG_PIC_URL = "picURL";
    private String TAG_PIC_CHANGE_TIME = "picChangeTime";

    /**
     * singlePlayer and playerPosition are matched at both opening and closing; the other player
     * tags only at closing, where they write into playerDescription whatever the mode is.
     */
    private String TAG_SINGLE_PLAYER = "singlePlayer";
    private String TAG_PLAYER_ID = "playerID";
    private String TAG_PLAYER_NAME = "playerName";
    private String TAG_PLAYER_NATION = "playerNation";
    private String TAG_PLAYER_AGE = "playerAge";
    private String TAG_PLAYER_POSITION = "playerPosition";
    private String TAG_PLAYER_NUMBER = "playerNumber";
    private int insidePlayers = 0;


    private String TAG_TOP_BANNER = "topBanner";
    private String TAG_LEAGUE_ID = "leagueID";
    private String TAG_LEAGUE_NAME = "leagueName";
    /**
     * Picture built at each prevPicture opening in a news mode; in modes 1, 4 and 5 it is attached
     * at once to the current news item.
     */
    private NewsPicture newsPicture;
    /**
     * Header settings, created when a header element opens and published as allLinks when it
     * closes. The menuCell and subMenuCell closings read its URLs, so header has to come before
     * the menu data in the document.
     */
    private AllLinks allLinks;
    /**
     * Player being filled; created at singlePlayer opening, then receives text fields, pictures
     * and eInfo entries.
     */
    private Player playerDescription;
    /**
     * Current TourUniqueID group: its id, its ts and, when the id is in
     * tournamentUniqueLinkedHashMap, the stored name.
     */
    private TourUnique tourUnique;
    /**
     * Tournament receiving tournament_id, game_count and Standing data. Under a TourUID found in
     * tournamentUniqueLinkedHashMap only the first Tournament gets a new object, so later
     * Tournaments of that group write into the same one.
     */
    private Tournament tournamentStandings;
    private Category tournaments;
    /**
     * Position name of the current non-basketball group, copied into each player at singlePlayer
     * opening.
     */
    private String position;
    /**
     * positionName of the current basketball group with its first 11 characters, the "basketball_"
     * prefix, cut off.
     */
    private String basquetPosition;
    /**
     * Player groups keyed by the group number as text, "0", "1" and so on from
     * playerPositionCounter, in document order. Final and not cleared by parseXMLFile, so entries
     * from earlier parses stay.
     */
    private final LinkedHashMap<String, ArrayList<Player>> allPlayerSections = new LinkedHashMap<>();
    private final LinkedHashMap<String, ArrayList<Player>> allBasquetPlayerSection = new LinkedHashMap<>();
    /**
     * Categories keyed by their name; a later category with the same name replaces the earlier
     * one.
     */
    private final LinkedHashMap<String, Category> completedTournamentses = new LinkedHashMap<>();
    /**
     * Tournament lists per category name, published as liveScoresList; after parsing it is
     * searched for the home tournament name and decides whether menu cell "50" stays.
     */
    private final LinkedHashMap<String, ArrayList<Tournament>> test = new LinkedHashMap<>();
    /**
     * Per category name, the tournaments added at Standings closing or, for TourUIDs not in
     * tournamentUniqueLinkedHashMap, at Tournament closing; published as test1.
     */
    private final LinkedHashMap<String, ArrayList<Tournament>> test1 = new LinkedHashMap<>();
    /**
     * Players of the current non-basketball group; a new list at each such group's opening.
     * removeEmptySubCells checks its size after parsing, so only the last such group counts there.
     */
    private ArrayList<Player> playersSection;
    /**
     * All basketball players across groups, published as allBasquetPlayerArrayList.
     */
    private ArrayList<Player> basquetSections;
    private Header header;
    private MenuCell menuCell;
    private SubMenuCell subMenuCell;
    /**
     * Tournaments of the current category that go into test and statisticsList; a new list at each
     * Category opening.
     */
    private ArrayList<Tournament> tournamentStandingses;
    /**
     * Tournaments of the current category that go into test1; a new list at each Category opening.
     */
    private ArrayList<Tournament> tournamentStandingses1;
    /**
     * Managers of the current non-basketball position run; stored into hashmapManagers when the
     * position text changes.
     */
    private ArrayList<Managers> managerses = new ArrayList<>();
    private ArrayList<Managers> basquetManagers = new ArrayList<>();
    private MenuRow menuRow;
    /**
     * Menu rows keyed "0", "1" and so on by counter; created at menuData opening and pruned after
     * parsing by removeEmptySubCells and removeEmptyCells, which look the keys up by number.
     */
    private LinkedHashMap<String, MenuRow> menuRowmap;
    private Managers managers;
    /**
     * Created at the start of each parseXMLFile; receives the header and menuRowmap and is
     * published as wParser at menuHeader closing.
     */
    private WraperParser wparser;
    /**
     * true while the first Tournament under a TourUID from tournamentUniqueLinkedHashMap is still
     * to be stored; set at TourUniqueID opening and cleared at Tournament closing once gameCounter
     * is non-zero.
     */
    private boolean temp = false;
    /**
     * Running sum of game_count over the Tournaments of one mapped TourUID; reset to 0 at
     * TourUniqueID closing.
     */
    private int gameCounter;
    private List<MenuCell> menuCells;
    /**
     * Key of the current non-basketball player group: the group counter as text.
     */
    private String headerPlayers;
    private String headerBasquetPlayer;
    /**
     * Numbers player groups; parseXMLFile does not reset it, so a later parse continues the
     * numbering.
     */
    private int playerPositionCounter = 0;
    private int basquetPlayerPositionCounter = 0;
    /**
     * Term keys whose menu cells are also copied into topMenuCells during parsing; rebuilt at each
     * parseXMLFile.
     */
    private List<String> topMenuCellTerms;
    private Context context;
    /**
     * Items closed with torlaviaSocial in mode 5; after parsing their category id is replaced by a
     * name.
     */
    private ArrayList<HomeScreenNews> homeSocialNewses;
    /**
     * Items of the homeNewsFeed list, mode 4.
     */
    private ArrayList<HomeScreenNews> newses;
    /**
     * Items of the homeYoutubeFeed list, mode 1.
     */
    private ArrayList<HomeScreenNews> youtubeNews;
    /**
     * Copy of homeScreenArrayList that receives the inserted ad items and is published as
     * completedHomeScreenArrayList.
     */
    private ArrayList<HomeScreenNews> completedHomeScreenArrayList;
    /**
     * true while the first Tournament with standings under a mapped TourUID is still to go into
     * tournamentStandingses1; set at TourUniqueID opening and cleared at Standings closing after
     * that add.
     */
    private boolean temp123 = false;
    /**
     * 0 after a menuCell opens, 1 after a subMenuCell opens; it routes index, term and icon tags
     * to the cell or the sub cell. Nothing sets it back to 0 at subMenuCell closing, so a cell's
     * own tags must come before its first subMenuCell.
     */
    private int insideMenuorSub = 0;
    /**
     * Next menuRow key; parseXMLFile does not reset it.
     */
    private int counter = 0;
    /**
     * Source of generated menu cell indexes, starting at 100; see the index branch in endElement.
     */
    private int indexCounter = 100;
    /**
     * Number of the non-basketball manager run being filled, used as its key in hashmapManagers.
     */
    private int managerPositionCounter = 0;
    private int basquetManagerPositionCounter = 0;
    /**
     * Last non-basketball managerPosition text seen, trimmed; a different text starts a new run.
     * It keeps its value across parses.
     */
    private String temporaryMangerPosition = "";
    private String temporaryBasquetManagerPosition = "";
    /**
     * Manager runs keyed by run number as text, in document order.
     */
    private LinkedHashMap<String, ArrayList<Managers>> hashmapManagers = new LinkedHashMap<String, ArrayList<Managers>>();
    private LinkedHashMap<String, ArrayList<Managers>> hashMapBasquetManagers = new LinkedHashMap<String, ArrayList<Managers>>();
    /**
     * TourUIDs whose Tournaments are merged into one entry named by the stored term; read from the
     * store at each parseXMLFile.
     */
    private LinkedHashMap<String, TournamentUnique> tournamentUniqueLinkedHashMap;
    private ArrayList<HomeScreenNews> homeScreenArrayList;
    private MenuIndexesParser indexparser;
    /**
     * Menu indexes loaded by MenuIndexesParser at construction. An index text must equal one of
     * them, or the cell's index becomes null and the cell is dropped.
     */
    private List<String> menuIndexes = new ArrayList<>();
    /**
     * Generated indexes, each recorded after indexCounter has been incremented.
     */
    private List<Integer> indexesList = new ArrayList<>();
    /**
     * Trimmed TourUID attribute of home_match_id, handed to MyApplication after parsing.
     */
    private String homeMatchTourID = "";
    /**
     * Read from the store when the instance is created, not at each parse; maps a social item's
     * category id to the category whose name replaces that id after parsing.
     */
    private LinkedHashMap<String, CategoryNews> categoryNewsLinkedHashMap = (LinkedHashMap<String, CategoryNews>) MyApplication.getInstance().get("categoryNewsFull");
    /**
     * Trimmed unique_tid texts; after parsing, only tournaments whose TourUID as text is in this
     * list stay in the statistics lists.
     */
    private ArrayList<String> statisticsIds = new ArrayList<>();
    /**
     * Per category name, a copy of that category's tournament list, so pruning it leaves the list
     * in test intact.
     */
    private LinkedHashMap<String, ArrayList<Tournament>> statisticsList = new LinkedHashMap<>();
    /**
     * Categories that still have tournaments after pruning; published as statisticsList. Created
     * only with the instance, so categories from earlier parses stay unless a later one replaces
     * them by name.
     */
    private LinkedHashMap<String, ArrayList<Tournament>> statisticsListFinal = new LinkedHashMap<>();
    /**
     * Parses newsDate text as year-month-day in the device locale.
     */
    private DateFormat dateFormatNews = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Last date parsed by getDateFormatted; each successful call overwrites it.
     */
    private Date date = new Date();
    /**
     * Home banners by slot position. They stay null until a home banner with position 0, 1, 3, 5
     * or 8 is found, and parseXMLFile does not reset them between parses.
     */
    private Banner homeHeader = null;
    private Banner home1stPosition = null;
    private Banner home3rdPosition = null;
    private Banner home5thPosition = null;
    private Banner home8thPosition = null;
    /**
     * Banners whose app page index is "1", in store order.
     */
    List<Banner> homeBanners;


    /**
     * News item being filled; replaced at each torlaviaHome or torlaviaSocial opening in the
     * matching mode.
     */
    private HomeScreenNews homeScreenNews;


    private TvNewsPictures dimTVPictures;
    private TvNews dimTV;

    private Bitmap comercialPicture;


    /**
     * App terms by key, read from the store at each parse; they supply menu labels.
     */
    private LinkedHashMap<String, AppTerm> terms;
    /**
     * Collects matching menu cells during parsing, then is cleared and rebuilt with five fixed
     * cells before being published.
     */
    private List<MenuCell> topMenuCells;

    /**
     * Loads menuIndexes once through MenuIndexesParser, so every parse with this instance checks
     * indexes against the same list. A JSONException from the MenuIndexesParser constructor is
     * printed and not rethrown.
     */
    public MainXmlDataParser(Context context) {
        this.context = context;
        try {
            indexparser = new MenuIndexesParser(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.menuIndexes = indexparser.parseJson();
    }

    /**
     * These store entries must be set before the call: "appTerms",
     * "stringTournamentUniqueLinkedHashMap", "banners", "teamCategories", "tournamentTermses" and
     * "teamTermses". Every Exception is printed here and then rethrown to the caller. Whatever was
     * published into MyApplication before the failure stays there.
     */
    public void parseXMLFile(StringBuffer data) throws Exception {

        try {
            terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
            // These keys are compared with each menu cell's term at menuCell closing.
            topMenuCellTerms = new ArrayList<>();
            topMenuCellTerms.add("menuHome");
            topMenuCellTerms.add("menuLive");
            topMenuCellTerms.add("menuStatistics");
            topMenuCellTerms.add("menuRankings");
            topMenuCellTerms.add("menuQuiz");

            // Fresh lists for this parse. The final maps, the counters and several other
            // collections are not reset here, so they keep what earlier parses with this instance
            // put in them.
            playersSection = new ArrayList<>();
            this.managerses = new ArrayList<>();
            this.basquetManagers = new ArrayList<>();
            completedHomeScreenArrayList = new ArrayList<>();
            playerArrayList = new ArrayList<>();
            basquetSections = new ArrayList<>();
            homeScreenArrayList = new ArrayList<>();
            youtubeNews = new ArrayList<>();
            newses = new ArrayList<>();
            homeSocialNewses = new ArrayList<>();
            statisticsIds = new ArrayList<>();
            statisticsList = new LinkedHashMap<>();
            // Read before parsing because the TourUniqueID, Tournament, tournament_id and
            // game_count branches look TourUIDs up in it.
            this.tournamentUniqueLinkedHashMap = (LinkedHashMap<String, TournamentUnique>) MyApplication.getInstance().get("stringTournamentUniqueLinkedHashMap");
            this.topMenuCells = new ArrayList<>();


            // New per parse; endElement fills it at menuHeader and menuData closing.
            this.wparser = new WraperParser();
            SAXParserFactory sf = SAXParserFactory.newInstance();
            SAXParser sp = sf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // Registers this handler, so startElement, characters and endElement run while
            // xr.parse reads the document.
            xr.setContentHandler(this);
            // never load external entities referenced by the document
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            // The whole buffer is copied into one String and read through a StringReader; parse
            // returns only after the document end, so every step below sees the finished
            // collections.
            InputSource is = new InputSource(new StringReader(new String(data)));
            xr.parse(is);

            // The home banner and ad steps below read this list.
            banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
            // Sub cells are pruned before cells, so a cell with an index above 999 whose sub cells
            // were all removed is then removed as well.
            removeEmptySubCells();
            removeEmptyCells();
            // Numbers the items of news type "3" in home order: for types 1, 3, 2, 3 the second
            // and fourth items get positions "0" and "1".
            int k = 0;
            for (int i = 0; i < homeScreenArrayList.size(); i++) {
                HomeScreenNews homeScreenNews = homeScreenArrayList.get(i);
                if (homeScreenNews.getNewsType().equals("3")) {
                    homeScreenNews.setYoutubeListPosition(String.valueOf(k));
                    k++;
                }
            }
            // Hands over the TourUID read from the home_match_id opening tag.
            MyApplication.getInstance().setHomeMatchTourID(homeMatchTourID);
            // The same numbering, counted separately for the homeYoutubeFeed list.
            int j = 0;
            for (int i = 0; i < youtubeNews.size(); i++) {
                HomeScreenNews youtubeHomeNews = youtubeNews.get(i);
                if (youtubeHomeNews.getNewsType().equals("3")) {
                    youtubeHomeNews.setYoutubeListPosition(String.valueOf(j));
                    j++;
                }

            }

            // Shallow copy: ad items inserted later go only into this list, while both lists share
            // the same news objects, so the positions set above show in both.
            this.completedHomeScreenArrayList = new ArrayList<>(homeScreenArrayList);

            // set home match tournament name
            for (Map.Entry<String,ArrayList<Tournament>> entry : test.entrySet()) {
                String key = entry.getKey();
                ArrayList<Tournament> tournamentArrayList = entry.getValue();
                for (int i = 0;i < tournamentArrayList.size();i++) {
                    // The home match TourUID is parsed on every comparison; the last match across
                    // all categories sets the name. Once any tournament exists, a non-numeric id
                    // throws NumberFormatException here and ends parseXMLFile.
                    if (tournamentArrayList.get(i).getTourUID() == Integer.parseInt(allLinks.getHomeMatchTourId())) {
                        allLinks.setHomeTournamentName(tournamentArrayList.get(i).getTournamentName());
                    }
                }
            }

            // set newsCategory
            for (int i = 0; i < homeSocialNewses.size(); i++) {
                String categoryID = homeSocialNewses.get(i).getNewsCategory();
                // Replaces the category id with its name, or with "-" when
                // categoryNewsLinkedHashMap has no entry for that id.
                homeSocialNewses.get(i).setNewsCategory((categoryNewsLinkedHashMap.get(categoryID) != null) ? categoryNewsLinkedHashMap.get(categoryID).getCategoryName() : "-");
                // Day and month fields come from Util and are set for the social list only.
                homeSocialNewses.get(i).setDayOfMonth(Util.getDayOfMonth(homeSocialNewses.get(i)));
                homeSocialNewses.get(i).setNameOfMonth(Util.getNameOfMonth(homeSocialNewses.get(i)));
            }

            // Runs before addAdMobAds, so ranking sees only news items. It may remove items from
            // the head of completedHomeScreenArrayList and publishes that list as
            // homeScreenArrayList, replacing the list stored at homePage closing.
            updateMethodForTopNews(this.completedHomeScreenArrayList);


            homeBanners = new ArrayList<>();

            //creating all home banners
            for (int i = 0; i < banners.size(); i++) {
                Banner homeBanner = banners.get(i);
                HomeScreenNews homeScreenNewsBanner = new HomeScreenNews();
                homeScreenNewsBanner.setNewsType("6");
                // Only banners with app page index "1" go to homeBanners.
                if (homeBanner.getAppPageIndex().equals("1")) {
                    homeBanners.add(homeBanner);
                    if (homeBanner.getPosition().equals("0")) {
                    }

                }

            }

            //Google AdMob
            if (banners.size() > 0) {
                // The loop leaves adMobString as the status of the last banner, so only that
                // banner decides whether ad items are inserted.
                String adMobString = "";
                for(int i=0; i< banners.size(); i++) {
                    adMobString = banners.get(i).getGoogleAdMobStatus();
                }
                // Ad items are added only when that status is "1".
                if (adMobString.equals("1")) {
                    addAdMobAds();
                }
            }

            for (int i = 0; i < homeBanners.size(); i++) {
                Banner banner = homeBanners.get(i);
                // Position text must be an integer. Positions 0, 1, 3, 5 and 8 fill the slot
                // fields and others are ignored; a later banner with the same position replaces an
                // earlier one.
                switch (Integer.parseInt(banner.getPosition())) {
                    case 0:
                        this.homeHeader = banner;
                        break;
                    case 1:
                        this.home1stPosition = banner;
                        break;
                    case 3:
                        this.home3rdPosition = banner;
                        break;
                    case 5:
                        this.home5thPosition = banner;
                        break;
                    case 8:
                        this.home8thPosition = banner;
                        break;
                    default:
                }
            }

            // Published after the ad insertion, so the stored completed list already holds the ad
            // items.
            MyApplication.getInstance().set("completedHomeScreenArrayList", completedHomeScreenArrayList);
            MyApplication.getInstance().set("newses", newses);
            MyApplication.getInstance().set("youtubeNews", youtubeNews);
            MyApplication.getInstance().set("homeSocialNewses", homeSocialNewses);

            //compare statisticsList with statisticsIds
            for (Map.Entry<String, ArrayList<Tournament>> entry : statisticsList.entrySet()) {

                ArrayList<Tournament> tournamentArrayList = entry.getValue();

                for (int i = 0; i < tournamentArrayList.size(); i++) {
                    String statisticsIdsTour = String.valueOf(tournamentArrayList.get(i).getTourUID());

                    // TourUIDs are compared as decimal text with the trimmed unique_tid values, so
                    // a value such as "07" does not match 7. On removal i steps back so the item
                    // that shifted into place is checked. Example: tours 5 and 7 with ids
                    // containing only "7" leave just 7.
                    if (!statisticsIds.contains(statisticsIdsTour)) {
                        tournamentArrayList.remove(i);
                        i--;
                    }
                }
                // A category stays only when at least one tournament survived the pruning.
                if (tournamentArrayList.size() > 0) {
                    statisticsListFinal.put(entry.getKey(), entry.getValue());
                }
            }

            MyApplication.getInstance().set("statisticsList", statisticsListFinal);
            // Drops the cells added during parsing; the top menu is rebuilt from five fixed
            // entries in the order Home, Live, Quiz, Rankings, Statistics.
            this.topMenuCells.clear();

            topMenuCells.add(new MenuCell("menuHome", (terms.get("menuHome") != null) ? terms.get("menuHome").getTerm() : "", R.drawable.home_x1));
            // The Live label comes from the term key "menuLiveHome", not "menuLive"; a missing
            // term gives an empty label.
            topMenuCells.add(new MenuCell("menuLive", (terms.get("menuLiveHome") != null) ? terms.get("menuLiveHome").getTerm() : "", R.drawable.marcadores_x1));
            topMenuCells.add(new MenuCell("menuQuiz", (terms.get("menuQuiz") != null) ? terms.get("menuQuiz").getTerm() : "", R.drawable.futbolequiz_x1));
            topMenuCells.add(new MenuCell("menuRankings", (terms.get("menuRankings") != null) ? terms.get("menuRankings").getTerm() : "", R.drawable.posiciones_x1));
            topMenuCells.add(new MenuCell("menuStatistics", (terms.get("menuStatistics") != null) ? terms.get("menuStatistics").getTerm() : "", R.drawable.estadicticas_x1));
            MyApplication.getInstance().set("topMenuCells", topMenuCells);
            // Each slot is published under its own key; a slot not filled in this parse keeps
            // whatever an earlier parse left in it.
            MyApplication.getInstance().set("homeHeaderBanner", this.homeHeader);
            MyApplication.getInstance().set("home1stPositionBanner", this.home1stPosition);
            MyApplication.getInstance().set("home3rdPositionBanner", this.home3rdPosition);
            MyApplication.getInstance().set("home5thPositionBanner", this.home5thPosition);
            MyApplication.getInstance().set("home8thPositionBanner", this.home8thPosition);
            // Runs only after every result is published, since it clears sb, the current news item
            // and the tag-name fields.
            setAllVariablesToNull();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Counts items with recycler type 2 to 5 among the first counter positions, and only when the
     * list has more than counter items; otherwise it returns 0. It returns early once the count
     * equals counter, which happens only when all those items qualify. Example: counter 3 and
     * types 1, 2, 5, 1 give 2.
     */
    private int newsCounter(ArrayList<HomeScreenNews>homeScreenNewsList, int counter) {

        int newsCounter = 0;
        int i = 0;

        if (homeScreenNewsList.size() > counter) {
            while (i < counter) {
                if (homeScreenNewsList.get(i).getRecyclerType() == 2 || homeScreenNewsList.get(i).getRecyclerType() == 3 || homeScreenNewsList.get(i).getRecyclerType() == 4
                        || homeScreenNewsList.get(i).getRecyclerType() == 5) {
                    newsCounter++;
                }
                if (newsCounter == counter) {
                    return newsCounter;
                }
                i++;
            }
        }
        return newsCounter;

    }

    /**
     * Inserts ad items into completedHomeScreenArrayList after the 1st, 3rd, 5th and 8th items of
     * recycler type 1, the type every parsed news item gets at newsType. k counts those items;
     * when k is 1, 3, 5 or 8 and another item follows, i moves onto it and the ad goes before it
     * unless its recycler type is in that branch's skip set. Example with only type-1 items A to
     * I: A, ad, B, C, ad, D, E, ad, F, G, H, ad, I.
     */
    private void addAdMobAds() {
        int k = 0;

        for(int i=0; i< this.completedHomeScreenArrayList.size(); i++) {
            if (this.completedHomeScreenArrayList.get(i).getRecyclerType() == 1) {
                k++;
            }

            // When the next item is in the skip set no ad is placed; if the item after it is not
            // type 1 either, k is unchanged and the same check runs again further on.
            if (k == 1 && i + 1 < this.completedHomeScreenArrayList.size()) {
                i++;
                if (this.completedHomeScreenArrayList.get(i).getRecyclerType() == 3 ||
                        this.completedHomeScreenArrayList.get(i).getRecyclerType() == 4 ||
                        this.completedHomeScreenArrayList.get(i).getRecyclerType() == 2 ||
                        this.completedHomeScreenArrayList.get(i).getRecyclerType() == 5) {
                } else {
                    // The first ad has news type "6", recycler type 8 and no ad unit id.
                    HomeScreenNews homeScreenNews = new HomeScreenNews();
                    homeScreenNews.setNewsType("6");
                    homeScreenNews.setRecyclerType(8);
                    // Inserting at i pushes the peeked item to i+1, which the loop's own i++ then
                    // visits and counts.
                    this.completedHomeScreenArrayList.add(i, homeScreenNews);
                }
            } else if (k == 3 && i + 1 < this.completedHomeScreenArrayList.size()) {
                i++;
                if (this.completedHomeScreenArrayList.get(i).getRecyclerType() == 3 ||
                        this.completedHomeScreenArrayList.get(i).getRecyclerType() == 4 ||
                        this.completedHomeScreenArrayList.get(i).getRecyclerType() == 2) {
                } else {
                    // Later ads use recycler type 7 and carry an ad unit id.
                    HomeScreenNews homeScreenNews = new HomeScreenNews();
                    homeScreenNews.setNewsType("6");
                    homeScreenNews.setRecyclerType(7);
                    homeScreenNews.setAdMobId("ca-app-pub-3940256099942544/6300978111");
                    this.completedHomeScreenArrayList.add(i, homeScreenNews);
                }
            } else if (k == 5 && i + 1 < this.completedHomeScreenArrayList.size()) {
                i++;
                if (this.completedHomeScreenArrayList.get(i).getRecyclerType() == 3 || this.completedHomeScreenArrayList.get(i).getRecyclerType() == 4 ||
                        this.completedHomeScreenArrayList.get(i).getRecyclerType() == 2) {
                } else {
                    HomeScreenNews homeScreenNews = new HomeScreenNews();
                    homeScreenNews.setNewsType("6");
                    homeScreenNews.setRecyclerType(7);
                    homeScreenNews.setAdMobId("ca-app-pub-3940256099942544/6300978111");
                    this.completedHomeScreenArrayList.add(i, homeScreenNews);
                }
            } else if (k == 8 && i + 1 < this.completedHomeScreenArrayList.size()) {
                i++;
                if (this.completedHomeScreenArrayList.get(i).getRecyclerType() == 3 || this.completedHomeScreenArrayList.get(i).getRecyclerType() == 4 ||
                        this.completedHomeScreenArrayList.get(i).getRecyclerType() == 2) {
                } else {
                    HomeScreenNews homeScreenNews = new HomeScreenNews();
                    homeScreenNews.setNewsType("6");
                    homeScreenNews.setRecyclerType(7);
                    homeScreenNews.setAdMobId("ca-app-pub-3940256099942544/6300978111");
                    this.completedHomeScreenArrayList.add(i, homeScreenNews);

                }
            }
        }
    }

    /**
     * Removes sub cells whose index is null, sub cells "190" when playersSection is empty and sub
     * cells "200" when managerses is empty. Rows are looked up by the keys "0" up to size minus
     * one, the numbering the menuRow closing gives them. After a removal l steps back, and -1 is
     * set to 0 so the next get(l) stays in range.
     */
    private void removeEmptySubCells () {

        //loop through all menuRows
        for (int j = 0; j < menuRowmap.size(); j++) {
            String menuRowString = String.valueOf(j);
            //loop through all menuCells
            for (int k = 0; k < menuRowmap.get(menuRowString).getMenuCells().size(); k++) {
                //loop through all subMenuCells
                for (int l = 0; l < menuRowmap.get(menuRowString).getMenuCells().get(k).getSubMenuCells().size(); l++) {
                    //check if it is null
                    if (menuRowmap.get(menuRowString).getMenuCells().get(k).getSubMenuCells().get(l).getSubMenuIndex() == null) {
                        menuRowmap.get(menuRowString).getMenuCells().get(k).getSubMenuCells().remove(l);
                        l--;
                    } else {
                        //remove the players element if there is no players section
                        if (playersSection.size() > 0 || !(menuRowmap.get(menuRowString).getMenuCells().get(k).getSubMenuCells().get(l).getSubMenuIndex().equals("190"))) {
                        } else {
                            menuRowmap.get(menuRowString).getMenuCells().get(k).getSubMenuCells().remove(l);
                            l--;
                        }
                        // Clamps the step-back so the "200" check below reads a valid position;
                        // the isEmpty test guards a list emptied by the removal.
                        if (l == -1) {
                            l = 0;
                        }
                        //remove the managers element if there are no managers
                        if (menuRowmap.get(menuRowString).getMenuCells().get(k).getSubMenuCells().isEmpty()) {
                        } else {
                            if (managerses.size() > 0 || !(menuRowmap.get(menuRowString).getMenuCells().get(k).getSubMenuCells().get(l).getSubMenuIndex().equals("200"))) {
                            } else {
                                menuRowmap.get(menuRowString).getMenuCells().get(k).getSubMenuCells().remove(l);
                                l--;
                            }
                        }
                    }


                }
            }
        }
    }

    /**
     * Removes cells whose index is null, cell "1" when homeScreenArrayList is empty, "50" when
     * test is empty, "20" when youtubeNews is empty, and any cell without sub cells whose index as
     * a number is above 999. Each removal steps k back, with -1 set to 0 and an empty check before
     * the next get(k). Example: cell "1005" is removed without sub cells and kept with them.
     */
    private void removeEmptyCells () {
        //loop through all menuRows
        for (int j = 0; j < menuRowmap.size(); j++) {
            String menuRowString = String.valueOf(j);
            //loop through all menuCells
            for (int k = 0; k < menuRowmap.get(menuRowString).getMenuCells().size(); k++) {
                //check if it is null
                if (menuRowmap.get(menuRowString).getMenuCells().get(k).getIndex() == null) {
                    menuRowmap.get(menuRowString).getMenuCells().remove(k);
                    k--;
                } else {
                    if (k == -1) {
                        k = 0;
                    }
                    //remove if list of news is empty
                    if (homeScreenArrayList.size() > 0 || !(menuRowmap.get(menuRowString).getMenuCells().get(k).getIndex().equals("1"))) {
                    } else {
                        menuRowmap.get(menuRowString).getMenuCells().remove(k);
                        k--;
                    }
                    if (k == -1) {
                        k = 0;
                    }
                    if (menuRowmap.get(menuRowString).getMenuCells().isEmpty()) {
                    } else {
                        //remove if test list is empty
                        if (test.size() > 0 || !(menuRowmap.get(menuRowString).getMenuCells().get(k).getIndex().equals("50"))) {
                        } else {
                            menuRowmap.get(menuRowString).getMenuCells().remove(k);
                            k--;
                        }
                    }
                    if (k == -1) {
                        k = 0;
                    }
                    if (menuRowmap.get(menuRowString).getMenuCells().isEmpty()) {
                    } else {
                        if (menuRowmap.get(menuRowString).getMenuCells().isEmpty()) {
                        } else {
                            //remove if youtube news is empty
                            if (youtubeNews.size() > 0 || !(menuRowmap.get(menuRowString).getMenuCells().get(k).getIndex().equals("20"))) {
                            } else {
                                menuRowmap.get(menuRowString).getMenuCells().remove(k);
                                k--;
                            }
                        }
                    }
                    if (k == -1) {
                        k = 0;
                    }
                    if (menuRowmap.get(menuRowString).getMenuCells().isEmpty()) {

                    } else {
                        // Integer.parseInt needs every remaining index to be numeric text;
                        // anything else throws NumberFormatException, which ends parseXMLFile.
                        if (menuRowmap.get(menuRowString).getMenuCells().get(k).getSubMenuCells().size() == 0 && Integer.parseInt(menuRowmap.get(menuRowString).getMenuCells().get(k).getIndex()) > 999) {
                            menuRowmap.get(menuRowString).getMenuCells().remove(k);
                            k--;
                        }

                    }


                }
            }
        }
    }


    /**
     * SAX may deliver one element's text in several calls, so the chunks are appended here and
     * read only at endElement.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

        if (sb != null) {
            for (int i = start; i < start + length; i++) {
                sb.append(ch[i]);
            }
            String temp = sb.toString().trim();
        }
    }

    /**
     * Matches the closing tag against one if-else chain where the first matching branch wins. Most
     * text branches are gated on insideHomePageOrDimTvOrPlayers or insideMenuorSub, so one tag
     * name fills different objects by context. sb holds the element's raw text, untrimmed unless a
     * branch trims it.
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        localName = localName.trim();

        if (localName.equals(TAG_NEWS_ID) && insideHomePageOrDimTvOrPlayers == 0) {
            // Integer.parseInt runs on the untrimmed text, so whitespace around the number throws
            // NumberFormatException.
            homeScreenNews.setNewsID(Integer.parseInt(sb.toString()));
        } else if (localName.equals(TAG_NEWS_DATE) && insideHomePageOrDimTvOrPlayers == 0) {
            // Keeps the raw text and a day/month/year form; lastTenDays and updateMethodForTopNews
            // later parse the raw text together with newsTime.
            homeScreenNews.setNewsDate(sb.toString());
            homeScreenNews.setNewsDateFormat(getDateFormatted(sb.toString().trim()));
        } else if (localName.equals(TAG_NEWS_TIME) && insideHomePageOrDimTvOrPlayers == 0) {
            homeScreenNews.setNewsTime(sb.toString());
        } else if (localName.equals(TAG_NEWS_TYPE) && insideHomePageOrDimTvOrPlayers == 0) {
            // Setting any news type also sets recycler type 1, which addAdMobAds counts.
            homeScreenNews.setNewsType(sb.toString());
            homeScreenNews.setRecyclerType(1);
        } else if (localName.equals(TAG_NEWS_VIEWS) && insideHomePageOrDimTvOrPlayers == 0) {
            // The view count is what sortingListByRanking orders by.
            homeScreenNews.setNewsViews(Integer.parseInt(Util.fixNull(sb.toString())));
        } else if (localName.equals(TAG_NEWS_TITLE) && insideHomePageOrDimTvOrPlayers == 0) {
            homeScreenNews.setNewsTitle(sb.toString());
        } else if (localName.equals(TAG_NEWS_BODY_URL) && insideHomePageOrDimTvOrPlayers == 0) {
            homeScreenNews.setNewsBodyURL(sb.toString());
        } else if (localName.equals(TAG_NEWS_YOUTUBE_URL) && insideHomePageOrDimTvOrPlayers == 0) {
            homeScreenNews.setNewsYoutubeURL(Util.fixNull(sb.toString()));
        }  else if (localName.equals("newsArticleURL")) {
            homeScreenNews.setNewsArticleURL(sb.toString());

        } else if (localName.equals("homePage")) {
            // Replaced after parsing, when updateMethodForTopNews stores
            // completedHomeScreenArrayList under the same key.
            MyApplication.getInstance().set("homeScreenArrayList", homeScreenArrayList);

        } else if (localName.equals("homeNewsFeed")) {
            MyApplication.getInstance().set("newses", newses);

        } else if (localName.equals(TAG_HOME_NEWS) && insideHomePageOrDimTvOrPlayers == 0) {
            // An item is kept only with at least four attached pictures, and in this mode only
            // pictures with picChangeTime are attached. The ideal picture is the one whose width
            // equals the width Util picks, the last one if several match.
            if (homeScreenNews.getNewsPictures().size() >= 4) {
                int bestWidth = Util.findTheBestNewsPictureForEveryMobileDevice(homeScreenNews.getNewsPictures());
                for (NewsPicture picture : homeScreenNews.getNewsPictures()) {
                    if (picture.getPicWidth() == bestWidth) {
                        this.homeScreenNews.setIdealNewsPicture(picture);
                    }
                }
                this.homeScreenArrayList.add(homeScreenNews);
            }
        } else if (localName.equals(TAG_NEWS_ID) && insideHomePageOrDimTvOrPlayers == 1) {
            homeScreenNews.setNewsID(Integer.parseInt(sb.toString()));
        } else if (localName.equals(TAG_NEWS_DATE) && insideHomePageOrDimTvOrPlayers == 1) {
            homeScreenNews.setNewsDate(sb.toString());
            homeScreenNews.setNewsDateFormat(getDateFormatted(sb.toString().trim()));
        } else if (localName.equals(TAG_NEWS_TIME) && insideHomePageOrDimTvOrPlayers == 1) {
            homeScreenNews.setNewsTime(sb.toString());
        } else if (localName.equals(TAG_NEWS_TYPE) && insideHomePageOrDimTvOrPlayers == 1) {
            homeScreenNews.setNewsType(sb.toString());
            homeScreenNews.setRecyclerType(1);
        } else if (localName.equals(TAG_NEWS_VIEWS) && insideHomePageOrDimTvOrPlayers == 1) {
            homeScreenNews.setNewsViews(Integer.parseInt(Util.fixNull(sb.toString())));
        } else if (localName.equals(TAG_NEWS_TITLE) && insideHomePageOrDimTvOrPlayers == 1) {
            homeScreenNews.setNewsTitle(sb.toString());
        } else if (localName.equals(TAG_NEWS_BODY_URL) && insideHomePageOrDimTvOrPlayers == 1) {
            homeScreenNews.setNewsBodyURL(sb.toString());
        } else if (localName.equals(TAG_NEWS_YOUTUBE_URL) && insideHomePageOrDimTvOrPlayers == 1) {
            homeScreenNews.setNewsYoutubeURL(Util.fixNull(sb.toString()));
        } else if (localName.equals(TAG_HOME_NEWS) && insideHomePageOrDimTvOrPlayers == 1) {
            // Feed items need four pictures as well, but get no ideal picture.
            if (homeScreenNews.getNewsPictures().size() >= 4) {
                this.youtubeNews.add(homeScreenNews);
            }
        } else if (localName.equals(TAG_NEWS_ID) && insideHomePageOrDimTvOrPlayers == 4) {
            homeScreenNews.setNewsID(Integer.parseInt(sb.toString()));
        } else if (localName.equals(TAG_NEWS_DATE) && insideHomePageOrDimTvOrPlayers == 4) {
            homeScreenNews.setNewsDate(sb.toString());
            homeScreenNews.setNewsDateFormat(getDateFormatted(sb.toString().trim()));
        } else if (localName.equals(TAG_NEWS_TIME) && insideHomePageOrDimTvOrPlayers == 4) {
            homeScreenNews.setNewsTime(sb.toString());
        } else if (localName.equals(TAG_NEWS_TYPE) && insideHomePageOrDimTvOrPlayers == 4) {
            homeScreenNews.setNewsType(sb.toString());
            homeScreenNews.setRecyclerType(1);
        } else if (localName.equals(TAG_NEWS_VIEWS) && insideHomePageOrDimTvOrPlayers == 4) {
            homeScreenNews.setNewsViews(Integer.parseInt(Util.fixNull(sb.toString())));
        } else if (localName.equals(TAG_NEWS_TITLE) && insideHomePageOrDimTvOrPlayers == 4) {
            homeScreenNews.setNewsTitle(sb.toString());
        } else if (localName.equals(TAG_NEWS_BODY_URL) && insideHomePageOrDimTvOrPlayers == 4) {
            homeScreenNews.setNewsBodyURL(sb.toString());
        } else if (localName.equals(TAG_NEWS_YOUTUBE_URL) && insideHomePageOrDimTvOrPlayers == 4) {
            homeScreenNews.setNewsYoutubeURL(Util.fixNull(sb.toString()));
        } else if (localName.equals(TAG_HOME_NEWS) && insideHomePageOrDimTvOrPlayers == 4) {
            if (homeScreenNews.getNewsPictures().size() >= 4) {
                this.newses.add(homeScreenNews);
            }

        } else if (localName.equals(TAG_NEWS_ID) && insideHomePageOrDimTvOrPlayers == 5) {
            homeScreenNews.setNewsID(Integer.parseInt(sb.toString()));
        } else if (localName.equals(TAG_NEWS_DATE) && insideHomePageOrDimTvOrPlayers == 5) {
            homeScreenNews.setNewsDate(sb.toString());
            homeScreenNews.setNewsDateFormat(getDateFormatted(sb.toString().trim()));
        } else if (localName.equals(TAG_NEWS_TIME) && insideHomePageOrDimTvOrPlayers == 5) {
            homeScreenNews.setNewsTime(sb.toString());
        } else if (localName.equals(TAG_NEWS_TYPE) && insideHomePageOrDimTvOrPlayers == 5) {
            homeScreenNews.setNewsType(sb.toString());
            homeScreenNews.setRecyclerType(1);
        } else if (localName.equals(TAG_NEWS_VIEWS) && insideHomePageOrDimTvOrPlayers == 5) {
            homeScreenNews.setNewsViews(Integer.parseInt(Util.fixNull(sb.toString())));
        } else if (localName.equals(TAG_NEWS_TITLE) && insideHomePageOrDimTvOrPlayers == 5) {
            homeScreenNews.setNewsTitle(sb.toString());
        } else if (localName.equals(TAG_NEWS_BODY_URL) && insideHomePageOrDimTvOrPlayers == 5) {
            homeScreenNews.setNewsBodyURL(sb.toString());
        } else if (localName.equals("newsCategory") && insideHomePageOrDimTvOrPlayers == 5) {
            homeScreenNews.setNewsCategory(sb.toString());
        }  else if (localName.equals(TAG_NEWS_YOUTUBE_URL) && insideHomePageOrDimTvOrPlayers == 5) {
            homeScreenNews.setNewsYoutubeURL(Util.fixNull(sb.toString()));
        } else if (localName.equals("torlaviaSocial") && insideHomePageOrDimTvOrPlayers == 5) {
            if (homeScreenNews.getNewsPictures().size() >= 4) {
                this.homeSocialNewses.add(homeScreenNews);
            }
        } else if (localName.equals("storeURL")) {
            // Link texts are stored untrimmed; menuCell and subMenuCell closing later test several
            // of them against the empty string.
            allLinks.setStoreURL(sb.toString());
        } else if (localName.equals("facebookURL")) {
            allLinks.setFacebookURL(sb.toString());
        } else if (localName.equals("twitterURL")) {
            allLinks.setTwitterURL(sb.toString());
        } else if (localName.equals("ticketsURL")) {
            allLinks.setTicketsURL(sb.toString());
        } else if (localName.equals("instagramURL")) {
            allLinks.setInstagramURL(sb.toString());
        } else if (localName.equals("youtubeURL")) {
            allLinks.setYoutubeUrl(sb.toString());
        } else if (localName.equals("magazineURL")) {
            allLinks.setMagazineUrl(sb.toString());
        } else if (localName.equals("home_match_id")) {
            // The element text is the match id; its TourUID attribute was read at the opening tag.
            allLinks.setHomeMatchID(sb.toString());
        } else if (localName.equals("app_maintenance")) {
            allLinks.setAppMaintenance(Integer.parseInt(sb.toString()));
        } else if (localName.equals("app_version_protect")) {
            allLinks.setAppVersionProtect(Integer.parseInt(sb.toString()));
        } else if (localName.equals("app_maintenance_off_android")) {
            allLinks.setAppMaintenanceOff(Integer.parseInt(sb.toString().trim()));
        } else if (localName.equals("dim_quiz")) {
            allLinks.setQuiz(sb.toString().trim());
        } else if (localName.equals("dim_quiz_timestamp")) {
            allLinks.setQuizTimeStamp(sb.toString().trim());
        } else if (localName.equals("topNewsLimit")) {
            // topNewsLimit is in days; updateMethodForTopNews multiplies it by 24 to compare with
            // hours.
            allLinks.setTopNewsLimit(Integer.parseInt(sb.toString().trim()));
        } else if (localName.equals("club_icons")) {
            allLinks.setClubIcons(sb.toString());
        } else if (localName.equals("header")) {
            // updateMethodForTopNews later reads topNewsLimit from the object stored here.
            MyApplication.getInstance().set("allLinks", allLinks);
        } else if (localName.equals("gcm_api_key")) {
            allLinks.setGcmApiKey(sb.toString());
        } else if (localName.equals(TAG_PLAYER_ID)) {
            // Written in any mode, into the player made at the latest singlePlayer opening.
            this.playerDescription.setPlayerID(sb.toString());
        } else if (localName.equals(TAG_PLAYER_NAME)) {
            this.playerDescription.setPlayerName(sb.toString());
        } else if (localName.equals(TAG_PLAYER_NATION)) {
            this.playerDescription.setPlayerNation(sb.toString());
        } else if (localName.equals(TAG_PLAYER_AGE)) {
            this.playerDescription.setPlayerAge(sb.toString());
        } else if (localName.equals(TAG_PLAYER_NUMBER)) {
            this.playerDescription.setPlayerNumber(sb.toString());
        } else if (localName.equals(TAG_SINGLE_PLAYER)) {
            // Constants.insideBasquet was set at the enclosing playerPosition opening: 1 files the
            // player under the current non-basketball group and the overall list, 0 under the
            // basketball lists.
            if (Constants.insideBasquet == 1) {
                this.playersSection.add(playerDescription);
                this.playerArrayList.add(playerDescription);
            } else if (Constants.insideBasquet == 0) {
                this.basquetPlayerArrayList.add(playerDescription);
                this.basquetSections.add(playerDescription);
            }
        } else if (localName.equals(TAG_PLAYER_POSITION)) {
            // Stores the finished group under the key made at this playerPosition's opening.
            if (Constants.insideBasquet == 1) {
                this.allPlayerSections.put(this.headerPlayers, this.playersSection);
            } else {
                this.allBasquetPlayerSection.put(this.headerBasquetPlayer, this.basquetPlayerArrayList);
            }

        } else if (localName.equals("tournament_id")) {
            // Copies the group's TourUID and ts into the tournament. For a TourUID absent from
            // tournamentUniqueLinkedHashMap the name comes from tournamentTermses by
            // tournament_id, which must hold that id; a mapped TourUID keeps the name set at
            // Tournament opening.
            this.tournamentStandings.setTournamentID(Integer.parseInt(sb.toString()));
            this.tournamentStandings.setTourUID(this.tourUnique.getTourUID());
            this.tournamentStandings.setTs(this.tourUnique.getTs());
            String backID = "";
            int ID = Integer.parseInt(sb.toString());
            if (tournamentUniqueLinkedHashMap.get(String.valueOf(this.tourUnique.getTourUID())) == null) {
                this.tournamentStandings.setTournamentName(((LinkedHashMap<String, TournamentTerms>) MyApplication.getInstance().get("tournamentTermses")).get(String.valueOf(ID)).getTerm());
            } else {
                backID = String.valueOf(tournamentUniqueLinkedHashMap.get(String.valueOf(this.tourUnique.getTourUID())).getTourUID());
            }

            if (backID.equals(String.valueOf(this.tourUnique.getTourUID()))) {
                tourUnique.setName(tournamentUniqueLinkedHashMap.get(String.valueOf(tourUnique.getTourUID())).getTerm());
            }
            Log.i("id", "");

        } else if (localName.equals("game_count")) {
            // Unmapped TourUIDs store their own count. Mapped ones add into gameCounter and store
            // the running sum: counts 10 and 6 in two Tournaments of one mapped TourUID leave 16
            // on the shared entry.
            if (tournamentUniqueLinkedHashMap.get(String.valueOf(tourUnique.getTourUID())) == null) {
                this.tournamentStandings.setGameCount(Integer.parseInt(sb.toString()));
            } else {
                gameCounter = Integer.parseInt(sb.toString()) + gameCounter;
                this.tournamentStandings.setGameCount(gameCounter);
            }
        } else if (localName.equals("Category")) {
            // statisticsList gets a copy so the pruning after parsing leaves the list in test
            // untouched; all four maps are keyed by category name, so a repeated name replaces the
            // earlier entry.
            statisticsList.put(tournaments.getCategoryName(), new ArrayList<>(tournamentStandingses));
            test.put(tournaments.getCategoryName(), tournamentStandingses);
            test1.put(tournaments.getCategoryName(), tournamentStandingses1);
            completedTournamentses.put(tournaments.getCategoryName(), tournaments);
        } else if (localName.equals("Standings")) {
            // A mapped TourUID's first Tournament with at least one standing goes into
            // tournamentStandingses1 once; temp123 is then false for the rest of that group.
            if (tournamentStandings.getStandings().size() > 0) {
                if (temp123 == true) {
                    tournamentStandingses1.add(tournamentStandings);
                    temp123 = false;
                }

            }
        } else if (localName.equals("Tournament")) {
            // For unmapped TourUIDs every Tournament goes into both lists. For a mapped one the
            // entry is added to tournamentStandingses once, when gameCounter is non-zero at its
            // closing; until then temp stays true, so the next Tournament opening makes a fresh
            // object.
            if (tournamentUniqueLinkedHashMap.get(String.valueOf(tourUnique.getTourUID())) == null) {
                tournamentStandingses1.add(this.tournamentStandings);
                tournamentStandingses.add(tournamentStandings);
            } else if (temp == true) {
                if (gameCounter != 0) {
                    tournamentStandingses.add(tournamentStandings);
                    temp = false;
                }

            }
        } else if (localName.equals("TourUniqueID")) {
            // Resets the running game sum for the next TourUID group.
            gameCounter = 0;
        } else if (localName.equals("managerID")) {
            this.managers.setManagerID(sb.toString());
        } else if (localName.equals("managerName")) {
            this.managers.setManagerName(sb.toString());
        } else if (localName.equals("managerNation")) {
            this.managers.setManagernation(sb.toString());
        } else if (localName.equals("managerAge")) {
            this.managers.setManagerAge(sb.toString());
        } else if (localName.equals("managerPosition")) {
            // Consecutive managers with the same position text form one run. When the text differs
            // from the last one and the current list is non-empty, that list is stored under the
            // run number, the number grows and a new list starts; the manager then joins the new
            // list at singleManager closing. Example: Coach, Coach, Assistant gives run 0 with two
            // managers and, at managementInfo closing, run 1 with one.
            String temp1 = sb.toString().trim();

            if (temp1.contains("basketball_")) {
                Constants.insideBasquetManagers = 0;
                // Cuts off the 11-character basketball_ prefix.
                this.managers.setManagerPosition(sb.toString().substring(11, sb.toString().length()));
                if (!temp1.equals(temporaryBasquetManagerPosition)) {
                    temporaryBasquetManagerPosition = temp1;
                    if (basquetManagers != null) {
                        if (basquetManagers.size() > 0) {
                            hashMapBasquetManagers.put(String.valueOf(basquetManagerPositionCounter), basquetManagers);
                            basquetManagerPositionCounter++;
                            this.basquetManagers = new ArrayList<>();
                        }
                    } else {
                        this.basquetManagers = new ArrayList<>();
                    }
                }
            } else if (!temp1.contains("basketball_")) {
                Constants.insideBasquetManagers = 1;
                this.managers.setManagerPosition(sb.toString());
                if (!temp1.equals(temporaryMangerPosition)) {
                    temporaryMangerPosition = temp1;
                    if (this.managerses != null) {
                        if (this.managerses.size() > 0) {
                            hashmapManagers.put(String.valueOf(managerPositionCounter), this.managerses);
                            managerPositionCounter++;
                            this.managerses = new ArrayList<>();
                        }
                    } else {
                        this.managerses = new ArrayList<>();
                    }
                }
            }


        } else if (localName.equals("singleManager")) {
            // The flag was set by this manager's managerPosition, so that tag has to come before
            // singleManager closing.
            if (Constants.insideBasquetManagers == 1) {
                this.managerses.add(managers);
            } else if (Constants.insideBasquetManagers == 0) {
                this.basquetManagers.add(managers);
            }

        } else if (localName.equals("homeYoutubeFeed")) {
            MyApplication.getInstance().set("youtubeNews", youtubeNews);
        } else if (localName.equals("managementInfo")) {

            // Stores the current run under the current number, even when it is empty. The
            // managerses and basquetManagerser entries hold only that last run.
            hashmapManagers.put(String.valueOf(managerPositionCounter), this.managerses);
            MyApplication.getInstance().set("hashmapManagers", hashmapManagers);
            MyApplication.getInstance().set("managerses", this.managerses);

            hashMapBasquetManagers.put(String.valueOf(basquetManagerPositionCounter), this.basquetManagers);
            MyApplication.getInstance().set("hashmapBasquetManagers", hashMapBasquetManagers);
            MyApplication.getInstance().set("basquetManagerser", this.basquetManagers);
            Log.i("stop", "stop");
        } else if (localName.equals("playerInfo")) {
            MyApplication.getInstance().set("playerArrayList", playerArrayList);
            MyApplication.getInstance().set("allPlayerSections", allPlayerSections);
            MyApplication.getInstance().set("allBasquetPlayerArrayList", basquetSections);
            MyApplication.getInstance().set("allBasquetPlayerSection", allBasquetPlayerSection);
            Log.i("stop", "stop");

        } else if (localName.equals("Tournaments")) {
            // test is published under the key liveScoresList.
            MyApplication.getInstance().set("completedTournamentses", completedTournamentses);
            MyApplication.getInstance().set("liveScoresList", test);
            MyApplication.getInstance().set("test1", test1);
        } else if (localName.equals("menu_version")) {
            this.header.setMenuVErsion(sb.toString());
        } else if (localName.equals("menu_type")) {
            this.header.setMenuType(sb.toString());
            // Only the value "3" is written to Settings; other values leave the stored bottom
            // toolbar setting as it was.
            if (sb.toString().equals("3")) {
                Settings.setBottomToolbar(context, "3");
            }
        } else if (localName.equals("menu_dialog")) {
            this.header.setMenuDialog(sb.toString());
        } else if (localName.equals("menu_bg_color")) {
            // Colour texts get a leading '#', so a value such as FF0000 becomes #FF0000.
            this.header.setMenuBgColor("#" + sb.toString());
        } else if (localName.equals("menu_offset")) {
            this.header.setMenuOffset(sb.toString());
        } else if (localName.equals("row_separator_color")) {
            this.header.setMenuSeparatorColor("#" + sb.toString());
        } else if (localName.equals("menu_selected_bg_color")) {
            this.header.setMenuSelectedColor("#" + sb.toString());
        } else if (localName.equals("menu_picURL")) {
            this.header.setMenuPicture(sb.toString());
        } else if (localName.equals("menu_picURL_ts")) {
            this.header.setMenuPictureTs(sb.toString());
        } else if (localName.equals("menu_extend_picURL")) {
            this.header.setMenuExtendedPicUrl(sb.toString());
        } else if (localName.equals("menu_extend_picURL_ts")) {
            this.header.setMenuExtendedPicUrlTs(sb.toString());
        } else if (localName.equals("menu_font_uppercase")) {
            this.header.setMenuFontUpperCase(sb.toString());
        } else if (localName.equals("cell_ratio")) {
            this.header.setCellRatio(sb.toString());
        } else if (localName.equals("cell_font")) {
            this.header.setCellFont(sb.toString());
        } else if (localName.equals("cell_font_color")) {
            this.header.setCellFontColor("#" + sb.toString());
        } else if (localName.equals("cell_font_size")) {
            this.header.setCellFontSize(sb.toString());
        } else if (localName.equals("subrow_bg_color")) {
            this.header.setSubRowBgColor("#" + sb.toString());
        } else if (localName.equals("subrow_bg_alpha")) {
            this.header.setSubrowBgAlpha(sb.toString());
        } else if (localName.equals("subrow_font_color")) {
            this.header.setSubrowFontColor("#" + sb.toString());
        } else if (localName.equals("subrow_font")) {
            this.header.setSubrowFont(sb.toString());
        } else if (localName.equals("subrow_font_size")) {
            this.header.setSubrowFontSize(sb.toString());
        } else if (localName.equals("subrow_scroll")) {
            this.header.setSubrowScroll(sb.toString());
        } else if (localName.equals("subrow_icon_nr")) {
            this.header.setSubrowIconNr(sb.toString());
        } else if (localName.equals("subrow_icon_offset")) {
            this.header.setSubRowIconOffset(sb.toString());
        } else if (localName.equals("subrow_ratio")) {
            this.header.setSubrowRatio(sb.toString());
        } else if (localName.equals("submenu_offset")) {
            this.header.setSubrowOffset(sb.toString());
        } else if (localName.equals("submenu_separator_color")) {
            this.header.setSubrowSeperatorColor("#" + sb.toString());
        } else if (localName.equals("subrow_font_uppercase")) {
            this.header.setSubrowFontUpperCase(sb.toString());
        } else if (localName.equals("bottom_toolbar")) {
            this.header.setBottomToolbar(sb.toString());
        } else if (localName.equals("toolBarNumberItems")) {
            this.header.setToolBarNumberItem(sb.toString());
        } else if (localName.equals("menuHeader")) {
            this.wparser.setHeader(header);
            MyApplication.getInstance().set("wParser", wparser);
            Log.d("", "");
        } else if (localName.equals("index") && insideMenuorSub == 0) {
            // The text must equal an entry of menuIndexes, or the index becomes null and menuCell
            // closing drops the cell. When the matched text is empty, a number from indexCounter
            // is used instead, starting at 100, and indexesList receives the incremented value,
            // 101 in that first case.
            boolean found = false;


                for (int i = 0; i < menuIndexes.size(); i++) {
                   if (menuIndexes.get(i).equals(sb.toString())) {
                       if (sb.toString().equals("")) {
                           this.menuCell.setIndex(String.valueOf(indexCounter));
                           indexCounter++;
                           indexesList.add(indexCounter);
                       } else {
                           this.menuCell.setIndex(sb.toString());
                       }
                       found = true;
                   }
                }

                if (!found) {
                   this.menuCell.setIndex(null);
                }





        } else if (localName.equals("term") && insideMenuorSub == 0) {
            this.menuCell.setTerm(sb.toString());
        } else if (localName.equals("icon_url") && insideMenuorSub == 0) {
            this.menuCell.setIconUrl(sb.toString());
        } else if (localName.equals("icon_url_ts") && insideMenuorSub == 0) {
            this.menuCell.setIconTs(sb.toString());
        } else if (localName.equals("cell_bg_color") && insideMenuorSub == 0) {
            this.menuCell.setCellBgColor("#" + sb.toString());
        } else if (localName.equals("cell_bg_alpha") && insideMenuorSub == 0) {
            this.menuCell.setCellBgAlpha(sb.toString());
        } else if (localName.equals("index") && insideMenuorSub == 1) {
            // Same membership check for sub cells, without a generated number.
            boolean found = false;
                for (int i = 0; i < menuIndexes.size(); i++) {
                    if (menuIndexes.get(i).equals(sb.toString())) {
                        this.subMenuCell.setSubMenuIndex(sb.toString());
                        found = true;
                    }
                }
                if (!found) {
                    this.subMenuCell.setSubMenuIndex(null);
                }




        } else if (localName.equals("term") && insideMenuorSub == 1) {
            this.subMenuCell.setSubMenuTerm(sb.toString());
        } else if (localName.equals("icon_url") && insideMenuorSub == 1) {
            this.subMenuCell.setSubMenuIconUrl(sb.toString());
        } else if (localName.equals("icon_url_ts") && insideMenuorSub == 1) {
            this.subMenuCell.setSubMenuIconTs(sb.toString());
        } else if (localName.equals("menuCell")) {
            // A null index drops the cell. Otherwise each nested test drops one index when its
            // link is empty or its flag is "0": 240 needs getYoutubeUrl, 220 getTwitterURL, 210
            // getFacebookURL, 230 getInstagramURL, 300 getStoreURL, 30 getMagazineUrl, 340
            // getTicketsURL, 510 a quiz flag other than "0", 620 a bet game flag other than "0".
            // Example: index "220" with an empty getTwitterURL is dropped. allLinks must already
            // hold non-null values.
            if (this.menuCell.getIndex() == null) {
            } else if (!allLinks.getYoutubeUrl().equals("") || !this.menuCell.getIndex().equals("240")) {
                if (!allLinks.getTwitterURL().equals("") || !this.menuCell.getIndex().equals("220")) {
                    if (!allLinks.getFacebookURL().equals("") || !this.menuCell.getIndex().equals("210")) {
                        if (!allLinks.getInstagramURL().equals("") || !this.menuCell.getIndex().equals("230")) {
                            if (!allLinks.getStoreURL().equals("") || !this.menuCell.getIndex().equals("300")) {
                                if (!allLinks.getMagazineUrl().equals("") || !this.menuCell.getIndex().equals("30")) {
                                    if (!allLinks.getTicketsURL().equals("") || !this.menuCell.getIndex().equals("340")) {
                                        if (!allLinks.getQuiz().equals("0") || !this.menuCell.getIndex().equals("510")) {
                                            if (!allLinks.getDroidBetGameEnabled().equals("0") || !this.menuCell.getIndex().equals("620")) {
                                                this.menuRow.getMenuCells().add(this.menuCell);
                                                // Matching cells also go to topMenuCells with a
                                                // label from terms or the key itself; parseXMLFile
                                                // clears that list afterwards, but the label set on
                                                // the cell stays.
                                                if (topMenuCellTerms.contains(this.menuCell.getTerm())) {
                                                    this.menuCell.setTermText(((terms.get(this.menuCell.getTerm()) != null) ? terms.get(this.menuCell.getTerm()).getTerm() : this.menuCell.getTerm()));
                                                    topMenuCells.add(this.menuCell);

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }


        } else if (localName.equals("menuRow")) {
            // removeEmptySubCells and removeEmptyCells look rows up from "0", so counter has to
            // start at 0 for this menuData.
            menuRowmap.put(String.valueOf(counter), menuRow);
            counter++;
        } else if (localName.equals("subMenuCell")) {
            // Sub cells get only the first four link tests.
            if (this.subMenuCell.getSubMenuIndex() == null) {
            } else if (!allLinks.getYoutubeUrl().equals("") || !this.subMenuCell.getSubMenuIndex().equals("240")) {
                if (!allLinks.getTwitterURL().equals("") || !this.subMenuCell.getSubMenuIndex().equals("220")) {
                    if (!allLinks.getFacebookURL().equals("") || !this.subMenuCell.getSubMenuIndex().equals("210")) {
                        if (!allLinks.getInstagramURL().equals("") || !this.subMenuCell.getSubMenuIndex().equals("230")) {
                            this.menuCell.getSubMenuCells().add(subMenuCell);
                        }
                    }
                }
            }


        } else if (localName.equals("menuData")) {
            // Hands menuRowmap to wparser before the pruning that parseXMLFile does after parsing.
            this.wparser.setMenuRowmap(menuRowmap);
            Log.d("", "");
        } else if (localName.equals("unique_tid")) {
            this.statisticsIds.add(sb.toString().trim());
        }


    }

    /**
     * Creates objects and reads attributes at an opening tag. It resets sb, then runs two
     * independent chains: the first handles news, pictures, header, players, categories and
     * tournaments, the second menu elements, standings, managers and game settings, so one tag can
     * match a branch in each.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        sb = new StringBuilder();
        localName = localName.trim();

        // Mode 0 items are only started while no feed, player or manager has opened yet.
        if (localName.equals(TAG_HOME_NEWS) && insideHomePageOrDimTvOrPlayers == 0) {
            this.homeScreenNews = new HomeScreenNews();
            insideHomePageOrDimTvOrPlayers = 0;
        } else if (localName.equals(TAG_PREV_PICTURES) && insideHomePageOrDimTvOrPlayers == 0) {
            this.newsPicture = new NewsPicture();
            // Width and height are parsed as integers; a non-numeric value throws
            // NumberFormatException, which ends the parse.
            if (attributes.getValue(TAG_PIC_WIDTH) != null) {
                this.newsPicture.setPicWidth(Integer.parseInt(attributes.getValue(TAG_PIC_WIDTH)));
            }
            if (attributes.getValue("picHeight") != null) {
                this.newsPicture.setPicHeight(Integer.parseInt(attributes.getValue("picHeight")));
            }
            if (attributes.getValue(TAG_PIC_URL) != null) {
                this.newsPicture.setPicURL(attributes.getValue(TAG_PIC_URL));
            }
            if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
                this.newsPicture.setPicChangeTime(attributes.getValue(TAG_PIC_CHANGE_TIME));
            }

            // In mode 0 a picture is attached only when it has picChangeTime, while the feed modes
            // below attach every picture. This changes which items pass the four-picture minimum
            // at torlaviaHome end.
            if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
                this.homeScreenNews.getNewsPictures().add(newsPicture);
            }


        }  else if (localName.equals("homeYoutubeFeed")) {
            // Mode 1 lasts until another mode-changing tag opens, since closing the feed does not
            // reset it.
            insideHomePageOrDimTvOrPlayers = 1;
        } else if (localName.equals(TAG_HOME_NEWS) && insideHomePageOrDimTvOrPlayers == 1) {
            this.homeScreenNews = new HomeScreenNews();
        } else if (localName.equals(TAG_PREV_PICTURES) && insideHomePageOrDimTvOrPlayers == 1) {
            this.newsPicture = new NewsPicture();
            if (attributes.getValue(TAG_PIC_WIDTH) != null) {
                this.newsPicture.setPicWidth(Integer.parseInt(attributes.getValue(TAG_PIC_WIDTH)));
            }
            if (attributes.getValue("picHeight") != null) {
                this.newsPicture.setPicHeight(Integer.parseInt(attributes.getValue("picHeight")));
            }
            if (attributes.getValue(TAG_PIC_URL) != null) {
                this.newsPicture.setPicURL(attributes.getValue(TAG_PIC_URL));
            }
            if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
                this.newsPicture.setPicChangeTime(attributes.getValue(TAG_PIC_CHANGE_TIME));
            }
            String parseDate = attributes.getValue(TAG_PIC_CHANGE_TIME);
            // In the feed modes every picture is attached, with or without picChangeTime.
            this.homeScreenNews.getNewsPictures().add(newsPicture);
        } else if (localName.equals("homeSocial")) {
            // Mode 5: social items open with torlaviaSocial.
            insideHomePageOrDimTvOrPlayers = 5;
        } else if (localName.equals("torlaviaSocial") && insideHomePageOrDimTvOrPlayers == 5) {
            this.homeScreenNews = new HomeScreenNews();
        } else if (localName.equals(TAG_PREV_PICTURES) && insideHomePageOrDimTvOrPlayers == 5) {
            this.newsPicture = new NewsPicture();
            if (attributes.getValue(TAG_PIC_WIDTH) != null) {
                this.newsPicture.setPicWidth(Integer.parseInt(attributes.getValue(TAG_PIC_WIDTH)));
            }
            if (attributes.getValue("picHeight") != null) {
                this.newsPicture.setPicHeight(Integer.parseInt(attributes.getValue("picHeight")));
            }
            if (attributes.getValue(TAG_PIC_URL) != null) {
                this.newsPicture.setPicURL(attributes.getValue(TAG_PIC_URL));
            }
            if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
                this.newsPicture.setPicChangeTime(attributes.getValue(TAG_PIC_CHANGE_TIME));
            }
            String parseDate = attributes.getValue(TAG_PIC_CHANGE_TIME);
            this.homeScreenNews.getNewsPictures().add(newsPicture);
        } else if (localName.equals("homeNewsFeed")) {

            // Mode 4: items of the homeNewsFeed list.
            insideHomePageOrDimTvOrPlayers = 4;

        } else if (localName.equals(TAG_HOME_NEWS) && insideHomePageOrDimTvOrPlayers == 4) {
            this.homeScreenNews = new HomeScreenNews();

        } else if (localName.equals(TAG_PREV_PICTURES) && insideHomePageOrDimTvOrPlayers == 4) {
            this.newsPicture = new NewsPicture();
            if (attributes.getValue(TAG_PIC_WIDTH) != null) {
                this.newsPicture.setPicWidth(Integer.parseInt(attributes.getValue(TAG_PIC_WIDTH)));
            }
            if (attributes.getValue("picHeight") != null) {
                this.newsPicture.setPicHeight(Integer.parseInt(attributes.getValue("picHeight")));
            }
            if (attributes.getValue(TAG_PIC_URL) != null) {
                this.newsPicture.setPicURL(attributes.getValue(TAG_PIC_URL));
            }
            if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
                this.newsPicture.setPicChangeTime(attributes.getValue(TAG_PIC_CHANGE_TIME));
            }
            String parseDate = attributes.getValue(TAG_PIC_CHANGE_TIME);

            this.homeScreenNews.getNewsPictures().add(newsPicture);

        } else if (localName.equals(TAG_PREV_PICTURES) && insideHomePageOrDimTvOrPlayers == 2) {
            // Player pictures are kept only when they carry picChangeTime.
            PlayerPicture playerPicture = new PlayerPicture();
            if (attributes.getValue(TAG_PIC_WIDTH) != null) {
                playerPicture.setPicWidth(Integer.parseInt(attributes.getValue(TAG_PIC_WIDTH)));
            }
            if (attributes.getValue(TAG_PIC_URL) != null) {
                playerPicture.setPicURL(attributes.getValue(TAG_PIC_URL));
            }
            if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
                playerPicture.setPicChangeTime(attributes.getValue(TAG_PIC_CHANGE_TIME));
            }
            if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
                this.playerDescription.getPlayerPictures().add(playerPicture);
            }

        } else if (localName.equals("header")) {
            // A new AllLinks per header element, so a second header replaces every setting read
            // before it.
            this.allLinks = new AllLinks();
        } else if (localName.equals("Term")) {

            String termID = attributes.getValue("term_id");
            String term = Util.fixNull(attributes.getValue("term"));

        } else if (localName.equals(TAG_PLAYER_POSITION)) {
            // positionName is required. A name containing basketball_ opens a basketball group
            // with insideBasquet 0, any other name a non-basketball group with insideBasquet 1;
            // each kind numbers its groups with its own counter. Example: basketball_Guard gives
            // position Guard.
            if (attributes.getValue("positionName").contains("basketball_")) {
                this.basquetPlayerArrayList = new ArrayList<>();
                this.headerBasquetPlayer = String.valueOf(basquetPlayerPositionCounter);
                this.basquetPlayerPositionCounter++;
                this.basquetPosition = attributes.getValue("positionName").substring(11, attributes.getValue("positionName").length());
                Constants.insideBasquet = 0;
            } else if (!attributes.getValue("positionName").contains("basketball_")) {
                this.playersSection = new ArrayList<>();
                this.headerPlayers = String.valueOf(playerPositionCounter);
                this.playerPositionCounter++;
                this.position = attributes.getValue("positionName");
                Constants.insideBasquet = 1;
            }


        } else if (localName.equals(TAG_SINGLE_PLAYER)) {
            // Takes the position of the open group and sets mode 2, so the prevPicture tags that
            // follow become player pictures.
            this.playerDescription = new Player();
            if (Constants.insideBasquet == 0) {
                this.playerDescription.setPlayerPosition(this.basquetPosition);
            } else if (Constants.insideBasquet == 1) {
                this.playerDescription.setPlayerPosition(this.position);
            }
            insideHomePageOrDimTvOrPlayers = 2;

        } else if (localName.equals("eInfo")) {
            extraInfoPlayer extraInfoPlayer = new extraInfoPlayer();
            if (attributes.getValue("infoID") != null) {
                extraInfoPlayer.setInfoID(attributes.getValue("infoID"));
            }
            if (attributes.getValue("infoValue") != null) {
                extraInfoPlayer.setInfoValue(attributes.getValue("infoValue"));
            }
            if (attributes.getValue("termID") != null) {
                extraInfoPlayer.setTermID(attributes.getValue("termID"));
            }

            // Extra info is kept only when termID is present.
            if (attributes.getValue("termID") != null) {
                this.playerDescription.getExtraInfoPlayer().add(extraInfoPlayer);
            }

        } else if (localName.equals("Category")) {
            this.tournaments = new Category();
            // category_id must be numeric and present in the teamCategories store map, whose term
            // becomes the category name.
            this.tournaments.setCategoryID(Integer.parseInt(attributes.getValue("category_id")));
            this.tournaments.setCategoryName(((LinkedHashMap<String, TeamCategory>) MyApplication.getInstance().get("teamCategories")).get(attributes.getValue("category_id")).getTerm());
            this.tournamentStandingses = new ArrayList<>();
            this.tournamentStandingses1 = new ArrayList<>();
        } else if (localName.equals("TourUniqueID")) {
            // A TourUID found in tournamentUniqueLinkedHashMap whose stored entry has the same
            // TourUID takes the stored term as its name and sets both flags; an unmapped one
            // clears temp123 only.
            this.tourUnique = new TourUnique();
            this.tourUnique.setTourUID(Integer.parseInt(attributes.getValue("TourUID")));
            this.tourUnique.setTs(attributes.getValue("ts"));
            String backID = "";
            if (tournamentUniqueLinkedHashMap.get(String.valueOf(tourUnique.getTourUID())) == null) {
                temp123 = false;
            } else {
                backID = String.valueOf(tournamentUniqueLinkedHashMap.get(String.valueOf(tourUnique.getTourUID())).getTourUID());
            }
            if (backID.equals(String.valueOf(tourUnique.getTourUID()))) {
                tourUnique.setName(tournamentUniqueLinkedHashMap.get(String.valueOf(attributes.getValue("TourUID"))).getTerm());
                temp = true;
                temp123 = true;
            }
        } else if (localName.equals("Tournament")) {
            // For a mapped TourUID only a Tournament opening while temp is true creates an entry;
            // the others reuse tournamentStandings.
            if (tournamentUniqueLinkedHashMap.get(String.valueOf(tourUnique.getTourUID())) == null) {
                this.tournamentStandings = new Tournament();
                this.tournaments.getTournamentUniques().add(tournamentStandings);
            } else if (temp == true) {
                this.tournamentStandings = new Tournament();
                this.tournamentStandings.setTournamentName(this.tourUnique.getName());
                this.tournaments.getTournamentUniques().add(tournamentStandings);
            }
        } else if (localName.equals("home_match_id")) {
            if (attributes.getValue("TourUID") != null) {
                // The trimmed TourUID goes both to allLinks and to homeMatchTourID.
                allLinks.setHomeMatchTourId(attributes.getValue("TourUID").toString().trim());
                homeMatchTourID = attributes.getValue("TourUID").toString().trim();
            }
        }

        // This second chain runs for every opening tag, independent of the chain above.
        if (localName.equals("menuHeader")) {
            this.header = new Header();
        } else if (localName.equals("menuData")) {
            this.menuRowmap = new LinkedHashMap<>();
            this.menuCells = new ArrayList<>();
        } else if (localName.equals("menuRow")) {
            this.menuRow = new MenuRow();
        } else if (localName.equals("menuCell")) {
            // Cell and sub cell openings switch insideMenuorSub, which routes index, term and icon
            // tags in endElement.
            insideMenuorSub = 0;
            this.menuCell = new MenuCell();
        } else if (localName.equals("subMenuCell")) {
            insideMenuorSub = 1;
            this.subMenuCell = new SubMenuCell();
        } else if (localName.equals("Standing")) {
            // Attributes are copied when present; team_id must be numeric and present in
            // teamTermses. The standing goes into the current tournamentStandings, so a Standing
            // must sit inside a Tournament that created or reused one.
            Standing standing = new Standing();
            if (attributes.getValue("team_id") != null) {
                standing.setTeamID(Integer.parseInt(attributes.getValue("team_id")));
            }
            if (attributes.getValue("position") != null) {
                standing.setPosition(attributes.getValue("position"));
            }
            if (attributes.getValue("team_id") != null) {
                standing.setTeamName(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses")).get(attributes.getValue("team_id")).getTerm());
            }
            if (attributes.getValue("points_total") != null) {
                standing.setTotalPoints(attributes.getValue("points_total"));
            }
            if (attributes.getValue("matches_total") != null) {
                standing.setTotalPlayed(attributes.getValue("matches_total"));
            }
            if (attributes.getValue("win_total") != null) {
                standing.setTotalWon(attributes.getValue("win_total"));
            }
            if (attributes.getValue("draw_total") != null) {
                standing.setTotalDraw(attributes.getValue("draw_total"));
            }
            if (attributes.getValue("loss_total") != null) {
                standing.setTotalLost(attributes.getValue("loss_total"));
            }
            if (attributes.getValue("goals_for_total") != null) {
                standing.setTotalScored(attributes.getValue("goals_for_total"));
            }
            if (attributes.getValue("goals_against_total") != null) {
                standing.setTotalConceded(attributes.getValue("goals_against_total"));
            }

            if (attributes.getValue("points_home") != null) {
                standing.setHomePoints(attributes.getValue("points_home"));
            }
            if (attributes.getValue("matches_home") != null) {
                standing.setHomePlayed(attributes.getValue("matches_home"));
            }

            if (attributes.getValue("win_home") != null) {
                standing.setHomeWon(attributes.getValue("win_home"));
            }
            if (attributes.getValue("draw_home") != null) {
                standing.setHomeDraw(attributes.getValue("draw_home"));
            }
            if (attributes.getValue("loss_home") != null) {
                standing.setHomeLost(attributes.getValue("loss_home"));
            }
            if (attributes.getValue("goals_for_home") != null) {
                standing.setHomeScored(attributes.getValue("goals_for_home"));
            }
            if (attributes.getValue("goals_against_home") != null) {
                standing.setHomeConceded(attributes.getValue("goals_against_home"));
            }

            if (attributes.getValue("points_away") != null) {
                standing.setAwayPoints(attributes.getValue("points_away"));
            }
            if (attributes.getValue("matches_away") != null) {
                standing.setAwayPlayed(attributes.getValue("matches_away"));
            }

            if (attributes.getValue("win_away") != null) {
                standing.setAwayWon(attributes.getValue("win_away"));
            }
            if (attributes.getValue("draw_away") != null) {
                standing.setAwayDraw(attributes.getValue("draw_away"));
            }
            if (attributes.getValue("loss_away") != null) {
                standing.setAwayLost(attributes.getValue("loss_away"));
            }
            if (attributes.getValue("goals_for_away") != null) {
                standing.setAwayScored(attributes.getValue("goals_for_away"));
            }
            if (attributes.getValue("goals_against_away") != null) {
                standing.setAwayConceded(attributes.getValue("goals_against_away"));
            }
            this.tournamentStandings.getStandings().add(standing);
        } else if (localName.equals("singleManager")) {
            // Sets mode 3, so the prevPicture tags that follow become manager pictures.
            this.managers = new Managers();
            insideHomePageOrDimTvOrPlayers = 3;
        } else if (localName.equals(TAG_PREV_PICTURES) && insideHomePageOrDimTvOrPlayers == 3) {
            PlayerPicture playerPicture = new PlayerPicture();
            if (attributes.getValue(TAG_PIC_WIDTH) != null) {
                playerPicture.setPicWidth(Integer.parseInt(attributes.getValue(TAG_PIC_WIDTH)));
            }
            if (attributes.getValue(TAG_PIC_URL) != null) {
                playerPicture.setPicURL(attributes.getValue(TAG_PIC_URL));
            }
            if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
                playerPicture.setPicChangeTime(attributes.getValue(TAG_PIC_CHANGE_TIME));
            }
            if (attributes.getValue(TAG_PIC_CHANGE_TIME) != null) {
                // Manager pictures are kept only with picChangeTime.
                this.managers.getManagerPictures().add(playerPicture);
            }

        } else if (localName.equals("game_sponsor")) {
            // Sponsor attributes copy into allLinks when present; allLinks must already exist from
            // a header opening.
            if (attributes.getValue("sponsor_id") != null) {
                this.allLinks.setSponsorId(attributes.getValue("sponsor_id"));
            }
            if (attributes.getValue("title") != null) {
                this.allLinks.setSponsorTitle(attributes.getValue("title"));
            }
            if (attributes.getValue("name") != null) {
                this.allLinks.setSponsorName(attributes.getValue("name"));
            }
            if (attributes.getValue("url") != null) {
                this.allLinks.setSponsorUrl(attributes.getValue("url"));
            }
            if (attributes.getValue("banner") != null) {
                this.allLinks.setSponsorBannerLink(attributes.getValue("banner"));
            }
            if (attributes.getValue("banner_timestamp") != null) {
                this.allLinks.setSponsorBannerLinkTimeStamp(attributes.getValue("banner_timestamp"));
            }
        } else if (localName.equals("game_droid")) {
            if (attributes.getValue("droid_betgame_enabled") != null) {
                this.allLinks.setDroidBetGameEnabled(attributes.getValue("droid_betgame_enabled"));
            }
            if (attributes.getValue("droid_realbet_safari") != null) {
                this.allLinks.setActiveRealBetSafary(attributes.getValue("droid_realbet_safari"));
            }
            if (attributes.getValue("droid_realbet") != null) {
                this.allLinks.setDroidRealBet(attributes.getValue("droid_realbet"));
            }
            if (attributes.getValue("droid_realbet_from_date") != null) {
                this.allLinks.setActiveRealBetFromDate(attributes.getValue("droid_realbet_from_date"));
            }
            if (attributes.getValue("droid_bet_popup") != null) {
                this.allLinks.setDroidBetPopup(attributes.getValue("droid_bet_popup"));
            }
            if (attributes.getValue("droid_conf_popup") != null) {
                this.allLinks.setDroidConfBetPopup(attributes.getValue("droid_conf_popup"));
            }
            if (attributes.getValue("droid_betgame_icons") != null) {
                this.allLinks.setBetGameIcons(attributes.getValue("droid_betgame_icons"));
            }
            if (attributes.getValue("droid_betgame_unreg_menu") != null) {
                this.allLinks.setBetGameUnregMenu(attributes.getValue("droid_betgame_unreg_menu"));
            }
            if (attributes.getValue("droid_game_tutorial_img") != null) {
                this.allLinks.setTutorialImg(attributes.getValue("droid_game_tutorial_img"));
            }
            if (attributes.getValue("droid_game_tutorial_ts") != null) {
                this.allLinks.setTutorialImgTs(attributes.getValue("droid_game_tutorial_ts"));
            }
            if (attributes.getValue("droid_betgame_dollar") != null) {
                this.allLinks.setBetGameDollarEnabled(attributes.getValue("droid_betgame_dollar"));
            }
            if (attributes.getValue("droid_betgame_birthpopup") != null) {
                this.allLinks.setBetGameBirthScroll(attributes.getValue("droid_betgame_birthpopup"));
            }
            if (attributes.getValue("droid_odds_boost") != null) {
                // droid_odds_boost is parsed as a float; a non-numeric value throws
                // NumberFormatException.
                this.allLinks.setOddBoost(Float.parseFloat(attributes.getValue("droid_odds_boost")));
            }



        } else if (localName.equals("eclectica_link")) {
            if (attributes.getValue("url") != null) {
                this.allLinks.setEclecticaLink(attributes.getValue("url"));
            }
        }
    }

    /**
     * Sorts the given list in place by views, highest first, and returns the same list.
     * Collections.sort is stable, so equal counts keep their earlier order; views 10, 50, 30
     * become 50, 30, 10.
     */
    private ArrayList<HomeScreenNews> sortingListByRanking(ArrayList<HomeScreenNews> list) {
        Collections.sort(list, new Comparator<HomeScreenNews>() {
            @Override
            public int compare(final HomeScreenNews  ro1, final HomeScreenNews  ro2) {
                return  ro2.getNewsViews() - ro1.getNewsViews();
            }
        });

        return list;
    }

    /**
     * Keeps, in input order, the items whose date and time lie within 240 hours, ten days, of now.
     * Example: an item 241 hours old is left out. Date and time must parse as yyyy-MM-dd HH:mm:ss.
     */
    private ArrayList<HomeScreenNews> lastTenDays(ArrayList<HomeScreenNews> list) {
        ArrayList<HomeScreenNews> homeScreenNewsList = new ArrayList<>();
        for (HomeScreenNews news : list) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date past = null;
            try {
                past = format.parse(news.getNewsDate() + " " + news.getNewsTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date now = new Date();
            // Whole hours between now and the item time; Math.abs counts a future time by its
            // distance as well.
            long hours = (int) (Math.abs(now.getTime() - past.getTime()) / (60 * 60 * 1000));
            if (hours <= 240) {
                homeScreenNewsList.add(news);
            }
        }
        return homeScreenNewsList;
    }

    /**
     * Called as compareNewsListWithTop(topNews, list), so the first parameter receives the top
     * list and the second the home list. Only home positions 0 and 1 are compared; a home item
     * equal to any top item is removed by equals, and the flag steps i back on the next pass so
     * the item that slid into that position is compared too.
     */
    private void compareNewsListWithTop(ArrayList<HomeScreenNews> homeScreenNewsList, ArrayList<HomeScreenNews> topNews) {
        boolean remove = false;
        for (int i=0;i<topNews.size();i++) {
            if (remove == true) {
                if (i != 0) {
                    i--;
                    remove = false;
                }

            }
            if ((i == 0) || (i == 1)) {
                for (HomeScreenNews news : homeScreenNewsList) {
                    if (topNews.get(i).equals(news)) {
                        topNews.remove(news);
                        remove = true;
                    }
                }
            }
        }
    }

    /**
     * Clears sb, the current news item and picture, and the tag-name fields. Because
     * String.equals(null) is false, a later parse with this instance matches none of the branches
     * keyed on those fields.
     */
    private void setAllVariablesToNull() {
       this.sb = null;
       this.homeScreenNews = null;
       this.newsPicture = null;
       this.TAG_HOME_NEWS = null;
       this.TAG_NEWS_ID = null;
        this.TAG_NEWS_DATE = null;
        this.TAG_NEWS_TIME = null;
        this.TAG_NEWS_TYPE = null;
        this.TAG_NEWS_VIEWS = null;
        this.TAG_NEWS_TITLE = null;
        this.TAG_NEWS_BODY_URL = null;
        this.TAG_NEWS_YOUTUBE_URL = null;

        this.TAG_PREV_PICTURES = null;
        this.TAG_PIC_WIDTH = null;
        this.TAG_PIC_URL = null;
        this.TAG_PIC_CHANGE_TIME = null;

        this.TAG_SINGLE_PLAYER = null;
        this.TAG_PLAYER_ID = null;
        this.TAG_PLAYER_NAME = null;
        this.TAG_PLAYER_NATION = null;
        this.TAG_PLAYER_AGE = null;
        this.TAG_PLAYER_POSITION = null;
        this.TAG_PLAYER_NUMBER = null;
    }

    /**
     * Reformats a year-month-day text as day/month/year with two-digit day and month, formatting
     * each part with android.text.format.DateFormat. DateFormat.parse reads from the start of the
     * text, so anything after the date is ignored. Unparseable text gives an empty result and
     * leaves date unchanged.
     */
    private String getDateFormatted(String nDate) {
        String dateFormatted = "";
        try {
            date = this.dateFormatNews.parse(nDate);
            String SEGMENT_PATTERN = "dd";
            CharSequence date1 = android.text.format.DateFormat.format(SEGMENT_PATTERN, date);
            dateFormatted = date1.toString();

            SEGMENT_PATTERN = "MM";
            CharSequence date2 = android.text.format.DateFormat.format(SEGMENT_PATTERN, date);
            dateFormatted = dateFormatted + "/" + date2.toString();

            SEGMENT_PATTERN = "yyyy";
            CharSequence date3 = android.text.format.DateFormat.format(SEGMENT_PATTERN, date);
            dateFormatted = dateFormatted + "/" + date3.toString();

        } catch (ParseException pe) {}

        return dateFormatted;
    }



    /**
     * Builds the top news list from the given home list and publishes topNewsList, topNewsHeader
     * and the home list. A copy ranked by views gives up to four items within topNewsLimit days.
     * With fewer than two, up to four are filled from news types 1, 2 and 3 within ten days,
     * ranked by views, without duplicates, and topNewsHeader stays false; with two or more it is
     * true. Example: topNewsLimit 2 admits items up to 48 hours old.
     */
    private void updateMethodForTopNews(ArrayList<HomeScreenNews> list) {


        ArrayList<HomeScreenNews> filteredList = new ArrayList<>();

        ArrayList<HomeScreenNews> topNews = new ArrayList<>();
        ArrayList<HomeScreenNews> sortedModList = new ArrayList<>(list);

        sortingListByRanking(sortedModList);

        boolean topNewsHeader = false;

        for (int i=0;i<sortedModList.size();i++) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date past = null;
            try {
                past = format.parse(sortedModList.get(i).getNewsDate() + " " + sortedModList.get(i).getNewsTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date now = new Date();
            // allLinks has been in the store since header closing.
            int topNewsLimit = ((AllLinks) MyApplication.getInstance().get("allLinks")).getTopNewsLimit();
            long hours = (Math.abs(now.getTime() - past.getTime()) / (60 * 60 * 1000));
            Log.i("hours", String.valueOf(hours));
            // Skips items older than topNewsLimit days and stops adding once four are taken; the
            // loop still visits the rest.
            if ((hours > (topNewsLimit * 24) || (topNews.size() >= 4))) {
            } else {
                topNews.add(sortedModList.get(i));
            }
        }

        for (int i =0;i<list.size();i++) {
            if (list.get(i).getNewsType().equals("1") || list.get(i).getNewsType().equals("3") || list.get(i).getNewsType().equals("2")) {
                filteredList.add(list.get(i));
            }
        }

        // Fewer than two recent top items: fill up from the ten-day window.
        if (topNews.size() < 2) {
            ArrayList<HomeScreenNews> ordList= sortingListByRanking(filteredList);
            ArrayList<HomeScreenNews> list1 = lastTenDays(ordList);
            for (int i=0;i< list1.size();i++) {
                HomeScreenNews news = list1.get(i);
                if (topNews.size() >= 4) {
                    break;
                }
                if (!topNews.contains(news)) {
                    topNews.add(news);
                }
            }
        } else {
            // Already ordered by views, and the stable sort keeps that order.
            ArrayList<HomeScreenNews> listSorteddd = sortingListByRanking(topNews);
            topNews = listSorteddd;
            topNewsHeader = true;
        }

        MyApplication.getInstance().set("topNewsHeader", topNewsHeader);
        // Removes from the home list the top items sitting at its first two positions; see
        // compareNewsListWithTop for the argument order.
        compareNewsListWithTop(topNews, list);

        MyApplication.getInstance().set("topNewsList", topNews);
        MyApplication.getInstance().set("homeScreenArrayList", list);
        Log.d("aaa", "sss");


    }


}
