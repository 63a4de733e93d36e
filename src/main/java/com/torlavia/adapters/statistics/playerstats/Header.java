/*
 * Pairs a profile label with its value, both fixed at construction and read back unchanged;
 * getTypeItem always reports TYPE_HEADER as the row's view type.
 */
package com.torlavia.adapters.statistics.playerstats;

/**
 * Full-width "label: value" row of the player's profile (weight, height, ...).
 */
public class Header extends Item {

    private String description;
    private String value;

    public Header(String description, String value) {
        this.description = description;
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getTypeItem() {
        return TYPE_HEADER;
    }
}
