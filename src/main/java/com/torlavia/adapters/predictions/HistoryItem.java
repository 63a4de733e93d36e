/*
 * Row wrapping one UserBet for the predictions history list, reporting TYPE_HISTORY so an adapter
 * can choose its layout.
 */
package com.torlavia.adapters.predictions;

import com.torlavia.fantasygame.UserBet;

/**
 * Predictions History Item
 */
public class HistoryItem extends Item {

    private UserBet userBet;

    public HistoryItem(UserBet bet) {
        this.userBet = bet;
    }

    public UserBet getUserBet() {
        return userBet;
    }

    public void setUserBet(UserBet userBet) {
        this.userBet = userBet;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_HISTORY;
    }
}
