/*
 * Row wrapping one UserBet for the live predictions list, reporting TYPE_LIVE; being Serializable,
 * it can only be serialized if its UserBet is serializable too.
 */
package com.torlavia.adapters.predictions;

import com.torlavia.fantasygame.UserBet;

import java.io.Serializable;

/**
 * Predictions Live Item
 */
public class LiveItem extends Item implements Serializable {

    private UserBet userBet;

    public LiveItem(UserBet bet) {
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
        return Item.TYPE_LIVE;
    }
}
