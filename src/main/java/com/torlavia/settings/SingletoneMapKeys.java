/*
 * Holds a flat set of public static String constants, so other code can refer to each key by field
 * rather than by literal. Most fields are final and set from a literal, so the compiler copies
 * their values into every class that reads them. The rest are plain static fields that any code
 * may reassign at run time. There is no logic, no shared state beyond those non-final fields, and
 * no required call order.
 */
package com.torlavia.settings;

/**
 * Every member is static, so the class never needs an instance. It is neither final nor given a
 * private constructor, so it can still be instantiated or subclassed.
 */
public class SingletoneMapKeys {
    /**
     * For nearly every field the stored text equals the field name, so a reader can search for
     * either; the exceptions are noted where they occur.
     */
    public static final String playersAdapter = "playersAdapter";
    public static final String playerDetailsAdapter = "playerDetailsAdapter";
    public static final String managersAdapter = "managersAdapter";
    public static final String leaguesAdapter = "leaguesAdapter";
    /**
     * These two values differ from their field names ("sWidth" and "sHeight"), so searching stored
     * data or logs by the field name will not find them.
     */
    public static final String screenWidth="sWidth";
    public static final String screenHeight="sHeight";
    /**
     * Unlike the final fields around it, this one is not final, so it is not a compile-time
     * constant. It cannot serve as a switch case label or annotation value. Its value is read at
     * run time rather than inlined, and an assignment anywhere changes the key for every later
     * reader.
     */
    public static String drawerObject="drawerObject";
    public static String recyleViewHome="recyleViewHome";
    /**
     * The value is the bare word "adapter". Several other keys also end in "Adapter" but differ in
     * prefix and case, so exact String comparison keeps them apart.
     */
    public static final String adapter="adapter";
    public static String ToolbarAdapter="ToolbarAdapter";
    public static final String notificationHeight="notificationHeight";
    public static final String textSizeNotification="textSizeNotification";
    public static final String realMoneySecondPopUpText="realMoneySecondPopUpText";
    public static final String realMoneyPopupText="realMoneyPopupText";
    /**
     * Each of these final literals is inlined into the classes that read it. Changing one value
     * means recompiling those classes, or they keep using the old text.
     */
    public static final String betWin="betWin";
    public static final String betLost="betLost";
    public static final String betPush="betPush";
    public static final String betPending="betPending";
    public static final String betClose="betClose";
    public static final String betPlaced="betPlaced";
    public static final String homeHistoryMatches ="homeHistoryMatches";
    public static final String homeMatchOdds ="homeMatchOdds";
    public static final String homeUpcomingMatches ="homeUpcomingMatches";
    public static final String homeYoutubeFeed ="homeYoutubeFeed";
    public static final String homeHorizontalNews ="homeHorizontalNews";
    public static final String videoHomeNews ="videoHomeNews";
    /**
     * Here the value matches the field name, unlike the two Lato fields below, which use a
     * hyphenated form.
     */
    public static final String BariolBold="BariolBold";
    public static final String BariolItalic="BariolItalic";
    public static final String BariolDefault="BariolDefault";
    /**
     * "Lato-Bold" and "Lato-Regular" contain a hyphen that the field names lack.
     */
    public static final String LatoBold="Lato-Bold";
    public static final String LatoRegular="Lato-Regular";
    public static final String historyReadMore="historyReadMore";
    public static final String historyGames="historyGames";
    public static final String betHistory="betHistory";
    public static final String betWelcomeBonus="betWelcomeBonus";
    public static final String noBetsYet="noBetsYet";
    public static final String noBetsHist="noBetsHist";
    public static final String betConfirmationTitle="betConfirmationTitle";
    public static final String betVerificationTitle="betVerificationTitle";
    public static final String betConfirm="betConfirm";
    public static final String betInsertNickName="betInsertNickName";
    public static final String noOddToBet="noOddToBet";
    public static final String nickNameCharacters="nickNameCharacters";
    public static final String nickNameEmpty="nickNameEmpty";
    public static final String nickName10Chars="nickName10Chars";
    public static final String nickNameGood="nickNameGood";
    public static final String betVerificationText="betVerificationText";
    public static final String betNickName="betNickName";
    public static final String betCancel="betCancel";
    public static final String betAlreadyExists="betAlreadyExists";
    public static final String betUnregular="betUnregular";
    public static final String betuserslist="betuserslist";
    public static final String registerBetuser="registerBetuser";
    /**
     * Another pair without final; the reassignment and switch restrictions described at
     * drawerObject apply to both.
     */
    public static String vProtectContext = "vProtectContext";
    public static String vProtectObject = "vProtectObject";
    public static final String betDlgTitle="betDlgTitle";
    public static final String betDlgText="betDlgText";
    public static final String betDlgBtnReal="betDlgBtnReal";
    public static final String betDlgBtnGame="betDlgBtnGame";
    /**
     * These four keys share the suffix AsynctaskIsNotRunning and differ only in their leading
     * word.
     */
    public static final String LoginAsynctaskIsNotRunning="LoginAsynctaskIsNotRunning";
    public static final String RecoveryAsynctaskIsNotRunning="RecoveryAsynctaskIsNotRunning";
    public static final String RegisterAsynctaskIsNotRunning="RegisterAsynctaskIsNotRunning";
    public static final String ContactUsAsynctaskIsNotRunning="ContactUsAsynctaskIsNotRunning";
    /**
     * The field is named ContextKey but its value is just "Context". That text also appears inside
     * appContext, loginContext and vProtectContext, so only exact String comparison tells it apart
     * from them.
     */
    public static final String ContextKey="Context";
    public static final String completedTournamentses="completedTournamentses";
    public static final String managementInfo4="managementInfo4";
    public static final String managementInfo5="managementInfo5";
    public static final String managementInfo6="managementInfo6";
    public static final String allLinks="allLinks";
    public static final String partners="partners";
    public static final String quitTxt="quitTxt";
    public static final String retryTxt="retryTxt";
    public static final String appTerms="appTerms";
    public static final String teamTerms="teamTerms";
    public static final String teamCategory="teamCategory";
    public static final String tournamentTerms="tournamentTerms";
    public static final String diagonalInches="diagonalInches";
    public static final String placeholderNews="placeholderNews";
    public static final String rankWeeks="rankWeeks";
    public static final String rankMonth="rankMonth";
    public static final String menuBetRank="menuBetRank";
    public static final String menuBetPicks="menuBetPicks";
    public static final String menuBetPredictions="menuBetPredictions";
    public static final String liveScoresAdapter="liveScoresAdapter";
    public static final String liveScoresDetailsAdapter="liveScoresDetailsAdapter";
    public static final String rViewAdapter="rViewAdapter";
    public static final String homeScreenArrayList="homeScreenArrayList";
    public static final String homeScreenNewsAdapter="homeScreenNewsAdapter";
    public static final String fantasyRegTxt="fantasyRegTxt";
    public static final String betOnTeam="betOnTeam";
    public static final String betDraw="betDraw";
    public static final String betVSTxt="betVSTxt";
    public static final String liveScoresTest="liveScoresTest";
    public static final String standingLeagueTest="standingLeagueTest";
    public static final String topNewsHeader="topNewsHeader";
    public static final String topNewsList="topNewsList";
    /**
     * The positions 1st, 3rd, 5th and 8th exist only inside these names and values; nothing here
     * stores them as numbers.
     */
    public static final String homeHeaderBanner="homeHeaderBanner";
    public static final String home1stPositionBanner="home1stPositionBanner";
    public static final String home3rdPositionBanner="home3rdPositionBanner";
    public static final String home5thPositionBanner="home5thPositionBanner";
    public static final String home8thPositionBanner="home8thPositionBanner";
    public static final String newsAdapter="newsAdapter";
    public static final String lastKnownPosition="lastKnownPosition";
    public static final String isNoInternetDialogShowing="isNoInternetDialogShowing";
    public static final String noInternet1="noInternet1";
    public static final String noInternet2="noInternet2";
    public static final String nickNameGuest="nickNameGuest";
    public static final String managementInfo="managementInfo";
    public static final String quizFragmentActive="quizFragmentActive";
    public static final String startQuizFragmentActive="startQuizFragmentActive";
    public static final String fragment="fragment";
    public static final String file="file";
    public static final String managementInfo2="managementInfo2";
    public static final String managementInfo3="managementInfo3";
    public static final String oddWithChance="oddWithChance";
    /**
     * This field is non-final, like drawerObject, so it is neither inlined nor usable where a
     * constant expression is required.
     */
    public static String wParser = "wParser";
    public static final String newsFlag = "newsFlag";
    public static final String youtubeFlag = "youtubeFlag";
    public static final String newsFeed = "newsFeed";
    public static final String mainActivity="mainActivity";
    public static final String guestActivity="guestActivity";
    public static final String livescoreOrRankingsFirstScreen="livescoreOrRankingsFirstScreen";
    public static final String livescoreOrRankingsSecondScreen="livescoreOrRankingsSecondScreen";
    public static final String openRankingsFragment="openRankingsFragment";
    public static final String tournamentUnique="tournamentUnique";
    /**
     * These three non-final keys share the Protect suffix, and each can be reassigned
     * independently of the others.
     */
    public static String mainProtect="mainProtect";
    public static String guestProtect="guestProtect";
    public static String splashProtect="splashProtect";
    public static String tournametnList = "tournametnList";
    public static final String teamLeagueStanding="teamLeagueStanding";
    public static final String liveMatchBet="liveMatchBet";
    public static final String userBets="userBets";
    /**
     * From here to the end, non-final fields are mixed with final ones. Check the modifier before
     * using any of them in a switch or annotation, because only the final ones are constants.
     */
    public static String appContext = "appContext";
    public static String mainActive = "mainActive";
    public static String guestActive = "guestActive";
    public static String redownloadBoolean = "redownloadBoolean";
    public static final String redownloadData="redownloadData";
    public static String loginContext = "loginContext";
    public static final String teamIconURL="teamIconURL";
    public static final String tournamentIconURL="tournamentIconURL";
    public static final String checkSR="checkSR";
    public static final String hallOfFameData="hallOfFameData";
    public static final String appHeight="appHeight";
    public static final String appWidth="appWidth";
    public static String leaveAppBool="leaveAppBool";
    /**
     * playerInfoHash through playerInfoHash6 are six distinct keys. The first has no numeric
     * suffix, so the numbering starts at 2 with the second.
     */
    public static final String playerInfoHash="playerInfoHash";
    public static final String playerInfoHash2="playerInfoHash2";
    public static final String playerInfoHash3="playerInfoHash3";
    public static final String playerInfoHash4="playerInfoHash4";
    public static final String playerInfoHash5="playerInfoHash5";
    public static final String playerInfoHash6="playerInfoHash6";
    public static String webSocialBool = "webSocialBool";
    public static final String playerInfo="playerInfo";
    public static String banner = "banner";
    public static String block = "block";
    public static String clubsNewsFragAlive = "clubsNewsFragAlive";
    public static String screenWidthType = "screenWidthType";
    public static String clickedCommercial = "clickedCommercial";
    /**
     * The extra spaces after String have no effect; these are ordinary non-final static fields.
     */
    public static String  homeSCounter= "homeSCounter";
    public static String  homeScreenAdapHolder= "homeScreenAdapHolder";
    public static String  firstCreateFlag = "firstCreateFlag";
    /**
     * No two fields in the class hold the same text, so every key is distinct. A new field whose
     * value repeats an existing one would make the two interchangeable wherever they are compared
     * by value.
     */
    public static String SRScreen = "SRScreen";

    /**
     * This explicit public no-argument constructor does nothing. An instance carries no state,
     * because every field is static and is reached through the class name alone.
     */
    public SingletoneMapKeys() {
    }
}
