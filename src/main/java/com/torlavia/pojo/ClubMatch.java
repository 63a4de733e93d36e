/*
 * Holds one match of a club: both teams' ids and names, the two scores as text and the match date.
 * It is a plain bean filled by setters, and matchDate starts null.
 */
package com.torlavia.pojo;

import java.util.Date;

/**
 * A match of a club (statistics screens). The scores show "-" until the match has one.
 */
public class ClubMatch {

    private String matchId = "";
    private String tournamentId = "";
    private String homeTeamId = "";
    private String homeTeamName = "";
    private String awayTeamId = "";
    private String awayTeamName = "";
    /**
     * The scores are strings, so the "-" placeholder and a real score share one field; any setter
     * call, even with "" or null, replaces the placeholder.
     */
    private String homeScore = "-";
    private String awayScore = "-";
    /**
     * Null until setMatchDate is called, so readers that sort or format by date must handle null.
     */
    private Date matchDate;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getHomeTeamId() {
        return homeTeamId;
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

    public String getAwayTeamId() {
        return awayTeamId;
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

    public Date getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(Date matchDate) {
        this.matchDate = matchDate;
    }
}
