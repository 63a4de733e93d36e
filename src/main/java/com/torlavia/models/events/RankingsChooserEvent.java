/*
 * Holds the chosen entry's index as a plain int, set at construction and changeable later through
 * the setter.
 */
package com.torlavia.models.events;

/**
 * The rankings entry chosen; -1 means none.
 */
public class RankingsChooserEvent {

    private int position;

    public RankingsChooserEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
