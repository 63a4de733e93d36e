/*
 * Wraps one Games record as a list row whose type code makes HomeMatchesAdapter use its live-game
 * layout and binding.
 */
package com.torlavia.adapters.homematchesadapter;

import com.torlavia.pojo.Games;

/**
 * A game in play.
 */
public class GameLiveItem extends Item {

    private Games game;

    public GameLiveItem(Games game) {
        this.game = game;
    }

    public Games getGame() {
        return game;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_GAME_LIVE;
    }
}
