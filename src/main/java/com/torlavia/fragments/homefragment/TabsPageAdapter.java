/*
 * Supplies the four home tabs: positions 0 to 3 become news, matches, social and fan page
 * fragments, with titles taken from fragmentNames by position. The same bundle is passed as
 * arguments to every tab except the matches tab, which gets none.
 */
package com.torlavia.fragments.homefragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Class used to display tab name and to toggle between
 * four screens news, games, social media , sites
 */

class TabsPageAdapter extends FragmentPagerAdapter {

    private Bundle bundle = null;
    private ArrayList<String> fragmentNames;
    private HomeScreenFragment homeScreenFragment;
    private ViewPager viewPager;
    public TabsPageAdapter(FragmentManager fm, Bundle bundle, ArrayList<String> fragmentNames,HomeScreenFragment fragment) {
        super(fm);
        this.bundle = bundle;
        this.fragmentNames = fragmentNames;
        this.viewPager=viewPager;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only for a position it holds no fragment for yet, so
        // each case builds a new instance.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = new NewsHomeFragment();
                fragment.setArguments(bundle);
                return fragment;

            case 1:
                return new MatchesFragment();

            case 2:
                fragment= new RedesSocialesFragment();
                fragment.setArguments(bundle);
                return fragment;

            case 3:
                fragment = new FanPagesFragment();
                fragment.setArguments(bundle);
                return fragment;


            default:
                notifyDataSetChanged();
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // fragmentNames needs at least four entries, one per position, or this throws.
        return fragmentNames.get(position);
    }

    @Override
    public int getCount() {
        // Fixed at four, so the pager never asks getItem for the default branch.
        return 4;
    }

}
