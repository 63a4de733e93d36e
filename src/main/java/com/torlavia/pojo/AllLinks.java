/*
 * Plain holder with a getter and setter for most values and only a setter for several. Setters
 * store what they are given with no check, so passing null would replace the "" start value that
 * equals() callers depend on.
 */
package com.torlavia.pojo;

/**
 * Links, switches and sponsor data from the header of the main data (store key "allLinks").
 * Every String starts as "", so callers can compare with equals() when an element is absent.
 */
public class AllLinks {

    /**
     * Address values, stored as given; nothing here checks their form.
     */
    private String storeURL = "";
    private String facebookURL = "";
    private String twitterURL = "";
    private String ticketsURL = "";
    private String instagramURL = "";
    private String youtubeUrl = "";
    private String magazineUrl = "";
    private String homeMatchID = "";
    private String homeMatchTourId = "";
    private String homeTournamentName = "";
    private String quiz = "";
    private String quizTimeStamp = "";
    private String clubIcons = "";
    private String gcmApiKey = "";
    private String sponsorId = "";
    private String sponsorTitle = "";
    private String sponsorName = "";
    /**
     * Loaded by the sponsor page, which receives it under the "link" argument.
     */
    private String sponsorUrl = "";
    private String sponsorBannerLink = "";
    private String sponsorBannerLinkTimeStamp = "";
    /**
     * Bet game switches and texts are kept as strings, so callers compare them as text rather than
     * as booleans.
     */
    private String droidBetGameEnabled = "";
    private String activeRealBetSafary = "";
    /**
     * Compared with "1" by the predictions pager; together with login and the start date, it
     * decides whether the sponsor page is added.
     */
    private String droidRealBet = "";
    /**
     * Expected as yyyy-MM-dd. Empty means the sponsor page has no start limit, and an unparsable
     * value is treated as already started.
     */
    private String activeRealBetFromDate = "";
    private String droidBetPopup = "";
    private String droidConfBetPopup = "";
    private String betGameIcons = "";
    private String betGameUnregMenu = "";
    /**
     * Empty hides the tutorial dialog's picture; otherwise it is the address loaded into that
     * picture.
     */
    private String tutorialImg = "";
    /**
     * Used as the picture's cache signature, so changing it alone forces a fresh download even
     * when tutorialImg stays the same.
     */
    private String tutorialImgTs = "";
    private String betGameDollarEnabled = "";
    private String betGameBirthScroll = "";
    private String eclecticaLink = "";
    /**
     * Numeric switches and limits. Unlike the Strings, they have no explicit start value, so they
     * hold 0 when the header lacks them.
     */
    private int appMaintenance;
    private int appVersionProtect;
    private int appMaintenanceOff;
    private int topNewsLimit;
    /**
     * A float that stays 0.0f until set; only a setter exists for it here.
     */
    private float oddBoost;

    public String getStoreURL() {
        return storeURL;
    }

    public void setStoreURL(String storeURL) {
        this.storeURL = storeURL;
    }

    public String getFacebookURL() {
        return facebookURL;
    }

    public void setFacebookURL(String facebookURL) {
        this.facebookURL = facebookURL;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public void setTwitterURL(String twitterURL) {
        this.twitterURL = twitterURL;
    }

    public String getTicketsURL() {
        return ticketsURL;
    }

    public void setTicketsURL(String ticketsURL) {
        this.ticketsURL = ticketsURL;
    }

    public String getInstagramURL() {
        return instagramURL;
    }

    public void setInstagramURL(String instagramURL) {
        this.instagramURL = instagramURL;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getMagazineUrl() {
        return magazineUrl;
    }

    public void setMagazineUrl(String magazineUrl) {
        this.magazineUrl = magazineUrl;
    }

    public String getHomeMatchID() {
        return homeMatchID;
    }

    public void setHomeMatchID(String homeMatchID) {
        this.homeMatchID = homeMatchID;
    }

    public String getHomeMatchTourId() {
        return homeMatchTourId;
    }

    public void setHomeMatchTourId(String homeMatchTourId) {
        this.homeMatchTourId = homeMatchTourId;
    }

    public String getHomeTournamentName() {
        return homeTournamentName;
    }

    public void setHomeTournamentName(String homeTournamentName) {
        this.homeTournamentName = homeTournamentName;
    }

    public String getQuiz() {
        return quiz;
    }

    public void setQuiz(String quiz) {
        this.quiz = quiz;
    }

    public void setQuizTimeStamp(String quizTimeStamp) {
        this.quizTimeStamp = quizTimeStamp;
    }

    public String getClubIcons() {
        return clubIcons;
    }

    public void setClubIcons(String clubIcons) {
        this.clubIcons = clubIcons;
    }

    public String getGcmApiKey() {
        return gcmApiKey;
    }

    public void setGcmApiKey(String gcmApiKey) {
        this.gcmApiKey = gcmApiKey;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getSponsorTitle() {
        return sponsorTitle;
    }

    public void setSponsorTitle(String sponsorTitle) {
        this.sponsorTitle = sponsorTitle;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    /**
     * Read when the sponsor page is built, not when the pager is, so a change made to this object
     * before then reaches the new page.
     */
    public String getSponsorUrl() {
        return sponsorUrl;
    }

    public void setSponsorUrl(String sponsorUrl) {
        this.sponsorUrl = sponsorUrl;
    }

    public void setSponsorBannerLink(String sponsorBannerLink) {
        this.sponsorBannerLink = sponsorBannerLink;
    }

    public void setSponsorBannerLinkTimeStamp(String sponsorBannerLinkTimeStamp) {
        this.sponsorBannerLinkTimeStamp = sponsorBannerLinkTimeStamp;
    }

    public String getDroidBetGameEnabled() {
        return droidBetGameEnabled;
    }

    public void setDroidBetGameEnabled(String droidBetGameEnabled) {
        this.droidBetGameEnabled = droidBetGameEnabled;
    }

    public void setActiveRealBetSafary(String activeRealBetSafary) {
        this.activeRealBetSafary = activeRealBetSafary;
    }

    /**
     * Compared with equals("1"), so any other value, "" included, counts as off.
     */
    public String getDroidRealBet() {
        return droidRealBet;
    }

    /**
     * Only "1" turns real bets on; "true" or "yes" would read as off.
     */
    public void setDroidRealBet(String droidRealBet) {
        this.droidRealBet = droidRealBet;
    }

    /**
     * Parsed with SimpleDateFormat("yyyy-MM-dd") before equals("") is checked. An empty value
     * therefore goes through the failed-parse path first and still yields the sponsor page.
     */
    public String getActiveRealBetFromDate() {
        return activeRealBetFromDate;
    }

    /**
     * Store the day as yyyy-MM-dd; no time of day is read, so the start is local midnight.
     */
    public void setActiveRealBetFromDate(String activeRealBetFromDate) {
        this.activeRealBetFromDate = activeRealBetFromDate;
    }

    public String getDroidBetPopup() {
        return droidBetPopup;
    }

    public void setDroidBetPopup(String droidBetPopup) {
        this.droidBetPopup = droidBetPopup;
    }

    public void setDroidConfBetPopup(String droidConfBetPopup) {
        this.droidConfBetPopup = droidConfBetPopup;
    }

    public String getBetGameIcons() {
        return betGameIcons;
    }

    public void setBetGameIcons(String betGameIcons) {
        this.betGameIcons = betGameIcons;
    }

    public void setBetGameUnregMenu(String betGameUnregMenu) {
        this.betGameUnregMenu = betGameUnregMenu;
    }

    /**
     * Tested with equals(""), which relies on the value never being null.
     */
    public String getTutorialImg() {
        return tutorialImg;
    }

    /**
     * Pass "" rather than null to hide the picture, since the dialog calls equals on the value.
     */
    public void setTutorialImg(String tutorialImg) {
        this.tutorialImg = tutorialImg;
    }

    /**
     * Read only when tutorialImg is non-empty.
     */
    public String getTutorialImgTs() {
        return tutorialImgTs;
    }

    public void setTutorialImgTs(String tutorialImgTs) {
        this.tutorialImgTs = tutorialImgTs;
    }

    public void setBetGameDollarEnabled(String betGameDollarEnabled) {
        this.betGameDollarEnabled = betGameDollarEnabled;
    }

    public void setBetGameBirthScroll(String betGameBirthScroll) {
        this.betGameBirthScroll = betGameBirthScroll;
    }

    public String getEclecticaLink() {
        return eclecticaLink;
    }

    public void setEclecticaLink(String eclecticaLink) {
        this.eclecticaLink = eclecticaLink;
    }

    public int getAppMaintenance() {
        return appMaintenance;
    }

    public void setAppMaintenance(int appMaintenance) {
        this.appMaintenance = appMaintenance;
    }

    public int getAppVersionProtect() {
        return appVersionProtect;
    }

    public void setAppVersionProtect(int appVersionProtect) {
        this.appVersionProtect = appVersionProtect;
    }

    public int getAppMaintenanceOff() {
        return appMaintenanceOff;
    }

    public void setAppMaintenanceOff(int appMaintenanceOff) {
        this.appMaintenanceOff = appMaintenanceOff;
    }

    public int getTopNewsLimit() {
        return topNewsLimit;
    }

    public void setTopNewsLimit(int topNewsLimit) {
        this.topNewsLimit = topNewsLimit;
    }

    public void setOddBoost(float oddBoost) {
        this.oddBoost = oddBoost;
    }
}
