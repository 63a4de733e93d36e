/*
 * Shows one club's detail screen: its badge image and name above two tabs, players and matches,
 * paged by a ViewPager. The Club comes from the "club_object" parcelable argument, and tab labels
 * come from the app terms map with fixed English fallbacks. The pager runs on the child fragment
 * manager through TabsPageAdapter, whose page titles are the names built by setupFargmentNames,
 * while custom tab views carry the styled labels. A page listener restyles both tabs on every
 * scroll so the current page's label is bold and highlighted.
 */
package com.torlavia.fragments.statistics.clubfragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.commericalmeritum.settings.Util;
import com.esports.service.settings.Settings;
import com.torlavia.R;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Club;
import com.torlavia.settings.MyApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ClubFragment extends BaseFragment {

    private TextView clubName;
    private ImageView clubImage;
    private ArrayList<String> fragmentNames;
    /**
     * Read once when the fragment object is constructed, so terms stored later are not seen by
     * this instance.
     */
    private LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private TabsPageAdapter tabsPageAdapter;
    private Club club;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_club, container, false);
        // The child manager makes the pager's pages belong to this fragment.
        fragmentManager = getChildFragmentManager();
        // Must run before the adapter is created, since the adapter keeps this list for its page
        // titles.
        setupFargmentNames();

        context = rootView.getContext();
        Bundle bundle = this.getArguments();
        // Requires arguments carrying a "club_object" Club; the image URL and the name below both
        // read it.
        club = bundle.getParcelable("club_object");
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.sliding_tabs);
        final View tab1 = LayoutInflater.from(rootView.getContext()).inflate(R.layout.tab_view_club, container, false);
        final View tab2 = LayoutInflater.from(rootView.getContext()).inflate(R.layout.tab_view_club, container, false);
        tabsPageAdapter = new TabsPageAdapter(fragmentManager, fragmentNames);
        viewPager = rootView.findViewById(R.id.view_pager);
        clubImage = rootView.findViewById(R.id.club_image);
        clubName = rootView.findViewById(R.id.club_name);

        // setupWithViewPager builds tabs from the pager's adapter once it is set, so getTabAt(0)
        // and getTabAt(1) below exist only after setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setAdapter(tabsPageAdapter);

        // Custom tab views with localized titles
        TextView tabTextView1 = tab1.findViewById(R.id.tab_text);
        tabTextView1.setText(appTerms.get("playersOption") != null ? appTerms.get("playersOption").getTerm().toUpperCase() : "PLAYERS");
        TextView tabTextView2 = tab2.findViewById(R.id.tab_text);
        tabTextView2.setText(appTerms.get("matchesOption") != null ? appTerms.get("matchesOption").getTerm().toUpperCase() : "MATCHES");
        tabLayout.getTabAt(0).setCustomView(tab1);
        tabLayout.getTabAt(1).setCustomView(tab2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Uses the pager's current item rather than the scrolled position argument, so the
                // highlight follows the page the pager counts as current.
                int actualPosition = viewPager.getCurrentItem();

                // Both tabs are first reset to grey regular text, then the current one is set bold
                // in the yellow header color, leaving exactly one highlighted.
                tabTextView1.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.grey_color));
                tabTextView1.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
                tabTextView2.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.grey_color));
                tabTextView2.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

                TextView selectedText = tabLayout.getTabAt(actualPosition).getCustomView().findViewById(R.id.tab_text);
                selectedText.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
                selectedText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.yellow_header_color));
            }
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The URL is the stored "teamIconUrl" prefix, then the team id, then ".png?pic="; the
        // leading empty string forces string concatenation, and the placeholder shows until
        // loading finishes.
        Glide
                .with(context)
                .load("" + MyApplication.getInstance().get("teamIconUrl")+club.getTeamId()+".png?pic=")
                .placeholder(R.drawable.placeholder_clubs)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(clubImage);
        clubName.setText(club.getTeamName());
        return rootView;
    }



    /**
     * Index 0 is the players label and index 1 the matches label, matching TabsPageAdapter
     * positions 0 and 1; each falls back to an English label when its term is missing.
     */
    private void setupFargmentNames() {
        fragmentNames = new ArrayList<>();
        fragmentNames.add(appTerms.get("playersOption") != null ? appTerms.get("playersOption").getTerm().toUpperCase() : "PLAYERS");
        fragmentNames.add(appTerms.get("matchesOption") != null ? appTerms.get("matchesOption").getTerm().toUpperCase() : "MATCHES");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same usage reporting as the other statistics screens with this screen's own code;
        // signed-out users are reported only while "redownloadData" is false.
        if(Settings.isLoggedIn(context)) {
            Util.collectUserStats(context, "21", Settings.getUserR(context), "690002");
        } else {
            if(!(boolean) MyApplication.getInstance().get("redownloadData")){
                Util.collectUserStats(context, "21", Settings.getUserD(context), "690002");
            }
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }
}
