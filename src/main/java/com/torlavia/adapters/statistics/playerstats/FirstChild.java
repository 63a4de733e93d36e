package com.torlavia.adapters.statistics.playerstats;

/**
 * Full-width first row: the pitch with a pin placed by the position code held in description.
 */
public class FirstChild extends Item {

    private String description;

    public FirstChild(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int getTypeItem() {
        return TYPE_FIRST_CHILD;
    }
}
