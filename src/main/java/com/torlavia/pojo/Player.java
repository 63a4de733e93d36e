/*
 * Holds one squad player as text fields set through setters, plus two lists filled through their
 * getters: picture sizes and extraInfoPlayer entries. Both lists are created empty with the
 * object.
 */
package com.torlavia.pojo;

import java.util.ArrayList;

/**
 * A squad player from the main data.
 */
public class Player {

    private String playerID = "";
    private String playerName = "";
    private String playerNation = "";
    private String playerAge = "";
    /**
     * playerNumber and playerAge are kept as text, so a missing value is the empty string rather
     * than 0.
     */
    private String playerNumber = "";
    private String playerPosition = "";
    private ArrayList<PlayerPicture> playerPictures = new ArrayList<>();
    /**
     * The field has the same name as its element type, extraInfoPlayer; its getter returns the
     * live list.
     */
    private ArrayList<extraInfoPlayer> extraInfoPlayer = new ArrayList<>();

    public void setPlayerID(String playerID) {
        this.playerID = playerID;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerNation(String playerNation) {
        this.playerNation = playerNation;
    }

    public void setPlayerAge(String playerAge) {
        this.playerAge = playerAge;
    }

    public void setPlayerNumber(String playerNumber) {
        this.playerNumber = playerNumber;
    }

    public void setPlayerPosition(String playerPosition) {
        this.playerPosition = playerPosition;
    }

    public ArrayList<PlayerPicture> getPlayerPictures() {
        return playerPictures;
    }

    public ArrayList<extraInfoPlayer> getExtraInfoPlayer() {
        return extraInfoPlayer;
    }
}
