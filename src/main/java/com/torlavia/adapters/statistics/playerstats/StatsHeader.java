/*
 * Row item with no data; it makes PlayerStatsAdapter show the "STATS" heading.
 */
package com.torlavia.adapters.statistics.playerstats;

public class StatsHeader extends Item {

    @Override
    public int getTypeItem() {
        return TYPE_STATS_HEADER;
    }
}
