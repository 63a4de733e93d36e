package com.torlavia.models.events;

/**
 * Posted after a bet was placed, with the position of the match row it was placed from.
 */
public class BetPlacedEvent {

    private int position;

    public BetPlacedEvent() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
