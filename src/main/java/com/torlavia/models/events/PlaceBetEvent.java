package com.torlavia.models.events;

import com.torlavia.pojo.Games;

/**
 * A tap on a match's odd: the game, the odd chosen (1 home, 3 draw, 2 away), its league and the
 * position of the row that posted it.
 */
public class PlaceBetEvent {

    private Games game;
    private int oddType;
    private String leagueName;
    private String leagueId;
    private int adapterPosition;

    public PlaceBetEvent() {
    }

    public Games getGame() {
        return game;
    }

    public void setGame(Games game) {
        this.game = game;
    }

    public int getOddType() {
        return oddType;
    }

    public void setOddType(int oddType) {
        this.oddType = oddType;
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

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
