/*
 * Supplies the player detail pages to the ViewPager, creating each fragment on demand and giving
 * all of them one shared Bundle that holds the PlayerDetail map under "hashmap". getCount returns
 * the listSize passed in. With 2, only positions 0 and 1 exist: PlayerStatsFragment and
 * TeamStatsFragment. With 3, PlayerInfoFragment is added at position 2.
 */
package com.torlavia.fragments.statistics.clubfragment.playerdetails;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torlavia.pojo.PlayerDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class TabsPageAdapter extends FragmentPagerAdapter {

    private ArrayList<String> fragmentNames;
    /**
     * Created once per adapter and passed to every page through setArguments, so all pages receive
     * the same Bundle instance.
     */
    private Bundle bundle = new Bundle();
    private int listSize;

    public TabsPageAdapter(FragmentManager fragmentManager, ArrayList<String> fragmentNames, LinkedHashMap<String, PlayerDetail> playerDetails, int listSize) {
        super(fragmentManager);

        this.fragmentNames = fragmentNames;
        this.bundle.putSerializable("hashmap", playerDetails);
        this.listSize = listSize;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                PlayerStatsFragment playerStatsFragment = new PlayerStatsFragment();
                playerStatsFragment.setArguments(bundle);
                return playerStatsFragment;
            case 1:
                TeamStatsFragment teamStatsFragment = new TeamStatsFragment();
                teamStatsFragment.setArguments(bundle);
                return teamStatsFragment;
            case 2:
                PlayerInfoFragment playerInfoFragment = new PlayerInfoFragment();
                playerInfoFragment.setArguments(bundle);
                return playerInfoFragment;
            default:
                notifyDataSetChanged();
                return null;
        }
    }

    @Override
    public int getCount() {
        return listSize;
    }
}
