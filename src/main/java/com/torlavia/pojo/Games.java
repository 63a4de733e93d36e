/*
 * Holds one row of a match list. The row is either a real match, with teams, scores, odds,
 * percentages and split date parts, or a separator or header row that uses only a few of the
 * fields. flag tells which kind it is and recyclerType picks the row layout; both are plain ints,
 * and nothing checks their range. Serializable, so the whole object, including its Date, can be
 * written into an Intent or Bundle extra; all its fields are ints, Strings or a Date.
 */
package com.torlavia.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * A match. flag: 0 finished, 1 live, 2 upcoming, 3 separator, 4 header (-1 until a parser sets it).
 * Odds are "-" when there is none.
 */
public class Games implements Serializable {

    /**
     * matchID is an int, while the team and tournament ids are strings, so comparing it with those
     * ids needs a conversion.
     */
    private int matchID;
    /**
     * Defaults to -1 rather than Java's 0, so an unset row is not mistaken for a finished match,
     * which is 0.
     */
    private int flag = -1;
    private int recyclerType;
    private String homeID = "";
    private String awayID = "";
    private String homeName = "";
    private String awayName = "";
    private String homeShortName = "";
    private String awayShortName = "";
    private String homeScore = "";
    private String awayScore = "";
    /**
     * The odds start at "-" and the scores at "", so an odd that was never set shows a dash while
     * an unset score shows nothing.
     */
    private String homeOdd = "-";
    private String xOdd = "-";
    private String awayOdd = "-";
    private String matchState = "";
    /**
     * This is the text for header rows; it stays empty unless setHeaderText is called.
     */
    private String headerText = "";
    private String leagueName = "";
    private String tournamentId = "";
    /**
     * The date is kept as a whole string and also split into day, month, hour and minute strings.
     * None of these is derived from another, or from dtime, here, so whoever builds the object
     * must set each one.
     */
    private String date = "";
    private String dayInMonth = "";
    private String monthInYear = "";
    private String hourOfDay = "";
    private String minuteOfHour = "";
    private String min = "";
    /**
     * The three percentages are independent strings; nothing here checks that they add up to 100.
     */
    private String percentHome = "";
    private String percentX = "";
    private String percentAway = "";
    /**
     * Null until setDtime is called.
     */
    private Date dtime;

    public int getMatchID() {
        return matchID;
    }

    public void setMatchID(int matchID) {
        this.matchID = matchID;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRecyclerType() {
        return recyclerType;
    }

    public void setRecyclerType(int recyclerType) {
        this.recyclerType = recyclerType;
    }

    public String getHomeID() {
        return homeID;
    }

    public void setHomeID(String homeID) {
        this.homeID = homeID;
    }

    public String getAwayID() {
        return awayID;
    }

    public void setAwayID(String awayID) {
        this.awayID = awayID;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getHomeShortName() {
        return homeShortName;
    }

    public void setHomeShortName(String homeShortName) {
        this.homeShortName = homeShortName;
    }

    public String getAwayShortName() {
        return awayShortName;
    }

    public void setAwayShortName(String awayShortName) {
        this.awayShortName = awayShortName;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public String getHomeOdd() {
        return homeOdd;
    }

    public void setHomeOdd(String homeOdd) {
        this.homeOdd = homeOdd;
    }

    /**
     * The accessors are named getxOdd and setxOdd, with a lowercase x, to match the field xOdd;
     * callers must use these exact names.
     */
    public String getxOdd() {
        return xOdd;
    }

    public void setxOdd(String xOdd) {
        this.xOdd = xOdd;
    }

    public String getAwayOdd() {
        return awayOdd;
    }

    public void setAwayOdd(String awayOdd) {
        this.awayOdd = awayOdd;
    }

    public String getMatchState() {
        return matchState;
    }

    public void setMatchState(String matchState) {
        this.matchState = matchState;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayInMonth(String dayInMonth) {
        this.dayInMonth = dayInMonth;
    }

    public void setMonthInYear(String monthInYear) {
        this.monthInYear = monthInYear;
    }

    public String getHourOfDay() {
        return hourOfDay;
    }

    public void setHourOfDay(String hourOfDay) {
        this.hourOfDay = hourOfDay;
    }

    public String getMinuteOfHour() {
        return minuteOfHour;
    }

    public void setMinuteOfHour(String minuteOfHour) {
        this.minuteOfHour = minuteOfHour;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setPercentHome(String percentHome) {
        this.percentHome = percentHome;
    }

    public void setPercentX(String percentX) {
        this.percentX = percentX;
    }

    public void setPercentAway(String percentAway) {
        this.percentAway = percentAway;
    }

    public Date getDtime() {
        return dtime;
    }

    public void setDtime(Date dtime) {
        this.dtime = dtime;
    }
}
