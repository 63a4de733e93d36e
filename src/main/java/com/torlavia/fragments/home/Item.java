/*
 * Generic entry for the home list. Each instance carries a view type code plus either one payload
 * item or a titled list of payloads, and each subclass fixes the payload type. The constants are
 * the type codes. Their values are not contiguous, with jumps to 20–23, 33, 100 and 200, so any
 * new code must be checked against every existing value to stay unique.
 */
package com.torlavia.fragments.home;

import java.util.List;

public abstract class Item<T> {

    public static final int HISTORY_UPCOMING = 100;
    public static final int TOP_HOME_BANNER = 0;
    public static final int HOME = 1;
    public static final int VIDEOS = 2;
    public static final int NEWS = 3;
    public static final int FINISHED_MATCHES = 4;
    public static final int UPCOMING_MATCHES = 5;
    public static final int RANKINGS_HEADER = 6;
    public static final int BANNER = 7;
    public static final int BANNER_VIDEO = 8;
    public static final int BANNER_STREAM = 9;
    public static final int AD_MOB_VIDEO = 10;
    public static final int AD_MOB_BANNER = 11;
    public static final int RANKINGS_ITEM = 12;
    public static final int RANKINGS_FOOTER = 13;
    public static final int RANKINGS_CHOOSER = 14;
    public static final int QUIZ = 15;
    public static final int NEWS_MORE = 20;
    public static final int VIDEOS_MORE = 21;
    public static final int VIDEOS_XL = 22;
    public static final int RANKING_MORE = 23;
    public static final int HEADER = 200;
    public static final int NEWS_XL = 33;

    /**
     * Both start as empty strings; they become null only if null is passed to a constructor or
     * setter.
     */
    private String title = "";
    private String tournamentName = "";
    /**
     * list and item are alternatives: each constructor fills at most one of them and leaves the
     * other null, so readers must check the one their type uses.
     */
    private List<T> list;
    /**
     * Set only by the constructors, since no setter exists.
     */
    private int type;
    private T item;

    public Item(int type) {
        this.type = type;
    }

    public Item(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Here the title comes first and the type last, the reverse of Item(int, String).
     */
    public Item(String title, List<T> list, int type) {
        this.list = list;
        this.type = type;
        this.title = title;
    }

    public Item(T item, int type) {
        this.item = item;
        this.type = type;
    }

    public String getTournamentName() {
        return this.tournamentName;
    }

    /**
     * No constructor sets this value; it changes only through this setter.
     */
    public void setTournamentName(String countryName) {
        this.tournamentName = countryName;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public T getItem() {
        return item;
    }

    public List<T> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
