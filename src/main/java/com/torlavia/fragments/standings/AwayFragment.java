package com.torlavia.fragments.standings;

import com.torlavia.pojo.Standing;

/**
 * Shows one participant's away figures as icon and value rows, taken from the Standing passed in
 * the arguments.
 */
public class AwayFragment extends HomeStandingsFragment {

    @Override
    protected String sideTerm() {
        return "rankAwayT";
    }

    @Override
    protected String[] figures(Standing participiant) {
        return new String[]{participiant.getAwayPoints(), participiant.getAwayPlayed(), participiant.getAwayWon(),
                participiant.getAwayDraw(), participiant.getAwayLost(), participiant.getAwayScored(),
                participiant.getAwayConceded()};
    }
}
