/*
 * Hosts a four-tab pager whose pages come from TabsPageAdapter on this fragment's child fragment
 * manager. Tab labels come from the "appTerms" map in the MyApplication store, with English
 * defaults when that map is absent. A code given as "openPage" in the arguments, or later through
 * setFragment, picks the page, and scrolling restyles the tabs so the current one is bold. The
 * pager is published in the store as "viewPager", and the store's "fragment" entry is cleared when
 * the view goes.
 */
package com.torlavia.fragments.homefragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.torlavia.R;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HomeScreenFragment extends BaseFragment{
    public LockableViewPager viewPager;
    private TabsPageAdapter tabsPageAdapter;
    private FragmentManager fragmentManager;
    private LinkedHashMap<String, AppTerm> appTerms;
    private ArrayList<String> fragmentNames;
    /**
     * Page code from the arguments; stays empty without arguments, which matches no code below.
     */
    private String temp = "";
    private Bundle bundle;

    public HomeScreenFragment(){
        // Terms are read once, when the fragment is constructed, so terms stored later are not
        // seen by this instance.
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        // Child manager, so the pages belong to this fragment and go with it.
        fragmentManager = getChildFragmentManager();
        setupFargmentNames();
        bundle = getArguments();

        if(bundle != null) {
            temp = bundle.getString("openPage");
        }

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        final View tabOne = LayoutInflater.from(view.getContext()).inflate(R.layout.tab_view_club_home, container, false);
        final View tabTwo = LayoutInflater.from(view.getContext()).inflate(R.layout.tab_view_club_home, container, false);
        final View tabThree = LayoutInflater.from(view.getContext()).inflate(R.layout.tab_view_club_home, container, false);
        final View tabFour = LayoutInflater.from(view.getContext()).inflate(R.layout.tab_view_club_home, container, false);

        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setSwipeable(false);
        // Other code reaches the pager through the store under "viewPager".
        MyApplication.getInstance().set("viewPager", viewPager);
        tabsPageAdapter = new TabsPageAdapter(fragmentManager, bundle, fragmentNames, this);

        tabLayout.setupWithViewPager(viewPager);

        viewPager.setAdapter(tabsPageAdapter);

        final TextView first = (TextView) tabOne.findViewById(R.id.tab_text);
        // With no term map the English default is used; the label is upper-cased either way.
        first.setText((appTerms != null ? appTerms.get("menuNews").getTerm() : "Home").toUpperCase());

        final TextView second = (TextView) tabTwo.findViewById(R.id.tab_text);
        second.setText((appTerms != null ? appTerms.get("menuMatches").getTerm() : "Matches").toUpperCase());

        final TextView third = (TextView) tabThree.findViewById(R.id.tab_text);
        third.setText((appTerms != null ? appTerms.get("menuSocialNews").getTerm() : "Social").toUpperCase());

        final TextView fourth = (TextView) tabFour.findViewById(R.id.tab_text);
        fourth.setText((appTerms != null ? appTerms.get("menuFanPage").getTerm() : "Fan Pages").toUpperCase());

        // Custom views are set after setAdapter, when the tab layout has built its tabs from the
        // adapter; indexes 0 to 3 need the adapter to give four pages, or getTabAt returns null.
        tabLayout.getTabAt(0).setCustomView(tabOne);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        tabLayout.getTabAt(2).setCustomView(tabThree);
        tabLayout.getTabAt(3).setCustomView(tabFour);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // All four labels are reset to the regular font, then the current page's label is
                // made bold; the colour is white in both cases, so only the font marks the current
                // tab. Example: while page 2 is current, the third label is bold.
                int k = viewPager.getCurrentItem();
                first.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_color_white));
                first.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

                second.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_color_white));
                second.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

                third.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_color_white));
                third.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

                fourth.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_color_white));
                fourth.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

                TextView tabCustomText = ((TextView) tabLayout.getTabAt(k).getCustomView().findViewById(R.id.tab_text));
                tabCustomText.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
                tabCustomText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_color_white));
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Codes map to pages: "10" to 0, "680" to 1, "370" to 2, "420" to 3; any other value
        // leaves the pager where it is.
        if(temp.equals("10")){
            viewPager.setCurrentItem(0);
        } else  if(temp.equals("680")) {
            viewPager.setCurrentItem(1);
        } else  if(temp.equals("370")){
            viewPager.setCurrentItem(2);
        } else if (temp.equals("420")) {
            viewPager.setCurrentItem(3);
        }

        return view;
    }

    /**
     * Same codes as the openPage argument, for moving to a page after the view exists; viewPager
     * is set only in onCreateView.
     */
    public void setFragment(String position) {
        if(position.equals("10")){
            viewPager.setCurrentItem(0);
        } else  if(position.equals("680")) {
            viewPager.setCurrentItem(1);
        } else  if(position.equals("370")){
            viewPager.setCurrentItem(2);
        } else if (position.equals("420")) {
            viewPager.setCurrentItem(3);
        }
    }

    private void setupFargmentNames()
    {
        fragmentNames =  new ArrayList<>();
        // One name per tab, in tab order, passed to TabsPageAdapter.
        fragmentNames.add("HOME");
        fragmentNames.add("MATCHES");
        fragmentNames.add("SOCIAL");
        fragmentNames.add("FAN PAGES");
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The tabs leave the screen: none of them is the shown fragment any more.
        MyApplication.getInstance().set("fragment", null);
        super.onDestroyView();
    }



}
