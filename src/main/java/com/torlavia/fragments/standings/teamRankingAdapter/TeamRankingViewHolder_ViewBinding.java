/*
 * Fills the four TextView fields of a TeamRankingViewHolder by finding their ids in a source view,
 * and clears them again when unbound.
 */
package com.torlavia.fragments.standings.teamRankingAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavia.R;

public class TeamRankingViewHolder_ViewBinding implements Unbinder {
    private TeamRankingViewHolder target;

    public TeamRankingViewHolder_ViewBinding(TeamRankingViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source or is not a TextView,
        // with the quoted field name in the message.
        target.tvTeamRankingHeader = Utils.findRequiredViewAsType(source, R.id.tv_team_ranking_header, "field 'tvTeamRankingHeader'", TextView.class);
        target.tvHomePoints = Utils.findRequiredViewAsType(source, R.id.tv_home_points, "field 'tvHomePoints'", TextView.class);
        target.tvOverallPoints = Utils.findRequiredViewAsType(source, R.id.tv_overall_points, "field 'tvOverallPoints'", TextView.class);
        target.tvAwayPoints = Utils.findRequiredViewAsType(source, R.id.tv_away_points, "field 'tvAwayPoints'", TextView.class);
    }

    @Override
    public void unbind() {
        TeamRankingViewHolder target = this.target;
        // Unbinding works only once: the target is cleared on the next line, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTeamRankingHeader = null;
        target.tvHomePoints = null;
        target.tvOverallPoints = null;
        target.tvAwayPoints = null;
    }
}
