/*
 * Builds the live scores screen: a single-column list of league headers, each followed by its
 * matches, with sponsor banners and AdMob rows placed between leagues and one banner slot above
 * the list. Its data are read from the MyApplication key-value store ("liveScoresList", "banners",
 * "appTerms"). The fragment and its adapter are written back there under "fragment" and "adapter"
 * on creation and on each resume. onCreateView wires the list, then calls refreshHeader before
 * addLSItems. onResume rebinds every row after the adapter reports an add click, and records a
 * page statistic.
 */
package com.torlavia.fragments.livescores;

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
import com.torlavia.adapters.livescores.AdMobLargeBanner;
import com.torlavia.adapters.livescores.AdMobVideoItem;
import com.torlavia.adapters.livescores.BannerItem;
import com.torlavia.adapters.livescores.BannerStreamItem;
import com.torlavia.adapters.livescores.BannerVideoItem;
import com.torlavia.adapters.livescores.ChildItemLS;
import com.torlavia.adapters.livescores.HeaderItemLS;
import com.torlavia.adapters.livescores.LiveScoresRecyclerAdapter;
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

public class LiveScoresFragment extends BaseFragment {
    private Context context;
    private View view;
    private RecyclerView leagues;
    /**
     * Starts empty, so addLSItems adds no league rows when the store has no "liveScoresList". The
     * map's insertion order sets the league order, and so the index i that banner positions are
     * matched against.
     */
    private  LinkedHashMap<String, ArrayList<Tournament>> leaguesData = new LinkedHashMap<>();
    private FragmentManager fragmentManager;
    private Commercial commercial;
    /**
     * Loaded by refreshHeader from the store and read by addLSItems; null counts as having no
     * banners.
     */
    private ArrayList<Banner> banners;
    private LiveScoresRecyclerAdapter liveScoresAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the adapter, which receives it in onCreateView.
        fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_scores, container,false);
        context = view.getContext();
        RelativeLayout rlToast = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);
        TextView header = (TextView) view.findViewById(R.id.header_name);
        // Falls back to the fixed title when the store holds no terms; with terms, a
        // "rankingLeagueTitle" entry is read without a null check.
        if(MyApplication.getInstance().get("appTerms")==null){
            header.setText("LEAGUES");
        }else {
            header.setText(((LinkedHashMap<String,AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankingLeagueTitle").getTerm());
        }

        if(MyApplication.getInstance().get("liveScoresList")!=null) {
            // Shallow copy of the shared map; addLSItems builds the rows from it.
            leaguesData = new LinkedHashMap<>((LinkedHashMap<String, ArrayList<Tournament>>) MyApplication.getInstance().get("liveScoresList"));
        }
        // With no list, only an error notification is shown and leaguesData stays empty, so the
        // list gets no league rows. Without appTerms the notification uses a fixed height of 100
        // and text size 18 instead of the stored values.
        if(MyApplication.getInstance().get("liveScoresList")==null){
            if(MyApplication.getInstance().get("appTerms")==null){
                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, view.getContext(), "No data available...", 100L, 18, rlToast, 2000, 500);
            }else {
                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, view.getContext(), ((LinkedHashMap<String,AppTerm>) MyApplication.getInstance().get("appTerms")).get("noData").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlToast, 2000, 500);
            }
        }
        leagues = (RecyclerView) view.findViewById(R.id.expLeagues1);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        liveScoresAdapter = new LiveScoresRecyclerAdapter(getContext(), mLayoutManager, fragmentManager, this, leagues);
        leagues.setLayoutManager(mLayoutManager);
        leagues.setItemAnimator(new DefaultItemAnimator());
        leagues.setAdapter(liveScoresAdapter);

        // Order matters: refreshHeader loads the banners field, which addLSItems then iterates, so
        // banners must be loaded before rows are built.
        refreshHeader();
        addLSItems(liveScoresAdapter);
        // Stored so other code can reach the live fragment and adapter through the store; onResume
        // writes them again.
        MyApplication.getInstance().set("fragment",this);
        MyApplication.getInstance().set("adapter",liveScoresAdapter);
        return view;
    }

    /**
     * Hides both header slots, then shows at most one of them. The first banner with position "0",
     * type "1" and page "50" fills the picture slot, and the loop stops there. Only when none
     * matches can the AdMob slot be shown. Example: banners A (flag "1") and B (flag "0"), neither
     * at position "0": the loop ends holding B's flag "0", so no AdMob banner appears.
     */
    public void refreshHeader(){
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        PictureBanner banner = (PictureBanner) view.findViewById(R.id.banner_picture);
        final RelativeLayout adSpace = (RelativeLayout) view.findViewById(R.id.adspace);
        AdView adView = new AdView(view.getContext());
        adSpace.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);
        if(banners==null || banners.size()<=0){

        }else {
            boolean isBanner=false;
            // Ends holding the AdMob flag of the last banner checked; after a full pass with no
            // match, that is the last banner in the list.
            String googleAdMobFlag="";
            // Header picture banner: position 0, type 1, live scores page (50)
            for (int i = 0; i < banners.size(); i++) {
                googleAdMobFlag = banners.get(i).getGoogleAdMobStatus();
                if (banners.get(i).getPosition().equals("0")&&banners.get(i).getBannerType().equals("1")&&banners.get(i).getAppPageIndex().equals("50")) {
                    banner.setVisibility(View.VISIBLE);
                    // The context must be a MainActivity, since its openWeb field is passed to the
                    // Commercial.
                    commercial = new Commercial(context, banners.get(i), banner, ((MainActivity) context).openWeb);
                    commercial.loadData(5);
                    isBanner = true;
                    break;
                }
            }
            // isBanner and the flag together make the picture banner and the AdMob banner
            // exclusive.
            if(!isBanner && googleAdMobFlag.equals("1")) {
                banner.setVisibility(View.GONE);
                adSpace.setVisibility(View.VISIBLE);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                adSpace.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.loadAd(adRequest);
                // Makes the slot visible once an ad has loaded.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adSpace.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().set("fragment",this);
        MyApplication.getInstance().set("adapter",liveScoresAdapter);
        // Runs only after the adapter reports an add click: stopPosition is reset to 0 and every
        // row is rebound.
        if(liveScoresAdapter != null && liveScoresAdapter.getAddClickedFlag() == true){
            Util.stopPosition=0;
            liveScoresAdapter.notifyDataSetChanged();
        }

        // Logged-in users are recorded with getUserR. Other users are recorded with getUserD, and
        // only while "redownloadData" is false; that cast needs the key to hold a Boolean.
        if (Settings.isLoggedIn(context)) {
            Util.collectUserStats(context, "21", Settings.getUserR(context), "50");
        } else {
            if(!(Boolean)MyApplication.getInstance().get("redownloadData"))
                Util.collectUserStats(context, "21", Settings.getUserD(context), "50");
        }
    }

    /**
     * Appends rows to the adapter in display order. For each league index i, it adds the banners
     * placed at i, then any AdMob row for i, then the league header, then its matches. Example: a
     * banner with page "50", type "2" and position "2" becomes a BannerVideoItem just before the
     * third league's header.
     */
    public void addLSItems(LiveScoresRecyclerAdapter adapter){
        List<String> leaguesList = new ArrayList<>();
        for (String key : this.leaguesData.keySet()) {
            leaguesList.add(key);
        }

        // The inner scan finds the entry whose key is the i-th key, so each league is handled
        // once, in map order.
        for(int i=0;i<leaguesList.size();i++){
            for (Map.Entry<String, ArrayList<Tournament>> entry : this.leaguesData.entrySet()){
                if(entry.getKey().equals(leaguesList.get(i))){
                    // This local shadows the field and holds only this league's tournaments.
                    ArrayList<Tournament> leaguesData = entry.getValue();
                    String googleAdMobFlag = "";
                    // Insert picture, video and stream banners placed before this league
                    for(int k=0;banners!=null && k<banners.size();k++) {
                        googleAdMobFlag = banners.get(k).getGoogleAdMobStatus();
                        // Position "0" is excluded here because refreshHeader places that banner
                        // above the list.
                        if (banners.get(k).getAppPageIndex().equals("50")&&(banners.get(k).getBannerType().equals("1"))&&i==Integer.parseInt(banners.get(k).getPosition()) && !banners.get(k).getPosition().equals("0")) {
                            liveScoresAdapter.addItem(new BannerItem(banners.get(k)));
                        }
                        if (banners.get(k).getAppPageIndex().equals("50")&&(banners.get(k).getBannerType().equals("2"))&&i==Integer.parseInt(banners.get(k).getPosition()) && !banners.get(k).getPosition().equals("0")) {
                            liveScoresAdapter.addItem(new BannerVideoItem(banners.get(k)));
                        }
                        if (banners.get(k).getAppPageIndex().equals("50")&&(banners.get(k).getBannerType().equals("5"))&&i==Integer.parseInt(banners.get(k).getPosition()) && !banners.get(k).getPosition().equals("0")) {
                            liveScoresAdapter.addItem(new BannerStreamItem(banners.get(k)));
                        }
                    }
                    // googleAdMobFlag is the flag of the last banner in the list, not of a banner
                    // at this league. AdMob rows go only before leagues 1, 3, 5 and 8: a video at
                    // 1, a large banner at the others.
                    if (banners != null && banners.size() > 0 && googleAdMobFlag.equals("1")) {
                        if (i == 1) {
                            // getItemCount()-1 is the row just before where the new row would go.
                            // At i == 1, league 0's header is already added, so the index is never
                            // -1.
                            if(liveScoresAdapter.getItem(liveScoresAdapter.getItemCount()-1) != 3) {
                                liveScoresAdapter.addItem(new AdMobVideoItem());
                            }
                        } else if (i == 3) {
                            if(liveScoresAdapter.getItem(liveScoresAdapter.getItemCount()-1) != 2) {
                                liveScoresAdapter.addItem(new AdMobLargeBanner("ca-app-pub-3940256099942544/6300978111"));
                            }
                        } else if (i == 5) {
                            if(liveScoresAdapter.getItem(liveScoresAdapter.getItemCount()-1) != 2) {
                                liveScoresAdapter.addItem(new AdMobLargeBanner("ca-app-pub-3940256099942544/6300978111"));
                            }
                        } else if (i == 8) {
                            if(liveScoresAdapter.getItem(liveScoresAdapter.getItemCount()-1) != 2) {
                                liveScoresAdapter.addItem(new AdMobLargeBanner("ca-app-pub-3940256099942544/6300978111"));
                            }
                        }
                    }
                    liveScoresAdapter.addItem(new HeaderItemLS(leaguesList.get(i)));
                    // Matches go to the adapter parameter, while banners and headers go to the
                    // field. onCreateView passes the same adapter, which keeps all rows in one
                    // list.
                    fillChildData(leaguesData,adapter);
                }
            }
        }
    }

    /**
     * Adds one ChildItemLS per tournament, in list order; a null adapter adds nothing.
     */
    private void fillChildData(ArrayList<Tournament> matches, LiveScoresRecyclerAdapter liveScoresAdapter) {
        for(Tournament singleMatch : matches) {
            if (liveScoresAdapter != null) {
                liveScoresAdapter.addItem(new ChildItemLS(singleMatch,0));
            }
        }
    }
}
