package com.torlavia.adapters.livescores;

/**
 * One row of the league lists. Each subclass returns one fixed constant from getTypeItem, which
 * the adapters use as the row's view type.
 */
public abstract class Item {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_BANNER_VIDEO = 3;
    public static final int TYPE_STREAM_BANNER = 5;
    public static final int TYPE_AD_MOB_LARGE_BANNER = 7;
    public static final int TYPE_AD_MOB_VIDEO_BANNER = 8;

    public abstract int getTypeItem();

}
