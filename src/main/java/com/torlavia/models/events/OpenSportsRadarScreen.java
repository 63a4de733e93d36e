/*
 * Mutable holder pairing a match with a flag for whether it is a past game. EventsObjects reuses
 * one instance, so each use overwrites both values.
 */
package com.torlavia.models.events;

import com.torlavia.pojo.Games;

public class OpenSportsRadarScreen {
    private Games games;
    private boolean historyGame;

    public OpenSportsRadarScreen() {
    }

    public Games getGames() {
        return games;
    }

    public void setGames(Games games) {
        this.games = games;
    }

    public boolean isHistoryGame() {
        return historyGame;
    }

    public void setHistoryGame(boolean historyGame) {
        this.historyGame = historyGame;
    }
}
