package com.torlavia.adapters.homematchesadapter;

import com.torlavia.pojo.Games;

/**
 * A game not yet started, with its 1X2 odds.
 */
public class GameUpcomingItem extends Item {

    private Games game;

    public GameUpcomingItem(Games game) {
        this.game = game;
    }

    public Games getGame() {
        return game;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_GAME_UPCOMING;
    }
}
