/*
 * Holds one bet as plain fields filled through setters, with getters for the fields that are read
 * back. Every field is a String, an int or a Date, so Java serialization can write the whole
 * object, as when it is put into a Bundle or Intent as a Serializable. No field is checked or
 * converted here, so each caller parses the text values itself.
 */
package com.torlavia.fantasygame;

import java.io.Serializable;
import java.util.Date;

/**
 * One bet of the user, as read by ParseUserBets. isHistory is 0 for a bet in play and 1 for a
 * settled one; betResult tells how a settled bet ended.
 */
public class UserBet implements Serializable {

    private String matchId;
    private String betValue;
    /**
     * Odd, winnings, amount and percent are kept as the text they were given, not as numbers, so
     * "2.50" and "2.5" stay different values here.
     */
    private String betOdd;
    private String betWin;
    private String betResult;
    private String betAmount;
    private String homeScore;
    private String awayScore;
    private String homeTeamId;
    private String homeTeamName;
    private String awayTeamId;
    private String awayTeamName;
    private String betPercent;
    private String tournamentId;
    private String tournamentName;
    /**
     * An int that is never set stays 0, so a bet read without this value counts as one in play.
     */
    private int isHistory;
    /**
     * Starts as null until setMatchTime is called; callers that format the time must handle that
     * case.
     */
    private Date matchTime;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getBetValue() {
        return betValue;
    }

    public void setBetValue(String betValue) {
        this.betValue = betValue;
    }

    public String getBetOdd() {
        return betOdd;
    }

    public void setBetOdd(String betOdd) {
        this.betOdd = betOdd;
    }

    public String getBetWin() {
        return betWin;
    }

    public void setBetWin(String betWin) {
        this.betWin = betWin;
    }

    public String getBetResult() {
        return betResult;
    }

    public void setBetResult(String betResult) {
        this.betResult = betResult;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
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

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setBetPercent(String betPercent) {
        this.betPercent = betPercent;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public int getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(int isHistory) {
        this.isHistory = isHistory;
    }

    public Date getMatchTime() {
        return matchTime;
    }

    /**
     * The Date object itself is stored and returned by getMatchTime, so changing that Date later
     * also changes this bet's time.
     */
    public void setMatchTime(Date matchTime) {
        this.matchTime = matchTime;
    }
}
