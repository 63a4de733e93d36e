/*
 * Builds a tab bar above a ViewPager and keeps the two on the same index. Tabs are added in order:
 * account (only when logged in), matches, rankings, and a sponsor tab. The sponsor tab needs real
 * bets enabled, a login, and an active-from date that is empty or passed. Labels come from the
 * "appTerms" map, with English fallbacks. A tab change moves the pager, greys the other tabs and
 * locks the navigation drawer on any tab but the first. A page change moves the tab and bolds the
 * selected one. onResume reports user stats, and onDestroy calls MainActivity's enableRankings.
 */
package com.torlavia.fragments.predicitions;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.commericalmeritum.settings.Util;
import com.esports.service.settings.Settings;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.fragments.predicitions.adapters.PredictionsPageSelectAdapter;
import com.torlavia.fragments.standings.DummyTabContent;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class PredictionsFragment extends BaseFragment implements TabHost.OnTabChangeListener {
    private TabHost tabHost;
    private TabHost.TabSpec sponsor;
    private TabHost.TabSpec picks;
    private TabHost.TabSpec matches;
    private TabHost.TabSpec predictions;
    private Context context;
    /**
     * Read once when the fragment is constructed; it is dereferenced while the sponsor tab is
     * being decided, so it must already be in the store.
     */
    private AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
    private PredictionsPageSelectAdapter tabsPagerAdapter;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_predictions, container, false);
        context = view.getContext();

        TextView headerName = (TextView) view.findViewById(R.id.header_name);

        // Expects "appTerms" to be stored; calling get on a missing map throws a
        // NullPointerException.
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("menuBetPredictions") == null) {
            headerName.setText("PREDICTIONS");
        } else {
            headerName.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("menuBetPredictions").getTerm());
        }

        tabHost = (TabHost) view.findViewById(R.id.tabHost);
        // A TabHost found with findViewById needs setup() before any addTab call.
        tabHost.setup();

        tabHost.getTabWidget();

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // Each indicator is inflated separately. The styling loops below expect child 0 to hold
        // R.id.arrow, child 1 R.id.image and child 2 R.id.text, in both tab_layout and
        // tab_layout_logo.
        View subtabView = LayoutInflater.from(context)
                .inflate(R.layout.tab_layout, null);
        ImageView icon = subtabView.findViewById(R.id.image);
        icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.account_black_x4));

        TextView textTab = subtabView.findViewById(R.id.text);

        // Captured once so the page listener below can use it; a login change while this view
        // exists is not picked up there.
        boolean isLoggedIn = Settings.isLoggedIn(context);
        if (isLoggedIn) {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("accountTxt") != null) {
                picks = tabHost.newTabSpec(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("accountTxt").getTerm());
                textTab.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("accountTxt").getTerm());
            } else {
                picks = tabHost.newTabSpec("Account");
                textTab.setText("Account");
            }
            picks.setIndicator(subtabView);
            // TabHost requires content for each tab; the visible pages come from the ViewPager
            // instead.
            picks.setContent(new DummyTabContent(view.getContext()));
            tabHost.addTab(picks);
        }

        View subtabView2 = LayoutInflater.from(context)
                .inflate(R.layout.tab_layout, null);
        ImageView icon2 = subtabView2.findViewById(R.id.image);
        icon2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.matches_x4));

        TextView textTab2 = subtabView2.findViewById(R.id.text);

        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("matchesTxt") != null) {
            matches = tabHost.newTabSpec(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("matchesTxt").getTerm());
            textTab2.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("matchesTxt").getTerm());
        } else {
            matches = tabHost.newTabSpec("Matches");
            textTab2.setText("Matches");
        }

        matches.setIndicator(subtabView2);
        matches.setContent(new DummyTabContent(view.getContext()));
        tabHost.addTab(matches);


        View subtabView3 = LayoutInflater.from(context)
                .inflate(R.layout.tab_layout, null);
        ImageView icon3 = subtabView3.findViewById(R.id.image);
        icon3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ranking_black_x3));

        TextView textTab3 = subtabView3.findViewById(R.id.text);

        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankingsTxt") != null) {
            predictions = tabHost.newTabSpec(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankingsTxt").getTerm());
            textTab3.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankingsTxt").getTerm());
        } else {
            predictions = tabHost.newTabSpec("Rank");
            textTab3.setText("Rank");
        }


        predictions.setIndicator(subtabView3);
        predictions.setContent(new DummyTabContent(view.getContext()));
        tabHost.addTab(predictions);

        // getDroidRealBet must be "1" and non-null for equals to be called safely.
        if (allLinks.getDroidRealBet().equals("1") && Settings.isLoggedIn(context)) {
            View subtabView4 = null;

            //if sponsor
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            // If parsing fails, activeFrom is set to the epoch, so the date counts as passed.
            Date activeFrom = new Date();
            Calendar.getInstance();
            Date today = new Date();

            try {
                // A "yyyy-MM-dd" string parses to midnight at the start of that day in the device
                // time zone, so the tab appears from that midnight on.
                activeFrom = dateFormat.parse(allLinks.getActiveRealBetFromDate());
            } catch (Exception e) {
                e.printStackTrace();
                activeFrom = new Date(0);
            }

            // An empty date always shows the tab, whatever the parse produced.
            if (allLinks.getActiveRealBetFromDate().equals("") || today.after(activeFrom)) {
                subtabView4 = LayoutInflater.from(context)
                        .inflate(R.layout.tab_layout_logo, null);
                ImageView icon4 = subtabView4.findViewById(R.id.image);
                icon4.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sponsor_black_x4));

                TextView textTab4 = subtabView4.findViewById(R.id.text);

                if (allLinks != null) {
                    // A null sponsor title gives an empty tag and an empty label.
                    sponsor = tabHost.newTabSpec(allLinks.getSponsorTitle() != null ? allLinks.getSponsorTitle() : "");
                    textTab4.setText(allLinks.getSponsorTitle() != null ? allLinks.getSponsorTitle() : "");
                }

                sponsor.setIndicator(subtabView4);
                sponsor.setContent(new DummyTabContent(view.getContext()));
                tabHost.addTab(sponsor);
            }
        }

        // Registered after all tabs exist. The first addTab sets tab 0 as current, and with a
        // listener already set that would call onTabChanged before the pager has an adapter.
        tabHost.setOnTabChangedListener(this);

        FragmentManager fragmentManager = getChildFragmentManager();
        // This instance is held back; the pager starts with its own new adapter, and
        // onPageSelected swaps this one in when page 0 is selected while logged in.
        tabsPagerAdapter = new PredictionsPageSelectAdapter(fragmentManager, context);

        viewPager.setAdapter(new PredictionsPageSelectAdapter(fragmentManager, context));
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        // Initial styling assumes tab 0 is current: bold black with a visible arrow, while the
        // rest are regular main_color_black with the arrow hidden. Tab indices must match page
        // indices for this and the listeners to line up.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            ViewGroup myTab = ((ViewGroup) tabHost.getTabWidget().getChildAt(i));
            TextView tv = (TextView) myTab.getChildAt(2).findViewById(R.id.text);
            ImageView iv = (ImageView) myTab.getChildAt(0).findViewById(R.id.arrow);
            ImageView im = (ImageView) myTab.getChildAt(1).findViewById(R.id.image);
            if (i == 0) {
                iv.setVisibility(View.VISIBLE);
                tv.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_color));
                im.setColorFilter(ContextCompat.getColor(getContext(), R.color.black_color));
            } else {
                iv.setVisibility(View.INVISIBLE);
                tv.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_black));
                im.setColorFilter(ContextCompat.getColor(getContext(), R.color.main_color_black));

            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Uses the pager's current item rather than the scroll position, so the tab
                // follows the settled page during a drag. setCurrentTab ignores an index that is
                // already current, so the two-way sync does not loop.
                int pos = viewPager.getCurrentItem();
                tabHost.setCurrentTab(pos);
            }

            @Override
            public void onPageSelected(int position) {
                // Only the newly selected tab is styled here. The others are greyed in
                // onTabChanged, which is reached through the setCurrentTab call in onPageScrolled.
                ViewGroup myTab = ((ViewGroup) tabHost.getTabWidget().getChildAt(position));
                TextView tv = (TextView) myTab.getChildAt(2).findViewById(R.id.text);
                ImageView iv = (ImageView) myTab.getChildAt(0).findViewById(R.id.arrow);
                ImageView im = (ImageView) myTab.getChildAt(1).findViewById(R.id.image);

                iv.setVisibility(View.VISIBLE);
                tv.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_color));
                im.setColorFilter(ContextCompat.getColor(getContext(), R.color.black_color));

                if (isLoggedIn && position == 0) {
                    // Replacing the adapter rebuilds the pager's pages from tabsPagerAdapter.
                    viewPager.setAdapter(tabsPagerAdapter);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager = null;
        tabsPagerAdapter = null;
        ((MainActivity) getContext()).enableRankings();
    }


    @Override
    public void onTabChanged(String tabId) {
        // The tab index is used directly as the page index.
        int pos = tabHost.getCurrentTab();
        viewPager.setCurrentItem(pos);

        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            if (i != pos) {
                ViewGroup myTab = ((ViewGroup) tabHost.getTabWidget().getChildAt(i));
                TextView tv = (TextView) myTab.getChildAt(2).findViewById(R.id.text);
                ImageView iv = (ImageView) myTab.getChildAt(0).findViewById(R.id.arrow);
                ImageView im = (ImageView) myTab.getChildAt(1).findViewById(R.id.image);

                iv.setVisibility(View.INVISIBLE);
                tv.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_black));
                im.setColorFilter(ContextCompat.getColor(getContext(), R.color.main_color_black));

            }
        }

        // The drawer is unlocked only on the first tab.
        if (pos != 0) {
            ((MainActivity) getActivity()).lockNavigationDrawer();
        } else {
            ((MainActivity) getActivity()).unLockNavigationDrawer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user identifier is chosen by login state: getUserR when logged in, getUserD
        // otherwise.
        if (Settings.isLoggedIn(context)) {
            Util.collectUserStats(context, "21", Settings.getUserR(context), "620");
        } else {
            Util.collectUserStats(context, "21",  Settings.getUserD(context), "620");
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

}
