/*
 * Mutable carrier for one league's past and upcoming match lists, along with a response string and
 * a refresh flag. Setters store list references as given, so later changes to a passed list show
 * through the getters. Fields start as null and false and are never checked.
 */
package com.torlavia.models.events;

import com.torlavia.pojo.Games;

import java.util.ArrayList;

public class LiveScoreMatchesEvent {
    private ArrayList<Games> historyMatches;
    private ArrayList<Games> upcomingMatches;
    private String leagueName;
    private String leagueId;
    private String response;
    /**
     * Starts false, and because EventsObjects reuses one instance, a true set earlier remains
     * until it is reset.
     */
    private boolean refreshData;

    public LiveScoreMatchesEvent() {
    }

    public ArrayList<Games> getHistoryMatches() {
        return historyMatches;
    }

    public void setHistoryMatches(ArrayList<Games> historyMatches) {
        this.historyMatches = historyMatches;
    }

    public ArrayList<Games> getUpcomingMatches() {
        return upcomingMatches;
    }

    public void setUpcomingMatches(ArrayList<Games> upcomingMatches) {
        this.upcomingMatches = upcomingMatches;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }
}
