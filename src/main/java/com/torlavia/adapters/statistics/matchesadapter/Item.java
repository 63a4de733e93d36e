/*
 * Row type codes that MatchesAdapter reads to pick a layout and binder.
 */
package com.torlavia.adapters.statistics.matchesadapter;

public abstract class Item {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CHILD = 1;

    public abstract int getTypeItem();
}
