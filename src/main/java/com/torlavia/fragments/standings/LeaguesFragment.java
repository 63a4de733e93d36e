/*
 * Shows the leagues as a one-column RecyclerView whose rows come from a tournament map kept in the
 * shared MyApplication store, with banner rows placed between leagues by position. onCreateView
 * reads that map and the header term, sets up the LeaguesAdapter, calls refreshHeader to place at
 * most one top banner (a Commercial picture banner or an AdMob view), and then calls addLSItems to
 * fill the rows. refreshHeader loads the banners field that addLSItems reads, so it must run
 * first. The fragment and its adapter are registered in the store on creation and again on each
 * resume.
 */
package com.torlavia.fragments.standings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.activities.MainActivity;
import com.torlavia.adapters.LeaguesAdapter;
import com.torlavia.adapters.livescores.AdMobLargeBanner;
import com.torlavia.adapters.livescores.AdMobVideoItem;
import com.torlavia.adapters.livescores.BannerItem;
import com.torlavia.adapters.livescores.BannerStreamItem;
import com.torlavia.adapters.livescores.BannerVideoItem;
import com.torlavia.adapters.livescores.ChildItemLS;
import com.torlavia.adapters.livescores.HeaderItemLS;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Tournament;
import com.torlavia.settings.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaguesFragment extends BaseFragment{

    private RecyclerView leagues;
    /**
     * Maps each league key to its tournaments; the LinkedHashMap keeps insertion order, which sets
     * both the row order and the league index that banner positions are matched against.
     * onCreateView replaces it with the stored map, which may be null.
     */
    private LinkedHashMap<String, ArrayList<Tournament>> leaguesData = new LinkedHashMap<>();
    private LeaguesAdapter leaguesAdapter;
    private View view;
    private Commercial commercial;
    /**
     * Filled by refreshHeader from the shared store and then read by addLSItems; it is null when
     * the store holds no banners.
     */
    private ArrayList<Banner> banners;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Top AdMob view. refreshHeader creates a new one on each call, and the lifecycle callbacks
     * pause, resume and destroy it.
     */
    private AdView mAdView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_leagues, container , false);

        RelativeLayout splashScreenMessageRLayout = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);

        TextView headerName = (TextView) view.findViewById(R.id.header_name);
        // Uses a fixed title when the terms map has no rankingTitle entry; the appTerms map itself
        // must already be in the store, or this line throws NullPointerException.
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankingTitle") == null) {
            headerName.setText("RANKINGS");
        } else {
            headerName.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankingTitle").getTerm());
        }

        context = view.getContext();
        leaguesData = (LinkedHashMap<String, ArrayList<Tournament>>) MyApplication.getInstance().get("test1");

        // With no stored data an error notification shows the noData term, but setup goes on, so
        // the header and an empty list still appear; addLSItems returns early on the same null.
        if (leaguesData == null) {
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, view.getContext(), ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noData").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), splashScreenMessageRLayout, 2000, 500);
        }
        leagues = (RecyclerView) view.findViewById(R.id.expLeagues1);

        // A span count of 1 makes the grid behave as a plain vertical list; the same layout
        // manager is also handed to the adapter.
        final GridLayoutManager layout = new GridLayoutManager(getContext(), 1);
        leaguesAdapter = new LeaguesAdapter(getContext(), layout, fragmentManager, leagues);
        leagues.setLayoutManager(layout);
        leagues.setItemAnimator(new DefaultItemAnimator());
        leagues.setAdapter(leaguesAdapter);

        // Must come before addLSItems: on first creation banners is still null until refreshHeader
        // loads it, and addLSItems would then add no in-list banners.
        refreshHeader();

        addLSItems(leaguesAdapter);

        //Update fragment
        MyApplication.getInstance().set("fragment", this);
        //Update adapter
        MyApplication.getInstance().set("adapter", leaguesAdapter);

        return view;
    }

    @Override
    public boolean showToolbar(){
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();

        ((MainActivity) getContext()).enableRankings();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAdView != null) {
            mAdView.destroy();
            // Clearing the reference stops onPause and onResume from touching a destroyed ad once
            // the view is gone.
            mAdView = null;
        }
        super.onDestroyView();
    }

    /**
     * Chooses at most one top banner. The first banner with position "0", type "1" and page index
     * "40" becomes a Commercial picture banner. If none matches, an AdMob smart banner is used
     * instead, but only when the AdMob status left in isAdMob is "1". With a null or empty list
     * both spaces stay hidden.
     */
    public void refreshHeader() {

        PictureBanner banner = (PictureBanner) view.findViewById(R.id.banner_picture);
        RelativeLayout adSpace = view.findViewById(R.id.adspace);
        // Any earlier ad is destroyed before a new AdView replaces it, so repeated calls do not
        // leave an old ad running.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = new AdView(view.getContext());

        // Both spaces start hidden, so only the branch that succeeds below makes one of them
        // visible.
        adSpace.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);

        banners = (ArrayList<com.commericalmeritum.pojo.Banner>) MyApplication.getInstance().get("banners");

        boolean isBannerPut = false;
        String isAdMob = "";

        if(banners != null && banners.size()>0) {
            for (int i=0; i<banners.size(); i++) {
                // Set on every pass. After a loop with no match it holds the last banner's status;
                // after a break it holds the matched banner's status.
                isAdMob = banners.get(i).getGoogleAdMobStatus();
                if(banners.get(i).getPosition().equals("0") && banners.get(i).getBannerType().equals("1") && banners.get(i).getAppPageIndex().equals("40")) {
                    banner.setVisibility(View.VISIBLE);

                    commercial = new Commercial(context,
                            banners.get(i),
                            banner,
                            ((MainActivity) context).openWeb);

                    commercial.loadData(5);
                    isBannerPut = true;
                    break;
                }
            }

            if(!isBannerPut) {
                if (isAdMob.equals("1")) {
                    banner.setVisibility(View.GONE);

                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                    adSpace.addView(mAdView);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);

                    // adSpace stays hidden until the ad reports it has loaded, so a request that
                    // never loads leaves no empty gap.
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            adSpace.setVisibility(View.VISIBLE);

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

        if(leaguesAdapter != null) {
            // When the adapter's click flag is set, Util.stopPosition is reset to 0 and every row
            // is rebound.
            if (leaguesAdapter.getAddClickedFlag()) {
                Util.stopPosition = 0;
                leaguesAdapter.notifyDataSetChanged();
            }
        }
        // Logged-in users are reported with getUserR and everyone else with getUserD; "21" and
        // "40" are passed unchanged.
        if(Settings.isLoggedIn(context)) {
            Util.collectUserStats(context,"21", Settings.getUserR(context), "40");
        } else {
            Util.collectUserStats(context,"21", Settings.getUserD(context), "40");
        }

        //Update fragment
        MyApplication.getInstance().set("fragment", this);
        //Update adapter
        MyApplication.getInstance().set("adapter", leaguesAdapter);
    }

    /**
     * Walks the leagues in map order, with i as the league index. Before each league's header it
     * adds the banners whose position equals i, mapping banner types "1", "2" and "5" to picture,
     * video and stream items. It then adds any AdMob item, the header, and one child row per
     * tournament. For example, a type "2" banner with position "3" lands just before the fourth
     * league's header. Rows go to the leaguesAdapter field; only the child rows use the adapter
     * parameter.
     */
    public void addLSItems(LeaguesAdapter adapter){

        if (leaguesData == null) {
            return;
        }

        ArrayList<Tournament> matchesDetail;

        // The keys are copied into a list so that each league gets a numeric index i to compare
        // with banner positions.
        List <String> keys = new ArrayList<>();
        for(String k : leaguesData.keySet()){
            keys.add(k);
        }
        String isAdMob = "";
        for(int i=0; i< keys.size(); i++) {
            for(Map.Entry<String, ArrayList<Tournament>> event : leaguesData.entrySet()) {
                if(event.getKey().equals(keys.get(i))) {
                    matchesDetail = event.getValue();

                    for(int j=0; banners != null && j<banners.size(); j++) {
                        isAdMob = banners.get(j).getGoogleAdMobStatus();
                        // Position "0" is left out here because refreshHeader uses it. For a
                        // banner with a matching page and type, Integer.parseInt throws
                        // NumberFormatException if its position is not numeric.
                        if(banners.get(j).getAppPageIndex().equals("40") && banners.get(j).getBannerType().equals("1") && i==Integer.parseInt(banners.get(j).getPosition()) && !banners.get(j).getPosition().equals("0")) {
                            leaguesAdapter.addItem(new BannerItem(banners.get(j)));
                        }
                        if(banners.get(j).getAppPageIndex().equals("40") && banners.get(j).getBannerType().equals("2") && i==Integer.parseInt(banners.get(j).getPosition()) && !banners.get(j).getPosition().equals("0")) {
                            leaguesAdapter.addItem(new BannerVideoItem(banners.get(j)));
                        }
                        if(banners.get(j).getAppPageIndex().equals("40") && banners.get(j).getBannerType().equals("5") && i==Integer.parseInt(banners.get(j).getPosition()) && !banners.get(j).getPosition().equals("0")) {
                            leaguesAdapter.addItem(new BannerStreamItem(banners.get(j)));
                        }
                    }

                    //AdMob items at fixed league positions, unless the previous item is already one
                    if(banners != null && banners.size()>0) {
                        String adUnitIdLargeBanner = "ca-app-pub-3940256099942544/6300978111";
                        // isAdMob holds the status of the last banner in the list, as the loop
                        // above leaves it. A video item goes before league 1, and large banners go
                        // before leagues 3, 5 and 8. Each is skipped when getItem returns 3 (for
                        // the video) or 2 (for the large banners) on the last row.
                        if(isAdMob.equals("1")) {
                            if(i == 1 && leaguesAdapter.getItem(leaguesAdapter.getItemCount()-1) != 3) {
                                leaguesAdapter.addItem(new AdMobVideoItem());
                            } else if(i == 3 && leaguesAdapter.getItem(leaguesAdapter.getItemCount()-1) != 2) {
                                leaguesAdapter.addItem(new AdMobLargeBanner(adUnitIdLargeBanner));
                            } else if(i == 5 && leaguesAdapter.getItem(leaguesAdapter.getItemCount()-1) != 2) {
                                leaguesAdapter.addItem(new AdMobLargeBanner(adUnitIdLargeBanner));
                            } else if(i == 8 && leaguesAdapter.getItem(leaguesAdapter.getItemCount()-1) != 2) {
                                leaguesAdapter.addItem(new AdMobLargeBanner(adUnitIdLargeBanner));
                            }
                        }
                    }

                // Only the header line depends on this if, so a league with no tournaments gets no
                // header; fillChildData still runs but adds nothing for an empty list.
                if(event.getValue().size()>0)
                    leaguesAdapter.addItem(new HeaderItemLS(keys.get(i)));

                    fillChildData(matchesDetail, adapter);
                }
            }
        }
    }

    /**
     * Appends one ChildItemLS per tournament in list order, always with 0 as the second argument;
     * a null adapter adds nothing, and a null list throws.
     */
    private void fillChildData(ArrayList<Tournament> tournaments, LeaguesAdapter adapter){

        for (Tournament tour : tournaments) {
            if(adapter != null) {
                adapter.addItem(new ChildItemLS(tour, 0));
            }

        }

    }
}
