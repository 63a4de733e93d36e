/*
 * Builds the detail screen for one team's ranking from the Standing passed in the arguments: a
 * header title, the team logo loaded with Glide, the team name, and three tabs (overall, home,
 * away) kept in step with a ViewPager. Shared values such as terms, fonts, screen size and links
 * all come from the key-value store in MyApplication, and the casts assume each key holds the
 * expected type. Choosing a tab moves the pager and locks or unlocks the navigation drawer.
 * Scrolling the pager selects the matching tab and bolds its title. onResume sends a usage stat
 * whose arguments depend on whether the user is logged in.
 */
package com.torlavia.fragments.standings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.esports.service.settings.Settings;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Standing;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.util.LinkedHashMap;

public class TeamRankingScoreFragment extends BaseFragment implements TabHost.OnTabChangeListener {

    private TabHost tabHost;
    private TabsPageAdapter tabsPagerAdapter;
    private ViewPager viewPager;
    private Context c;
    /**
     * Read once, when the fragment instance is created; it may be null, which only means no logo
     * URL is built below.
     */
    private AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_team_ranking_score, container, false);
        c = view.getContext();

        final Bundle bundle = getArguments();
        viewPager = null;
        // The arguments must hold a Standing under "Standing", because a null bundle fails here
        // and a missing Standing fails at getTeamID below.
        final Standing standing = (Standing) bundle.getSerializable("Standing");

        TextView title = (TextView) view.findViewById(R.id.header_name);
        // Only the header has a fallback: the tab terms rankOverallT, rankHomeT and rankAwayT must
        // be present, or getTerm fails.
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankingDetailTitle") == null){
            title.setText("TEAM RANKING");
        }else {
            title.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankingDetailTitle").getTerm());
        }

        final ImageView logo = (ImageView) view.findViewById(R.id.logo_team_ranking);
        // Sized against a sixth of the screen width, e.g. a 1080 px wide screen gives 180.
        logo.setImageBitmap(Util.scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.mail_register), (int) MyApplication.getInstance().get("screenWidth") / 6, false));

        LinkedHashMap<String, TeamTerms> ts = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");

        // Stays empty unless clubIcons is "2" or "3", in which case Glide is given an empty
        // string.
        String photoUrl = "";
        String teamId = String.valueOf(standing.getTeamID());

        // The team must have an entry in the team terms map; its timestamp is added as a "?pic="
        // query, giving e.g. base + "15.png?pic=" + ts, so a new timestamp means a new URL.
        if (allLinks != null && (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3"))){
            photoUrl = (String) MyApplication.getInstance().get("teamIconUrl") + teamId + ".png" + "?pic=" + ts.get(teamId).getTs();
        }

        // A non-empty timestamp is also used as the Glide cache signature, so the cached source
        // data is reloaded when the team's timestamp changes; an empty one loads without a
        // signature.
        if (ts.get(teamId).getTs().equals("")) {
            Glide.with(getContext())
                    .load(photoUrl)
                    .placeholder(R.drawable.placeholder_clubs)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.placeholder_clubs)
                    .into(logo);
        } else {
            Glide.with(getContext())
                    .load(photoUrl)
                    .placeholder(R.drawable.placeholder_clubs)
                    .error(R.drawable.placeholder_clubs)
                    .signature(new StringSignature(ts.get(teamId).getTs()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(logo);
        }

        final TextView club = (TextView) view.findViewById(R.id.club_name);
        club.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
        club.setText(standing.getTeamName());

        tabHost = (TabHost) view.findViewById(R.id.tabHost);
        // A TabHost found by id must be set up before any tab is added.
        tabHost.setup();
        TabWidget tabWidget = tabHost.getTabWidget();

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // Tag and label are the same term, and the content is a dummy because the ViewPager shows
        // the real pages; the order overall, home, away gives tab indices 0, 1, 2, and the pager
        // page with the same index is shown for each.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankOverallT").getTerm());
        tabSpec.setIndicator(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankOverallT").getTerm());
        tabSpec.setContent(new DummyTabContent(view.getContext()));
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankHomeT").getTerm());
        tabSpec.setIndicator(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankHomeT").getTerm());
        tabSpec.setContent(new DummyTabContent(view.getContext()));
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankAwayT").getTerm());
        tabSpec.setIndicator(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankAwayT").getTerm());
        tabSpec.setContent(new DummyTabContent(view.getContext()));
        tabHost.addTab(tabSpec);

        // Registered after the tabs are added, so the automatic selection of tab 0 by the first
        // addTab does not call onTabChanged.
        tabHost.setOnTabChangedListener(this);

        View view1;
        // Styles each tab title; the text size follows the stored screen diagonal: at least 10 in
        // gives 23, at least 6.7 gives 22, else 14 (e.g. 8.0 in gives 22).
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            view1 = tabWidget.getChildAt(i);
            TextView tv  = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setGravity(Gravity.CENTER);
            tv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            // diagonalInches must be stored as a Double for this cast to unbox.
            if ((double) MyApplication.getInstance().get("diagonalInches") >= 10.0){
                tv.setTextSize(23);
            } else if ((double) MyApplication.getInstance().get("diagonalInches") >= 6.7){
                tv.setTextSize(22);
            } else {
                tv.setTextSize(14);
            }

            view1.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        }

        tabsPagerAdapter = null;
        // The adapter gets the same arguments bundle, so the pages can reach the same Standing.
        viewPager.setAdapter(new TabsPageAdapter(getChildFragmentManager(), bundle));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {}
            @Override
            public void onPageScrollStateChanged(int i) {}

            // Runs many times while the pager moves; each call selects the tab at the pager's
            // current item, resets every title to the regular font, then bolds only the current
            // one.
            @Override
            public void onPageScrolled(int i,
                                       float v, int i2) {

                int pos = viewPager.getCurrentItem();
                // TabHost ignores a request for the tab that is already current, so the
                // onTabChanged to setCurrentItem round trip ends here.
                tabHost.setCurrentTab(pos);
                for (int j = 0; j < tabHost.getTabWidget().getChildCount(); j++) {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(j).findViewById(android.R.id.title);
                    tv.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
                }

                View v1 = tabHost.getTabWidget().getChildAt(pos);
                TextView tv1 = (TextView) v1.findViewById(android.R.id.title);
                tv1.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A logged-in user reports with one stored id; a guest reports with another, and only when
        // the redownloadData flag, which must be a Boolean, is false.
        if (Settings.isLoggedIn(c)){
            com.commericalmeritum.settings.Util.collectUserStats(c, "21", Settings.getUserR(c), "4002");
        } else {
            if (!(boolean) MyApplication.getInstance().get("redownloadData")) {
                com.commericalmeritum.settings.Util.collectUserStats(c, "21", Settings.getUserD(c), "4002");
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the references to the pager and adapter when the fragment is destroyed.
        viewPager = null;
        tabsPagerAdapter = null;
    }

    /**
     * The ratio is the smaller of max/width and max/height, so the larger side becomes
     * maxImageSize and the aspect is kept: 400x200 with max 180 gives ratio 0.45 and a 180x90
     * result, and a 100x50 image is scaled up to 180x90 as well.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize/realImage.getWidth(), maxImageSize/realImage.getHeight());
        int width = Math.round(ratio*realImage.getWidth());
        int height = Math.round(ratio*realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height, filter);

        return newBitmap;
    }

    @Override
    public void onTabChanged(String s) {
        // The pager follows the tab index; the drawer is unlocked only on tab 0 (overall) and
        // locked on the others, and the host activity must be a MainActivity.
        int i = tabHost.getCurrentTab();
        viewPager.setCurrentItem(i);
        if (tabHost.getCurrentTab() != 0) {
            ((MainActivity) getActivity()).lockNavigationDrawerRanking();
        } else {
            ((MainActivity) getActivity()).unLockNavigationDrawer();
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

}
