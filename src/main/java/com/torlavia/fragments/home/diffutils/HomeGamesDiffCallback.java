/*
 * Compares an old and a new list of Games for RecyclerView's DiffUtil, so an adapter can update
 * only the rows that changed. Two rows are the same item when their match IDs are equal. They are
 * also unchanged only when the match ID, both team IDs, the three odds and the hour and minute
 * fields all match.
 */
package com.torlavia.fragments.home.diffutils;

import androidx.recyclerview.widget.DiffUtil;

import com.torlavia.pojo.Games;

import java.util.List;

public class HomeGamesDiffCallback extends DiffUtil.Callback {

    private List<Games> oldList;
    private List<Games> newList;

    public HomeGamesDiffCallback(List<Games> oldList, List<Games> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the match ID alone, so a game whose odds or time changed keeps its row and
        // is reported as changed, not removed and inserted.
        return oldList.get(oldItemPosition).getMatchID() == newList.get(newItemPosition).getMatchID();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Games oldGame = oldList.get(oldItemPosition);
        Games newGame = newList.get(newItemPosition);

        // The non-ID fields are compared with equals called on the old game, so a null team ID,
        // odd or time field in the old item throws NullPointerException.
        return oldGame.getMatchID() == newGame.getMatchID() &&
                oldGame.getHomeID().equals(newGame.getHomeID()) &&
                oldGame.getAwayID().equals(newGame.getAwayID()) &&
                oldGame.getHomeOdd().equals(newGame.getHomeOdd()) &&
                oldGame.getxOdd().equals(newGame.getxOdd()) &&
                oldGame.getAwayOdd().equals(newGame.getAwayOdd()) &&
                oldGame.getHourOfDay().equals(newGame.getHourOfDay()) &&
                oldGame.getMinuteOfHour().equals(newGame.getMinuteOfHour());
    }
}
