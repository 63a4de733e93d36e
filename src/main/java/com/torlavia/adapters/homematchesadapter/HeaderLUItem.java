/*
 * Carries a section title as a list row; its type code selects the header layout, whose text view
 * receives this title.
 */
package com.torlavia.adapters.homematchesadapter;

/**
 * Section title row ("Live games" / "Upcoming games").
 */
public class HeaderLUItem extends Item {

    private String title;

    public HeaderLUItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_LIVE_UPCOMING;
    }
}
