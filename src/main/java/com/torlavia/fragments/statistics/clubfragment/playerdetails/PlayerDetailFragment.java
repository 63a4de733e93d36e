/*
 * Shows one player's header (shirt number, name, position) above a tab strip whose pages come from
 * TabsPageAdapter, all fed from one PlayerDetail map passed in the arguments under "hashmap".
 * onCreateView reads the app-wide appTerms map for tab labels and builds the adapter with three or
 * two pages depending on hasPlayerInfo. It then attaches custom tab views whose styling a
 * page-change listener updates. onResume runs after onCreateView has set the context field and
 * reports a usage event through Util.collectUserStats.
 */
package com.torlavia.fragments.statistics.clubfragment.playerdetails;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.commericalmeritum.settings.Util;
import com.esports.service.settings.Settings;
import com.torlavia.R;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.PlayerDetail;
import com.torlavia.settings.MyApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlayerDetailFragment extends BaseFragment {

    /**
     * Set in onCreateView from the inflated view and read again in onResume; the fragment
     * lifecycle runs onCreateView first, so it is set by then.
     */
    private Context context;
    private Bundle bundle;
    private TextView number;
    private TextView name;
    private TextView position;
    private TextView age;
    private TextView egibility;

    private ArrayList<String> fragmentNames;

    private TabsPageAdapter tabsPageAdapter;
    private ViewPager viewPager;

    private FragmentManager fragmentManager;

    /**
     * Selects the three-tab layout (info, player stats, team stats) when true and the two-tab
     * layout otherwise; it is read only in onCreateView.
     */
    private boolean hasPlayerInfo = false;

    /**
     * Keyed by codes such as "1-1" (number), "1-2" (name) and "1-3" (position code), as read in
     * onCreateView; this same map reference is handed to TabsPageAdapter.
     */
    LinkedHashMap<String , PlayerDetail> playerDetails;

    private RelativeLayout relativeLayout;

    /**
     * Fallback display name, used only when the map has no "1-2" entry.
     */
    private String playerName = "";

    private LinkedHashMap<String , AppTerm> appTerms;

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Logged-in users are reported with the id from Settings.getUserR; other users are
        // reported with Settings.getUserD, and only while the application-wide "redownloadData"
        // flag is false.
        if (Settings.isLoggedIn(context)){

            Util.collectUserStats(context, "21", Settings.getUserR(context), "690003");

        }else{

            // The cast unboxes the stored value, so "redownloadData" has to be present in
            // MyApplication as a Boolean whenever this runs.
            if (!(boolean) MyApplication.getInstance().get("redownloadData")){

                Util.collectUserStats(context, "21", Settings.getUserD(context), "690003");

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_player_detail,container, false);

        Bundle bundle = getArguments();

        context = v.getContext();

        appTerms =  (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

        // The map arrives serialized in the arguments under "hashmap"; every header field and
        // every tab page reads from it.
        playerDetails = (LinkedHashMap<String, PlayerDetail>) bundle.getSerializable("hashmap");

        if (bundle != null) {
             playerName = bundle.getString("playerName");
        }

        fragmentManager = getChildFragmentManager();

        setupFargmentNames();

        final TabLayout tabs = (TabLayout) v.findViewById(R.id.sliding_tabs);

        // Three pages use indices 0 to 2 of TabsPageAdapter; two pages expose only indices 0 and
        // 1, which TabsPageAdapter maps to PlayerStatsFragment and TeamStatsFragment.
        if (hasPlayerInfo == true) {

            tabsPageAdapter = new TabsPageAdapter(fragmentManager, fragmentNames, playerDetails, 3);
            viewPager = (ViewPager) v.findViewById(R.id.view_pager);
            // setupWithViewPager runs before setAdapter, so the TabLayout is already watching the
            // pager and builds its tabs from the adapter; the getTabAt calls below need those tabs
            // to exist, because getTabAt returns null for an index with no tab.
            tabs.setupWithViewPager(viewPager);
            viewPager.setAdapter(tabsPageAdapter);

            // Each tab gets its own inflated tab_view so its TextView can be restyled on its own;
            // attachToRoot is false because setCustomView does the parenting.
            View linearLout = LayoutInflater.from(v.getContext()).inflate(R.layout.tab_view, container, false);
            linearLout.setBackgroundResource(R.drawable.tab_selector);

            View linearLout2 = LayoutInflater.from(v.getContext()).inflate(R.layout.tab_view, container, false);
            linearLout2.setBackgroundResource(R.drawable.tab_selector);

            View linearLout3 = LayoutInflater.from(v.getContext()).inflate(R.layout.tab_view, container, false);
            linearLout3.setBackgroundResource(R.drawable.tab_selector);

            final TextView first = (TextView) linearLout.findViewById(R.id.tab_text);
            first.setText(appTerms.get("player_info") != null ? appTerms.get("player_info").getTerm() : "Player Info");

            final TextView second = (TextView) linearLout2.findViewById(R.id.tab_text);
            second.setText(appTerms.get("player_stats") != null ? appTerms.get("player_stats").getTerm() : "Player Stats");

            final TextView third = (TextView) linearLout3.findViewById(R.id.tab_text);
            third.setText(appTerms.get("team_stats") != null ? appTerms.get("team_stats").getTerm() : "Team Stats");

            tabs.getTabAt(0).setCustomView(linearLout);
            tabs.getTabAt(1).setCustomView(linearLout2);
            tabs.getTabAt(2).setCustomView(linearLout3);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float offset, int i1) {

                    // Uses the pager's current item rather than the scroll position i, so the
                    // highlight follows the selected page, not the page being dragged over.
                    int pagerIndex = viewPager.getCurrentItem();

                    // Every label is first reset to grey regular "bariol" and then only the
                    // current tab is made bold; without the reset, tabs selected earlier would
                    // stay highlighted.
                    first.setTextColor(ContextCompat.getColor(v.getContext(), R.color.grey_color));
                    first.setTypeface((Typeface) MyApplication.getInstance().get("bariol" ));

                    second.setTextColor(ContextCompat.getColor(v.getContext(), R.color.grey_color));
                    second.setTypeface((Typeface) MyApplication.getInstance().get("bariol" ));

                    third.setTextColor(ContextCompat.getColor(v.getContext(), R.color.grey_color));
                    third.setTypeface((Typeface) MyApplication.getInstance().get("bariol" ));

                    // For pagerIndex 1 this finds the custom view attached to the second tab above
                    // and restyles its tab_text.
                    View view = tabs.getTabAt(pagerIndex).getCustomView();
                    TextView _textTab = view.findViewById(R.id.tab_text);

                    _textTab.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold" ));
                    _textTab.setTextColor(ContextCompat.getColor(v.getContext(), R.color.main_color_grey));
                }

                @Override
                public void onPageScrollStateChanged(int i) {}

                @Override
                public void onPageSelected(int i) {}

            });

        }else{

            tabsPageAdapter = new TabsPageAdapter(fragmentManager, fragmentNames, playerDetails, 2);
            viewPager = (ViewPager) v.findViewById(R.id.view_pager);
            tabs.setupWithViewPager(viewPager);
            viewPager.setAdapter(tabsPageAdapter);

            View linearLout2 = LayoutInflater.from(v.getContext()).inflate(R.layout.tab_view, container, false);
            View linearLout3 = LayoutInflater.from(v.getContext()).inflate(R.layout.tab_view, container, false);

            final TextView second = (TextView) linearLout2.findViewById(R.id.tab_text);
            // In the two-tab layout the terms are upper-cased, so a stored term "Player stats"
            // shows as "PLAYER STATS"; the three-tab layout keeps the terms as stored.
            second.setText(appTerms.get("player_stats") != null ? appTerms.get("player_stats").getTerm().toUpperCase() : "PLAYER STATS");

            final TextView third = (TextView) linearLout3.findViewById(R.id.tab_text);
            third.setText(appTerms.get("team_stats") != null ? appTerms.get("team_stats").getTerm().toUpperCase() : "TEAM STATS");

            tabs.getTabAt(0).setCustomView(linearLout2);
            tabs.getTabAt(1).setCustomView(linearLout3);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float offset, int i1) {

                    int pagerIndex = viewPager.getCurrentItem();

                    second.setTextColor(ContextCompat.getColor(v.getContext(), R.color.grey_color));
                    second.setTypeface((Typeface) MyApplication.getInstance().get("bariol" ));

                    third.setTextColor(ContextCompat.getColor(v.getContext(), R.color.grey_color));
                    third.setTypeface((Typeface) MyApplication.getInstance().get("bariol" ));

                    View view = tabs.getTabAt(pagerIndex).getCustomView();
                    TextView _textTab = view.findViewById(R.id.tab_text);

                    _textTab.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold" ));
                    // The selected label uses yellow_header_color here, where the three-tab layout
                    // uses main_color_grey.
                    _textTab.setTextColor(ContextCompat.getColor(v.getContext(), R.color.yellow_header_color));
                }

                @Override
                public void onPageScrollStateChanged(int i) {}

                @Override
                public void onPageSelected(int i) {}

            });

        }

        number = v.findViewById(R.id.number);
        name = v.findViewById(R.id.player_name);
        position = v.findViewById(R.id.position);

        // Each header field has a fallback when its key is absent: the number shows "-", the name
        // shows the playerName argument, and a missing position code becomes "-", which
        // getPosition turns into an empty string.
        number.setText(playerDetails.get("1-1") != null ? "#" + playerDetails.get("1-1").getValue() : "-");
        name.setText(playerDetails.get("1-2") != null ? playerDetails.get("1-2").getValue() : playerName);
        position.setText(getPosition(playerDetails.get("1-3") != null ? playerDetails.get("1-3").getValue() : "-"));

        relativeLayout = v.findViewById(R.id.relative);

        // A click listener, even an empty one, makes the layout clickable, so taps on it are
        // consumed instead of reaching the views underneath.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return v;
    }

    /**
     * Builds the three page names in tab order; the list is passed to TabsPageAdapter, which
     * stores it, while the visible tab labels come from appTerms.
     */
    private void setupFargmentNames() {

        fragmentNames = new ArrayList<>();
        fragmentNames.add("PLayer Info");
        fragmentNames.add("Player Stats");
        fragmentNames.add("Team Stats");

    }

    /**
     * Maps a position code to a label by substring tests in the fixed order G, M, F, D, so the
     * first matching letter wins. "G" gives the "spanishGoalKeep" term or "Goalkeeper", and "DM"
     * gives the midfield label because M is tested before D. A code with none of these letters,
     * such as "-", returns "".
     */
    private String getPosition(String code) {

        String position = "";

        if (code.contains("G")) {
            // position is still "" here, so the concatenation gives just the term.
            position = appTerms.get("spanishGoalKeep") != null ? position + appTerms.get("spanishGoalKeep").getTerm() :  "Goalkeeper";
        }else if (code.contains("M")){
            position = appTerms.get("spanishMidfield") != null ? position + appTerms.get("spanishMidfield").getTerm() :  "Midfielder";
        }else if (code.contains("F")){
            position = appTerms.get("spanishAttacker") != null ? position + appTerms.get("spanishAttacker").getTerm() :  "Attacker";
        }else if(code.contains("D")){
            position = appTerms.get("spanishDefender") != null ? position + appTerms.get("spanishDefender").getTerm() :  "Defender";
        }

        return position;

    }

}
