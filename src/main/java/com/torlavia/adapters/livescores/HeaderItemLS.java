/*
 * Holds one header's text for a livescores list; the text is fixed at construction and the row's
 * view type is TYPE_HEADER.
 */
package com.torlavia.adapters.livescores;

/**
 * League (category) header row; shown with header_league.
 */
public class HeaderItemLS extends Item {

    private final String headerText;

    public HeaderItemLS(String headerText) {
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
