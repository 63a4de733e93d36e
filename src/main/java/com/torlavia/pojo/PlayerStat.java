/*
 * Holds a player's id and name as mutable text. Both start empty, so the getters return null only
 * after a setter stores null.
 */
package com.torlavia.pojo;

/**
 * A player of a club (statistics screens).
 */
public class PlayerStat {

    private String playerId = "";
    private String playerName = "";

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
}
