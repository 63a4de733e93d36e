/*
 * Wraps one ClubMatch as a list row that reports TYPE_CHILD, so MatchesAdapter binds it as a match
 * row with teams, date, score and icons.
 */
package com.torlavia.adapters.statistics.matchesadapter;

import com.torlavia.pojo.ClubMatch;

public class ChildItem extends Item{

    ClubMatch clubMatch;

    public ChildItem(ClubMatch clubMatch) {
        this.clubMatch = clubMatch;
    }

    public ClubMatch getClubMatch() {
        return clubMatch;
    }

    public void setClubMatch(ClubMatch clubMatch) {
        this.clubMatch = clubMatch;
    }

    @Override
    public int getTypeItem() {
        return TYPE_CHILD;
    }
}
