/*
 * Decides once, in the constructor, which pages exist and in what order by filling a list of keys.
 * getItem then maps each position to a new fragment chosen by the key there, and getCount is the
 * list's size. Login state and the links object are read only at construction, so later changes to
 * either do not alter the set of pages.
 */
package com.torlavia.fragments.predicitions.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.esports.service.settings.Settings;
import com.torlavia.fragments.WebSocialFragment;
import com.torlavia.fragments.predicitions.MatchesFragment;
import com.torlavia.fragments.predicitions.PicksFragment;
import com.torlavia.fragments.predicitions.PredictionsRankingFragment;
import com.torlavia.pojo.AllLinks;
import com.torlavia.settings.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Pages of the predictions screen, in the order and under the conditions of PredictionsFragment's
 * tabs: Account (logged in only), Matches, Rank, and the sponsor's site (logged in, real bets on
 * and their start date reached).
 */
public class PredictionsPageSelectAdapter extends FragmentPagerAdapter {

    private static final String PICKS = "picks", MATCHES = "matches", RANK = "rank", SPONSOR = "sponsor";

    /**
     * Keys in tab order; position i shows the page named by pages.get(i).
     */
    private final ArrayList<String> pages = new ArrayList<>();
    private AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");

    public PredictionsPageSelectAdapter(FragmentManager fm, Context context) {
        super(fm);
        boolean isLoggedIn = Settings.isLoggedIn(context);
        if (isLoggedIn) {
            pages.add(PICKS);
        }
        pages.add(MATCHES);
        pages.add(RANK);
        if (allLinks.getDroidRealBet().equals("1") && isLoggedIn) {
            Date activeFrom = new Date();
            try {
                activeFrom = new SimpleDateFormat("yyyy-MM-dd").parse(allLinks.getActiveRealBetFromDate());
            } catch (Exception e) {
                e.printStackTrace();
                // A date that fails to parse leaves activeFrom at the epoch, so the date check
                // below then passes.
                activeFrom = new Date(0);
            }
            // An empty date means there is no start limit. Otherwise the page appears only once
            // the current time is past local midnight of that day.
            if (allLinks.getActiveRealBetFromDate().equals("") || new Date().after(activeFrom)) {
                pages.add(SPONSOR);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (pages.get(position)) {
            case PICKS:
                return new PicksFragment();
            case MATCHES:
                return new MatchesFragment();
            case RANK:
                return new PredictionsRankingFragment();
            // Only SPONSOR reaches this branch; its page loads sponsorUrl, passed under "link".
            default:
                WebSocialFragment sponsor = new WebSocialFragment();
                Bundle bundle = new Bundle();
                bundle.putString("link", allLinks.getSponsorUrl());
                sponsor.setArguments(bundle);
                return sponsor;
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
