/*
 * Holds the four TextViews of one ranking row, bound by ButterKnife from the given layout; its
 * click and bind hooks do nothing because TeamRankingAdapter sets the texts directly.
 */
package com.torlavia.fragments.standings.teamRankingAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torlavia.R;
import com.torlavia.adapters.base.BaseViewHolder;
import com.torlavia.pojo.PointData;

public class TeamRankingViewHolder extends BaseViewHolder<PointData> {

    @BindView(R.id.tv_team_ranking_header)
    public TextView tvTeamRankingHeader;
    @BindView(R.id.tv_home_points)
    public TextView tvHomePoints;
    @BindView(R.id.tv_overall_points)
    public TextView tvOverallPoints;
    @BindView(R.id.tv_away_points)
    public TextView tvAwayPoints;

    /**
     * Passes the parent and the layout id to the base holder, which inflates the row, e.g.
     * child_team_ranking.
     */
    public TeamRankingViewHolder(ViewGroup parentView, int resVHolderLayoutID) {
        super(parentView, resVHolderLayoutID);
    }

    @Override
    protected void onClick(View view, PointData model) {

    }

    @Override
    protected void onBind(PointData model, int position) {

    }

    @Override
    protected void onBindHeader(PointData model, int position) {

    }
}
