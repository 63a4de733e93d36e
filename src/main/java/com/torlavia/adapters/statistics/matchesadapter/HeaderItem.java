package com.torlavia.adapters.statistics.matchesadapter;

/**
 * Tournament title row above a group of club matches.
 */
public class HeaderItem extends Item {

    private String headerText;

    public HeaderItem(String headerText) {
        this.headerText = headerText;
    }

    public String getHeaderText() {
        return headerText;
    }

    @Override
    public int getTypeItem() {
        return TYPE_HEADER;
    }
}
