/*
 * Supplies the three pages of a standings pager, overall, home and away, creating a new fragment
 * for each and giving each the argument Bundle passed to the constructor.
 */
package com.torlavia.fragments.standings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class TabsPageAdapter extends FragmentPagerAdapter {

    private Bundle bundle = null;

    public TabsPageAdapter(FragmentManager fm, Bundle data) {
        super(fm);
        bundle = data;

    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 2 skips the switch and returns null; getCount limits the pager
        // to those three positions.
        switch (position) {
            case 0:
                OverallFragment overallFragment = new OverallFragment();
                // The same Bundle instance is set on every page, so all three pages read identical
                // arguments.
                overallFragment.setArguments(bundle);
                return overallFragment;
            case 1:
                HomeStandingsFragment homeStandingsFragment = new HomeStandingsFragment();
                homeStandingsFragment.setArguments(bundle);
                return homeStandingsFragment;
            case 2:
                AwayFragment awayFragment = new AwayFragment();
                awayFragment.setArguments(bundle);
                return awayFragment;
        }
        notifyDataSetChanged();
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
