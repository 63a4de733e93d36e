/*
 * Holds the app's shared static values: string and int tags for content sections, screen and
 * picture width tiers, parts of remote service addresses, ad identifiers, and a long run of string
 * keys whose values mostly repeat their own names. Every member is static, so all callers read one
 * copy without creating an instance. The final String and primitive members with literal
 * initializers are compile-time constants, which Java copies into each class that uses them, so
 * changing one means rebuilding those classes; such constants can also serve as switch case
 * labels. The few non-final fields are process-wide mutable state that any caller may overwrite,
 * and every later reader sees the new value.
 */
package com.torlavia.settings;

public class Constants {


    /**
     * An int 5; statTerms further down also holds the int 5 and the QUIZ tag holds the string "5",
     * so once these values are stored in one shared variable nothing tells them apart.
     */
    public static final int tournamentUnique = 5;
    /**
     * Fraction of the screen width given to a dialog: on a 1080 px wide screen, 1080 * 0.85f gives
     * about 918 px; the f suffix keeps the product a float, so a caller needing whole pixels must
     * cast or round it.
     */
    public final static float SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG = 0.85f;
    /**
     * INSIDE_ROW and INSIDE_CELL form one two-value set (0 and 1), while the INSIDE_HOME_PAGE
     * group below is a second set that starts again at 0, so a stored 0 or 1 only has meaning once
     * the caller knows which set it came from.
     */
    public final static int INSIDE_ROW = 0;
    public final static int INSIDE_CELL = 1;
    /**
     * Six location codes numbered 0 through 5 with no gaps; a new code needs 6 or higher so that
     * existing comparisons keep their meaning.
     */
    public final static int INSIDE_HOME_PAGE = 0;
    public final static int INSIDE_YOUTUBE = 1;
    public final static int INSIDE_PLAYERS = 2;
    public final static int INSIDE_MANAGMENT = 3;
    public final static int INSIDE_NEWS = 4;
    public final static int INSIDE_HOME_SOCIAL = 5;
    /**
     * Unlike the final INSIDE_ codes, these two are mutable ints shared across the process; they
     * start at Java's default of 0, the same value as INSIDE_ROW and INSIDE_HOME_PAGE, until some
     * code assigns them.
     */
    public static int insideBasquet;
    public static int insideBasquetManagers;

    /**
     * Four news picture width tiers in ascending order; the largest, 1536, is exactly twice the
     * smallest, 768, and code choosing a tier by comparison depends on that order.
     */
    public static final int NEWS_PICTURE_WIDTH_FIRST = 768;
    public static final int NEWS_PICTURE_WIDTH_SECOND = 1080;
    public static final int NEWS_PICTURE_WIDTH_THIRT = 1280;
    public static final int NEWS_PICTURE_WIDTH_FOURTH = 1536;
    /**
     * These tutorial tiers are 1, 2, 3 and 4 times 320 px, so each step adds 320: 320, 640, 960,
     * 1280.
     */
    public static final int PROGNOSTICOS_TUTORIAL_WIDTH_FIRST = 320;
    public static final int PROGNOSTICOS_TUTORIAL_WIDTH_SECOND = 640;
    public static final int PROGNOSTICOS_TUTORIAL_WIDTH_THIRD = 960;
    public static final int PROGNOSTICOS_TUTORIAL_WIDTH_FOURTH = 1280;

    /**
     * TAGS FOR CONTENT
     ****************************************************/
    public static final String HOME = "1";
    /**
     * The content tags, HOME included, are numbers stored as Strings, so they must be compared
     * with equals rather than ==, and "10" and "010" count as different tags; converting them to
     * int would erase that difference. Some small values repeat in other sets, e.g. HOME and
     * NORMAL_NEWS both hold "1".
     */
    public static final String COMMERCIAL = "4";
    public static final String NEWS = "10";
    public static final String VIDEO = "20";
    public static final String SOCIAL_MAGAZINE = "30";
    public static final String RANKINGS = "40";
    public static final String LIVESCORES = "50";
    public static final String PREDICITONS = "620";
    public static final String QUIZ = "5";
    public static final String TITLES = "460";
    public static final String MANAGERS = "200";
    public static final String PLAYERS = "190";
    public static final String STADIUM = "160";
    public static final String SPORTS_RADAR_FRAGMENT = "700";
    public static final String STATISTICS = "690";
    public static final String HISTORY = "140";
    public static final String CONTACT = "130";
    public static final String CLUB = "250";
    public static final String PLANS = "360";
    public static final String ORGANIZATION = "270";
    public static final String GIVEAWAY = "510";
    public static final String TORCIDA = "490";
    public static final String MOBILE_ADS = "6";
    public static final String STORE = "300";
    public static final String PARTNERS = "70";
    public static final String HEROIS = "480";

    public static final String SOCIAL_FACEBOOK = "210";
    public static final String SOCIAL_TWITTER = "220";
    public static final String SOCIAL_YOUTUBE = "240";
    public static final String SOCIAL_INSTAGRAM = "230";
    public static final String SYMBOLS = "290";

    /**
     * TICKET and SOCIAL_TICKETS differ only in their last digit ("341" and "340"), so a single
     * mistyped literal silently selects the other tag.
     */
    public static final String TICKET = "341";
    public static final String SOCIAL_TICKETS = "340";

    /**
     * These news kinds "1" to "3" reuse digits already taken by the content tags, so a news kind
     * can only be compared with another news kind, never with a tag.
     */
    public static final String YOUTUBE_NEWS = "3";
    public static final String FACEBOOK_NEWS = "2";
    public static final String NORMAL_NEWS = "1";

    /**
     * Header marker strings whose values begin in lowercase; equals is case-sensitive, so
     * "LSDLiveGamesHeader" would not match the stored "lsdLiveGamesHeader".
     */
    public static final String LSDLiveGamesHeader = "lsdLiveGamesHeader";
    public static final String LSDFinishedGamesHeader = "lsdFinishedGamesHeader";
    public static final String LSDUpcomingGamesHeader = "lsdUpcomingGamesHeader";
    /**
     * Kept as an int, unlike the string tags above, so comparing it with a string ID needs a
     * conversion: String.valueOf(HOME_RANKING_LS_ID) yields "241".
     */
    public static final int HOME_RANKING_LS_ID = 241;


    /**
     * Twelve uppercase Spanish month names, one per month, not declared in calendar order; equals
     * is case-sensitive, so text such as "octubre" must be uppercased before it matches, and any
     * ordering by month has to come from elsewhere, not from declaration order.
     */
    public static final String OCTOBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "OCTUBRE";
    public static final String APRIL_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "ABRIL";
    public static final String JUNE_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "JUNIO";
    public static final String JULY_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "JULIO";
    public static final String DECEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "DICIEMBRE";
    public static final String MARCH_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "MARZO";
    public static final String MAY_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "MAYO";
    public static final String JANUAR_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "ENERO";
    public static final String SEPTEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "SEPTIEMBRE";
    public static final String NOVEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "NOVIEMBRE";
    public static final String AUGUST_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "AGOSTO";
    public static final String FEBRUAR_MONTH_NAME_IN_COLOMBIAN_LANGUAGE = "FEBRERO";


    /**
     * APP_ID is a String while APP_VERSION_PROTECT is an int; the int pairs by name with
     * MSG_KEY_APP_VERSION_PROTECT further down.
     */
    public static final String APP_ID = "21";
    public static final int APP_VERSION_PROTECT = 2;

    /**
     * clubs and clubsMatchesGroups are not final, so any code may reassign them and every later
     * lookup through them follows the new value, whereas the final keys that follow cannot change
     * at run time.
     */
    public static String clubs = "clubs";
    public static String clubsMatchesGroups = "clubsMatchesGroups";
    /**
     * From here on most String constants hold their own name as their value, and the value, not
     * the identifier, is what gets stored or matched; renaming an identifier leaves the key as it
     * was, while editing the literal changes it for every user.
     */
    public static final String stringTournamentUniqueLinkedHashMap = "stringTournamentUniqueLinkedHashMap";
    public static final String bestPictureIndex = "bestPictureIndex";
    public static final String bestPLayerPictureIndex = "bestPLayerPictureIndex";
    public static final String managerses = "managerses";
    public static final String completedTournamentses = "completedTournamentses";
    public static final String basquetManagerses = "basquetManagerser";
    public static final String hashmapManagers = "hashmapManagers";
    public static final String hashmapBasquetManagers = "hashmapBasquetManagers";
    public static final String homeMatchOdds = "homeMatchOdds";
    public static final String homeGameBetInfo = "homeGameBetInfo";
    public static final String Log1Email = "Log1Email";
    /**
     * Thirteen numbered keys whose suffixes run from 1 to 13 without gaps, so a key built as
     * "histHead" + n matches one of these constants only for n from 1 to 13.
     */
    public static final String histHead1 = "histHead1";
    public static final String histHead2 = "histHead2";
    public static final String histHead3 = "histHead3";
    public static final String histHead4 = "histHead4";
    public static final String histHead5 = "histHead5";
    public static final String histHead6 = "histHead6";
    public static final String histHead7 = "histHead7";
    public static final String histHead8 = "histHead8";
    public static final String histHead9 = "histHead9";
    public static final String histHead10 = "histHead10";
    public static final String histHead11 = "histHead11";
    public static final String histHead12 = "histHead12";
    public static final String histHead13 = "histHead13";
    public static final String conf_email = "conf_email";
    public static final String conf_err = "conf_err";
    public static final String conf_text = "conf_text";
    public static final String conf_ok = "conf_ok";
    public static final String Log1Pass = "Log1Pass";
    public static final String Reg1Title = "Reg1Title";
    public static final String Reg1FirstName = "Reg1FirstName";
    public static final String Reg1LastName = "Reg1LastName";
    public static final String Reg1Email = "Reg1Email";
    public static final String Reg1Mobile = "Reg1Mobile";
    public static final String Reg1OptionText = "Reg1OptionText";
    public static final String Reg1Pass = "Reg1Pass";
    public static final String Reg1Btn = "Reg1Btn";
    public static final String Reg1Socio = "Reg1Socio";
    public static final String Reg2Add1 = "Reg2Add1";
    public static final String Reg2Add2 = "Reg2Add2";
    public static final String Reg2City = "Reg2City";
    public static final String Reg2Province = "Reg2Province";
    public static final String titleLogin = "titleLogin";
    public static final String titleUsername = "titleUsername";
    public static final String titlePassword = "titlePassword";
    public static final String buttonLogin = "buttonLogin";
    public static final String loginTitle = "loginTitle";
    public static final String fantasyRegTxt = "fantasyRegTxt";
    /**
     * mainData and mainTerms are final addresses fixed at build time, while mainQuizData on the
     * next line is not final and may be reassigned while the app runs.
     */
    public static final String mainData = "http://sportsdata.example/esports/content/main_data_new";
    /**
     * Names a .gz resource; being non-final, any caller may replace it before it is read, and
     * every reader after that sees the replacement.
     */
    public static String mainQuizData = "http://www.sportsdata.example/esports/content/special/torlavia/quiz/QuizQuestions.gz";
    /**
     * One declaration with several declarators: public static final applies to each name,
     * including the mainTerms address placed among plain keys.
     */
    public static final String passRecTitle = "passRecTitle",
            mainTerms = "http://www.sportsdata.example/esports/content/terms", pass_recover_sent = "pass_recover_sent",
            err_wrong_email = "err_wrong_email", err_wrong_confirmation = "err_wrong_confirmation", quizRegisterTxt = "quizRegisterTxt",
            quizAlreadyPlayed = "quizAlreadyPlayed", registerBetuser = "registerBetuser";
    /**
     * Five login error keys with suffixes 1 through 5, each its own String.
     */
    public static final String errLogin1 = "errLogin1", errLogin2 = "errLogin2", errLogin3 = "errLogin3", errLogin4 = "errLogin4", errLogin5 = "errLogin5";
    /**
     * Menu label keys; numbered ones such as menuPlayers1 or menuAvenue2 are separate keys with
     * their own values, not indexes into the unnumbered ones.
     */
    public static final String menuHome = "menuHome", menuSocial = "menuSocial", menuNews = "menuNews", menuSquad = "menuSquad",
            menuHistory = "menuHistory", menuStadium = "menuStadium", menuClub = "menuClub", menuAbout = "menuAbout", menuContact = "menuContact",
            menuPartners = "menuPartners", menuSponsors = "menuSponsors", menuSocialNews = "menuSocialNews",
            menuBetRank = "menuBetRank", menuBetPredictions = "menuBetPredictions", menuBetPicks = "menuBetPicks",
            menuManag = "menuManag", menuVideo = "menuVideo", menuTshirt = "menuTshirt", menuPlayers = "menuPlayers",
            menuPlayers1 = "menuPlayers1", menuHistory1 = "menuHistory1", menuAvenue = "menuAvenue", menuLive = "menuLive",
            menuConcoce = "menuConcoce", menuTecnico = "menuTecnico", menuAvenue1 = "menuAvenue1", menuSporty = "menuSporty",
            menuSports = "menuSports", menuAcademia = "menuAcademia", menuMatches = "menuMatches", menuHallOfFame = "menuHallOfFame",
            menuStatistics = "menuStatistics", menuBuilding = "menuBuilding", menuAvenue2 = "menuAvenue2", menuSporty1 = "menuSporty1",
            menuFanPage = "menuFanPage", menuTitles1 = "menuTitles1", menuVideos = "menuVideos", menuChamps = "menuChamps",
            menuAcademy = "menuAcademy", menuAcademia2 = "menuAcademia2", menuEstadistica = "menuEstadistica", menuSymbols = "menuSymbols";
    public static final String topMenuCells = "topMenuCells";
    public static final String historyMenu = "historyMenu";
    public static final String playersOption = "playersOption";
    public static final String matchesOption = "matchesOption";
    public static final String latestVideo = "latestVideo";
    public static final String forgotPass = "forgotPass";
    public static final String whoWillWinn = "whoWillWinn";
    public static final String popInfoTitle = "popInfoTitle", popInfoWin = "popInfoWin", popInfoLost = "popInfoLost",
            popInfoDraw = "popInfoDraw", popInfoHistory = "popInfoHistory",
            popInfoSponsorMsg = "popInfoSponsorMsg", popInfoSponsorBtn = "popInfoSponsorBtn";
    public static final String leaguesTitle = "leaguesTitle", rankingsTitle = "rankingsTitle", partnersTitle = "partnersTitle",
            symbolsTitle = "symbolsTitle", staffTitle = "staffTitle";
    public static final String squadTitle = "squadTitle", storeTitle = "storeTitle", historyTitle = "historyTitle",
            rankingTitle = "rankingTitle", rankingLeagueTitle = "rankingLeagueTitle", rankingDetailTitle = "rankingDetailTitle";
    /**
     * userLogin is an endpoint address while the other names in this declaration are keys;
     * userLoginScriptKey is final too, so a new value needs every class that reads it to be
     * rebuilt.
     */
    public static final String loginUser = "loginUser", logoutUser = "logoutUser", userLogin = "https://www.sportsdata.example/esports/service/user_login.php",
            userLoginScriptKey = "YOUR_LOGIN_SCRIPT_KEY";
    public static final String myAccount = "myAccount", accountTxt = "accountTxt", toWinTxt = "toWinTxt", holaUser = "holaUser",
            holaGuest = "holaGuest", placeHolderPlayers = "placeHolderPlayers", over_18_msg = "over_18_msg";
    public static final String readMore = "readMore", latestNews = "latestNews";
    public static final String moreRankings = "moreRankings", moreVideos = "moreVideos", moreNews = "moreNews";
    /**
     * Six keys in one declaration, all final Strings whose values copy their names.
     */
    public static final String topNews = "topNews", topNewsHeader = "topNewsHeader", topNewsList = "topNewsList",
            mostReadNews = "mostReadNews", lvHomeScreenNews = "lvHomeScreenNews", homeSocialNewses = "homeSocialNewses";
    public static final String categoryNews = "categoryNews", categoryNewsFull = "categoryNewsFull";
    /**
     * categoryNews1 is an int 6, a different type from the String categoryNews above it, so the
     * compiler rejects passing one where the other is expected.
     */
    public static final int categoryNews1 = 6;

    public static final String err_user_notf = "err_user_notf", err_acc_exist = "err_acc_exist", err_mandatory = "err_mandatory",
            fbLocation = "fbLocation", fbBirthday = "fbBirthday", fbGender = "fbGender", err_wrong_emailpass = "err_wrong_emailpass",
            err_acc_youhave = "err_acc_youhave";
    public static final String err_create_user = "err_create_user", mandatoryFields = "mandatoryFields";
    public static final String err_insertPlayer = "err_insertPlayer", err_updatePlayer = "err_updatePlayer", err_deletePlayer = "err_deletePlayer",
            ok_insertPlayer = "ok_insertPlayer", ok_updatePlayer = "ok_updatePlayer", ok_deletePlayer = "ok_deletePlayer";
    public static final String regAccount = "regAccount", regClub = "regClub", regFB = "regFB",
            regGuest = "regGuest", regEmail = "regEmail", regQuote = "regQuote";
    public static final String loginFBError = "loginFBError", loginTwtError = "loginTwtError",
            err_pass_format = "err_pass_format", err_not_confirmed = "err_not_confirmed", err_pass_alpha = "err_pass_alpha", err_enter_userpass = "err_enter_userpass";
    public static final String err_conf_email = "err_conf_email";
    public static final String quitTxt = "quitTxt", guestContext = "guestContext";
    public static final String logoutQuestion = "logoutQuestion", networkProblem = "networkProblem", basicErrorTxt = "basicErrorTxt",
            wParser = "wParser", retryTxt = "retryTxt";
    public static final String canceltxt = "canceltxt", facebookHome = "facebookHome", youtubeHome = "youtubeHome", loadingPage = "loadingPage",
            logoHome = "logoHome";
    /**
     * Parts of one request address: widget ends with "?", widgetKey is a key pair ending with "&",
     * and each "wn=N" constant is a single pair with no separator. Concatenating widget, then
     * widgetKey, then exactly one wn constant gives a well-formed query, e.g. the base followed by
     * "key=...&wn=6" for headToHead; a second wn part would need its own "&".
     */
    public final static String widget = "http://www.sportsdata.example/esports/service/sportsradar.php?";
    public final static String widgetKey = "key=YOUR_WIDGET_KEY&";
    public final static String main = "wn=0";
    public final static String news_sports = "wn=1";
    public final static String headToHead = "wn=6";
    /**
     * liveScoreTitle, liveMatchBet and commingFromSportsRadar are plain keys mixed into the wn
     * group; they carry no "wn=" and are not query parts.
     */
    public final static String liveScoreTitle = "liveScoreTitle";
    public final static String lineUps = "wn=7";
    public final static String statistics = "wn=4";
    public final static String commentary = "wn=5";
    public final static String liveMatchBet = "liveMatchBet";
    public final static String commingFromSportsRadar = "commingFromSportsRadar";
    /**
     * MSG_KEY_APP_VERSION_PROTECT and MSG_KEY_APP_MAINTENANCE_MODE do not copy their names: their
     * values are lowercase with underscores, so matching must use the literal values.
     */
    public static final String app_permisison_refused = "app_permisison_refused", app_permission_text = "app_permission_text",
            app_permission_title = "app_permission_title", MSG_KEY_APP_VERSION_PROTECT = "app_version_protect", appTerms = "appTerms",
            allMyBets = "allMyBets", helpTxt = "helpTxt", noInternet1 = "noInternet1", noInternet2 = "noInternet2",
            MSG_KEY_APP_MAINTENANCE_MODE = "app_maintenance_mode", serverIssue = "serverIssue", tutorial1Title = "tutorial1Title",
            tutorial1Text = "tutorial1Text", tutorial1Subtitle = "tutorial1Subtitle", tutorial2Title = "tutorial2Title", tutorial3Title = "tutorial3Title",
            tutorial4Title = "tutorial4Title", tutorial4Btn = "tutorial4Btn", tutorial4Text = "tutorial4Text";
    public static final String aboutToStart = "aboutToStart", inPlayTxt = "inPlayTxt";


    public final static String youtubeNews = "youtubeNews";

    public final static String allPlayerSections = "allPlayerSections";
    public final static String allBasquetPlayerArrayList = "allBasquetPlayerArrayList";
    public final static String allBasquetPlayerSection = "allBasquetPlayerSection";
    public final static String allNewsReadMore = "allNewsReadMore";
    public final static String allLinks = "allLinks";
    public final static String newses = "newses";
    public final static String banners = "banners";
    public final static String champs = "champs";
    public final static String noData = "noData";
    /**
     * noData1 and noData2, like screenHeight, screenWidthType, playersStat and question further
     * on, are non-final unlike their neighbours, so their values can change during the process's
     * life if any code reassigns them.
     */
    public static String noData1 = "noData1";
    public static String noData2 = "noData2";
    public static final String noDataList = "noDataList";
    public final static String gameShowed = "gameShowed";
    public final static String playerArrayList = "playerArrayList";
    public final static String team_stats = "team_stats";
    public final static String diagonalInches = "diagonalInches";
    public static String screenHeight = "screenHeight";
    /**
     * screenWidth is final while screenHeight above and screenWidthType below are not, so of the
     * three only screenWidth is inlined at compile time and usable as a switch case label.
     */
    public static final String screenWidth = "screenWidth";
    public static String screenWidthType = "screenWidthType";
    public static final String homeScreenArrayList = "homeScreenArrayList", completedHomeScreenArrayList = "completedHomeScreenArrayList",
            shareFile = "shareFile", notificationHeight = "notificationHeight", placeholderHeightForNewsPictures = "placeholderHeightForNewsPictures",
            textSizeNotification = "textSizeNotification", standingsLivescorePlaceholder = "standingsLivescorePlaceholder",
            standingsLivescoreTopLayoutPicture = "standingsLivescoreTopLayoutPicture";
    public static final String adapter = "adapter", fragment = "fragment", viewPager = "viewPager",
            clickInterstitialAdCounter = "clickInterstitialAdCounter";
    public static final String bariol = "bariol", bariolBold = "bariolBold", bariolItalic = "bariolItalic";

    public static final String contactName = "contactName",
            contactEmail = "contactEmail", contactSubj = "contactSubj", contactMessage = "contactMessage", contactTel = "contactTel",
            contactAddr = "contactAddr", contactWeb = "contactWeb", contactTitle = "contactTitle", aboutTitle = "aboutTitle",
            dim_contact_empty = "dim_contact_empty",
            realMoneyPopupText = "realMoneyPopupText", realMoneySecondPopUpText = "realMoneySecondPopUpText",
            betPlaced = "betPlaced";
    public static final String sendBtn = "sendBtn";
    public static String playersStat = "playersStat";
    public static String question = "question";

    public static final String fbNameSurname = "fbNameSurname";

    public static final String walletTxt = "walletTxt", leaguesTxt = "leaguesTxt", rankingsTxt = "rankingsTxt",
            matchesTxt = "matchesTxt";
    public static final String livescoreGames = "livescoreGames", liveGames = "liveGames", upcomingGames = "upcomingGames",
            historyAndUpcomingGames = "historyAndUpcomingGames", liveScoresList = "liveScoresList", statisticsList = "statisticsList";

    /**
     * GOOGLE ADS
     ****************************************************/

    public static final String appAdMobId = "ca-app-pub-3940256099942544~3347511713";

    /**
     * Ad identifiers: the app-level ID above has a "~" before its last part, while ad unit IDs
     * have "/". Every banner constant in this block holds the same unit string, so each placement
     * is configured only through its own constant and changing one leaves the others as they were.
     */
    public static final String homeHeaderBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String homeVideoBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String homeFourthPlaceLargeBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String homeNinthPlaceLargeBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String homeSixthPlaceLargeBannerId = "ca-app-pub-3940256099942544/6300978111";

    public static final String newsVideoBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String newsFourthPlaceLargeBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String newsNinthPlaceLargeBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String newsSixthPlaceLargeBannerId = "ca-app-pub-3940256099942544/6300978111";


    public static final String videoVideoBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String videoFourthPlaceLargeBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String videoNinthPlaceLargeBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String videoSixthPlaceLargeBannerId = "ca-app-pub-3940256099942544/6300978111";

    public static final String liveScoresHeaderBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String liveScoresVideoBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String liveScoresFourthBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String liveScoresNinthBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String liveScoresSixthBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String liveScoresDetailsUpcomingBannerId = "ca-app-pub-3940256099942544/6300978111";
    /**
     * The four interstitial constants, two for live score details and two for sports radar, share
     * one unit value that differs from the banner value used in the rest of this block.
     */
    public static final String liveScoresDetailsInterstitialBannerId = "ca-app-pub-3940256099942544/1033173712";
    public static final String liveScoreDetailsInterstitialClickBannerId = "ca-app-pub-3940256099942544/1033173712";

    public static final String sportsRadarInterstitialBannerId = "ca-app-pub-3940256099942544/1033173712";
    public static final String sportRadarInterstitialClickBannerId = "ca-app-pub-3940256099942544/1033173712";
    public static final String sportsRadarSmallBannerId = "ca-app-pub-3940256099942544/6300978111";

    public static final String rankingHeaderBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String rankingVideoBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String rankingFourthBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String rankingNinthBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static final String rankingSixthBannerId = "ca-app-pub-3940256099942544/6300978111";

    public static final String nickNameCharacters = "nickNameCharacters", nickNameEmpty = "nickNameEmpty",
            nickName10Chars = "nickName10Chars";
    public static final String tournamentUniqueId = "tournamentUniqueId";
    public static final String tournamentTermses = "tournamentTermses", allNewsShortcut = "allNewsShortcut",
            redownloadData = "redownloadData", redownloadStarted = "redownloadStarted", tournamentIconURL = "tournamentIconURL", teamIconUrl = "teamIconUrl";
    public static final String torunamentTerms = "torunamentTerms";
    /**
     * These int terms form a set: teamCategory1 is 1, teamTerms1 2, torunamentTerms1 3, appTerms1
     * 4 and statTerms 5, so the values 1 through 5 each appear once, each beside a String key of
     * similar name.
     */
    public static final int torunamentTerms1 = 3;
    public static final String teamTerms = "teamTerms", teamTermses = "teamTermses";
    public static final int teamTerms1 = 2;
    public static final String teamCategory = "teamCategory", teamCategories = "teamCategories", teamRank = "teamRank";
    public static final int teamCategory1 = 1;
    public static final int appTerms1 = 4;
    /**
     * The naming is reversed against the pairs above: here the String key carries the 1 suffix
     * (statTerms1 holds "statTerms") and the int 5 carries the plain name, so statTerms alone
     * refers to the number.
     */
    public static final String statTerms1 = "statTerms";
    public static final int statTerms = 5;
    public static final String passBtn = "passBtn", betOnTeam = "betOnTeam";
    public static final String nickNameGood = "nickNameGood", nickNameGuest = "nickNameGuest";
    public static final String betAmountTxt = "betAmountTxt", betNickName = "betNickName", betVSTxt = "betVSTxt",
            betInsertNickName = "betInsertNickName";
    /**
     * Ten keys in one declaration; they are unrelated to the bet keys on the lines around them
     * except by their shared naming style.
     */
    public static final String betAlreadyExists = "betAlreadyExists", btnHomeTitle = "btnHomeTitle", oddTxt = "oddTxt",
            btnDrawTitle = "btnDrawTitle", btnAwayTitle = "btnAwayTitle", userBets = "userBets", betPending = "betPending",
            betWelcomeBonus = "betWelcomeBonus", betWin = "betWin", betLost = "betLost";
    public static final String noBetsYet = "noBetsYet", noBetsHist = "noBetsHist",
            betPush = "betPush", betHistory = "betHistory", betDraw = "betDraw",
            betDlgTitle = "betDlgTitle", betDlgText = "betDlgText", betDlgBtnGame = "betDlgBtnGame", betDlgBtnReal = "betDlgBtnReal";
    public static final String betUnregular = "betUnregular", betClose = "betClose", oddWithChance = "oddWithChance";
    public static final String betCancel = "betCancel", betConfirm = "betConfirm", betConfirmationTitle = "betConfirmationTitle",
            betVerificationTitle = "betVerificationTitle", betVerificationText = "betVerificationText", betMatchIds = "betMatchIds",
            betuserslist = "betuserslist", noOddToBet = "noOddToBet", btnProceed = "btnProceed";
    public static final String amountEmpty = "amountEmpty", amountBiggerValue = "amountBiggerValue", amountBiggerWallet = "amountBiggerWallet",
            bonusTitle = "bonusTitle", bonusMessage = "bonusMessage";

    public static final String quizAnswer = "quizAnswer", quizClose = "quizClose", quizCompleted = "quizCompleted",
            quizCorrectAnswer = "quizCorrectAnswer", quizCurrentScore = "quizCurrentScore", quizDownload = "quizDownload",
            quizHighScore = "quizHighScore", quizLoading = "quizLoading", quizNext = "quizNext", quizNotif = "quizNotif",
            quizPlay = "quizPlay", quizPlayAgain = "quizPlayAgain", quizQuit = "quizQuit", quizQuote = "quizQuote",
            quizResult1 = "quizResult1", quizResult2 = "quizResult2", quizResult3 = "quizResult3",
            quizTryAgain = "quizTryAgain", quizWrongAnswer = "quizWrongAnswer";

    public static final String rankAwayT = "rankAwayT", rankConcededT = "rankConcededT", rankDifferenceT = "rankDifferenceT",
            rankDrawT = "rankDrawT", rankHomeT = "rankHomeT", rankLostT = "rankLostT", rankMonth = "rankMonth",
            rankOverallT = "rankOverallT", rankPlayedT = "rankPlayedT", rankPointsT = "rankPointsT", rankPositionT = "rankPositionT",
            rankScoredT = "rankScoredT", rankTotalT = "rankTotalT", rankWeeks = "rankWeeks", rankWonT = "rankWonT";

    public static final String test1 = "test1";

    /**
     * PLAYER DATA KEYS
     ****************************************************/
    public static final String playerNumber = "1-1";
    /**
     * Player data keys, playerNumber included, are two numbers joined by a hyphen: profile fields
     * start with "1-" and statistics with "2-". As strings they do not sort numerically: "1-10"
     * sorts before "1-2" because '1' precedes '2' at the third character.
     */
    public static final String playerFullName = "1-2";
    public static final String playerLetterPosition = "1-3";
    public static final String playerWeight = "1-4";
    public static final String playerHeight = "1-5";
    public static final String playerBirthDate = "1-6";
    public static final String playerNationality = "1-7";
    public static final String playerFirstName = "1-8";
    public static final String playerSecondName = "1-9";
    public static final String playerFoot = "1-10";
    /**
     * Statistic keys reach "2-26" with gaps (no "2-2", "2-4" or "2-13"), so stepping through "2-"
     * + n for consecutive n produces keys that no constant names.
     */
    public static final String playerGoalsStats = "2-1";
    public static final String playerGoalsTeamRanking = "2-3";
    public static final String playerGoalsAverage = "2-5";
    public static final String playerGoalsFreqvency = "2-6";
    public static final String playerTotalMatches = "2-7";
    public static final String playerStartingXI = "2-8";
    public static final String playerSubIn = "2-9";
    public static final String playerSubOut = "2-10";
    public static final String playerMinPLayed = "2-11";
    public static final String playerYellowCard = "2-12";
    public static final String playerRedCard = "2-16";
    public static final String playerYelloWRedCards = "2-20";
    public static final String playerAsists = "2-24";
    public static final String playerAsistsTeamRanking = "2-26";

    /**
     * Player label keys, separate from the hyphenated data keys above; they copy their names as
     * values.
     */
    public static final String playerGoals = "playerGoals", playerAssists = "playerAssists", playerCards = "playerCards",
            playerSubs = "playerSubs", playerNoData = "playerNoData", playersEligibility = "playersEligibility";
    public static final String player_age = "player_age", player_birth = "player_birth", player_foot = "player_foot",
            player_goals = "player_goals", player_height = "player_height", player_info = "player_info",
            player_min_played = "player_min_played", player_name = "player_name", player_nationality = "player_nationality",
            player_number = "player_number", player_origin = "player_origin", player_played = "player_played",
            player_position = "player_position", player_stats = "player_stats", player_titles = "player_titles",
            player_total_matches = "player_total_matches ", player_weight = "player_weight";

    /**
     * Four position keys, each final and holding its own name as value.
     */
    public static final String spanishGoalKeep = "spanishGoalKeep";
    public static final String spanishDefender = "spanishDefender";
    public static final String spanishMidfield = "spanishMidfield";
    public static final String spanishAttacker = "spanishAttacker";


}
