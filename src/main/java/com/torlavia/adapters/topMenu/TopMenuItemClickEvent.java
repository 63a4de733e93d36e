package com.torlavia.adapters.topMenu;

/**
 * A tap on a top menu cell: the cell's term (e.g. "menuHome") and its position in the strip.
 */
public class TopMenuItemClickEvent {

    private String menuTerm;
    private int position;

    public TopMenuItemClickEvent(String menuTerm, int position) {
        this.menuTerm = menuTerm;
        this.position = position;
    }

    public String getMenuTerm() {
        return menuTerm;
    }

    public int getPosition() {
        return position;
    }
}
