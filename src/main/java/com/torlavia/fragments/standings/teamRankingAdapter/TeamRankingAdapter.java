/*
 * Shows a list of PointData as ranking rows, each with a description and three point values taken
 * by fixed index from the item's points list.
 */
package com.torlavia.fragments.standings.teamRankingAdapter;

import android.view.ViewGroup;

import com.torlavia.R;
import com.torlavia.adapters.base.BaseAdapter;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.PointData;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;
import java.util.List;

public class TeamRankingAdapter extends BaseAdapter<PointData, TeamRankingViewHolder> {

    private LinkedHashMap<String, AppTerm> appTerms;
    /**
     * Indices into each points list: home is 0, overall is 1, away is 2, which is not the order of
     * the tabs. Every list must hold at least three entries.
     */
    private static int HOME_STATS = 0;
    private static int OVERALL_STATS = 1;
    private static int AWAY_STATS = 2;

    public TeamRankingAdapter(List<PointData> items) {
        setItems(items);
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
    }

    @Override
    public TeamRankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamRankingViewHolder(parent, R.layout.child_team_ranking);
    }

    /**
     * Left empty because all binding happens in the payloads overload below, which RecyclerView
     * calls for every bind.
     */
    @Override
    public void onBindViewHolder(TeamRankingViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(TeamRankingViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        // Each point value is shown through toString, so a null entry at index 0, 1 or 2 would
        // fail while the row is bound.
        PointData pointData = (PointData) getItems().get(position);

        holder.tvTeamRankingHeader.setText(pointData.getDescription());
        holder.tvHomePoints.setText(pointData.getPointsList().get(HOME_STATS).toString());
        holder.tvOverallPoints.setText(pointData.getPointsList().get(OVERALL_STATS).toString());
        holder.tvAwayPoints.setText(pointData.getPointsList().get(AWAY_STATS).toString());
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list held by the base adapter, so the list set in the
        // constructor must not be null.
        return getItems().size();
    }

}
