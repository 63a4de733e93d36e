/*
 * Holds one menu entry's display data: text, icon source, background colour and alpha, and a list
 * of sub-entries. Code fills it either through setters after the no-argument constructor or in one
 * step through the three-argument constructor.
 */
package com.tordebex.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of this object also serializes subMenuCells, so it succeeds only if each
 * SubMenuCell in that list is serializable.
 */
public class MenuCell implements Serializable {

    private String cellBgAlpha;
    private String cellBgColor;
    private String iconTs;
    private String index;
    private String iconUrl;
    private String term;
    private String termText;
    /**
     * Has no setter, so it is set only by the three-argument constructor and stays 0 otherwise.
     */
    private int menuIcon ;
    private ArrayList<SubMenuCell> subMenuCells;


    public MenuCell()
    {
        // Only this constructor creates the list, so getSubMenuCells() returns an empty list
        // rather than null for cells built this way.
        subMenuCells = new ArrayList<>();
    }

    /**
     * Leaves subMenuCells null, so callers must call setSubMenuCells before iterating sub-entries
     * of a cell built here.
     */
    public MenuCell(String term, String termText, int menuIcon)
    {
        this.term = term;
        this.termText = termText;
        this.menuIcon = menuIcon;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public String getTermText() {
        return termText;
    }

    public void setTermText(String termText) {
        this.termText = termText;
    }

    public String getCellBgAlpha() {
        return cellBgAlpha;
    }

    public void setCellBgAlpha(String cellBgAlpha) {
        this.cellBgAlpha = cellBgAlpha;
    }

    public String getCellBgColor() {
        return cellBgColor;
    }

    public void setCellBgColor(String cellBgColor) {
        this.cellBgColor = cellBgColor;
    }

    public String getIconTs() {
        return iconTs;
    }

    public void setIconTs(String iconTs) {
        this.iconTs = iconTs;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this cell.
     */
    public ArrayList<SubMenuCell> getSubMenuCells() {
        return subMenuCells;
    }

    public void setSubMenuCells(ArrayList<SubMenuCell> subMenuCells) {
        this.subMenuCells = subMenuCells;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
