/*
 * Supplies the two pages of the club screen: position 0 creates a PlayersFragment and position 1 a
 * MatchesFragment, each with an empty argument bundle. The count is fixed at two, and page titles
 * are read from the given name list by position, so that list needs at least two entries.
 * FragmentPagerAdapter calls getItem only when no fragment for a position exists yet.
 */
package com.torlavia.fragments.statistics.clubfragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

class TabsPageAdapter extends FragmentPagerAdapter {

    private ArrayList<String> fragmentNames;

    /**
     * Overwritten on every getItem call, so it only holds the bundle most recently attached.
     */
    private Bundle bundle;
    public TabsPageAdapter(FragmentManager fm, ArrayList<String> fragmentNames) {
        super(fm);

        this.fragmentNames = fragmentNames;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                PlayersFragment playersFragment = new PlayersFragment();
                bundle = new Bundle();
                playersFragment.setArguments(bundle);
                return playersFragment;
            case 1:
                MatchesFragment matchesFragment = new MatchesFragment();
                bundle = new Bundle();
                matchesFragment.setArguments(bundle);
                return matchesFragment;
        }

        notifyDataSetChanged();

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return fragmentNames.get(position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
