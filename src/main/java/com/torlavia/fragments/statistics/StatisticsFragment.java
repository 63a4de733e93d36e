/*
 * Builds the statistics screen, a titled single-column RecyclerView listing tournaments grouped
 * under section headers, taken from the "statisticsList" map in the MyApplication store. The title
 * uses the "menuStatistics" term when app terms are loaded, otherwise a fixed English string. When
 * no list is stored, an error notification is shown and the list stays empty. The fragment
 * publishes itself and its adapter under "fragment" and "adapter" in the same store on creation
 * and on every resume, so code reading those keys finds the most recently resumed screen.
 */
package com.torlavia.fragments.statistics;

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

import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.adapters.livescores.ChildItemLS;
import com.torlavia.adapters.livescores.HeaderItemLS;
import com.torlavia.adapters.statistics.StatisticsAdapter;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.Tournament;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatisticsFragment extends BaseFragment {


    private RecyclerView leagues;
    private FragmentManager fragmentManager;
    private StatisticsAdapter statisticsAdapter;
    private LinkedHashMap<String, ArrayList<Tournament>> statisticList;
    private ArrayList<Banner> banners;
    /**
     * Replaced in onCreateView by the stored map, which may be null; this empty map only covers
     * the time before that.
     */
    private LinkedHashMap<String, ArrayList<Tournament>> leaguesData = new LinkedHashMap<>();
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, which runs before onCreateView, so it is ready when the adapter is
        // built there.
        fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_statistics, container, false);
        context = rootView.getContext();
        RelativeLayout rlSplashScreenMessageNotification = (RelativeLayout) rootView.findViewById(R.id.rlSplashScreenMessageNotification);
        TextView localH = rootView.findViewById(R.id.header_name);
        if(MyApplication.getInstance().get("appTerms")==null){
            localH.setText("Statistics");
        } else {
            LinkedHashMap<String, AppTerm> globalTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
            localH.setText(globalTerms.get("menuStatistics").getTerm());
        }
        leaguesData = (LinkedHashMap<String, ArrayList<Tournament>>) MyApplication.getInstance().get("statisticsList");
        if(leaguesData==null){
            // With no terms loaded, a literal message and fixed size values are used; otherwise
            // the localized "noData" term and the stored notification height and text size.
            if(MyApplication.getInstance().get("appTerms") == null){
                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, rootView.getContext(), "No data available...", 100L, 18, rlSplashScreenMessageNotification, 2000, 500);
            }else{
                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, rootView.getContext(), ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("noData").getTerm(), (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
            }
        }
        leagues = rootView.findViewById(R.id.expLeagues1);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        statisticsAdapter = new StatisticsAdapter(getContext(), mLayoutManager, fragmentManager, this, leagues);

        leagues.setLayoutManager(mLayoutManager);
        leagues.setItemAnimator(new DefaultItemAnimator());
        leagues.setAdapter(statisticsAdapter);
        // Must follow the field assignment above, because addLSItems adds header rows through the
        // field and child rows through its argument.
        addLSItems(statisticsAdapter);

        MyApplication.getInstance().set("fragment", this);
        MyApplication.getInstance().set("adapter", statisticsAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().set("fragment", this);
        MyApplication.getInstance().set("adapter", statisticsAdapter);
        if(Settings.isLoggedIn(context)) {
            Util.collectUserStats(context, "21", Settings.getUserR(context), "690");
        } else {
            if(!(boolean) MyApplication.getInstance().get("redownloadData")){
                Util.collectUserStats(context, "21", Settings.getUserD(context), "690");
            }
        }
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    /**
     * Appends the stored map as rows, one header per key followed by one child row per tournament
     * under that key. The map is a LinkedHashMap, so sections keep insertion order: keys "A"→[t1,
     * t2] and "B"→[t3] yield header A, t1, t2, header B, t3. Headers go to the adapter field and
     * children to the argument, so callers pass that same adapter. A null map adds nothing.
     */
    public void addLSItems(StatisticsAdapter statisticsAdapter){
        List<String> keys = new ArrayList<>();
        statisticList = (LinkedHashMap<String, ArrayList<Tournament>>) MyApplication.getInstance().get("statisticsList");
        if(statisticList!=null){
            for (String s:statisticList.keySet()) {
                keys.add(s);
            }
            for(int i=0; i<keys.size(); i++) {
                // For each key the whole entry set is scanned for the matching entry, so cost
                // grows with the square of the key count; keys are unique, so each key matches
                // exactly one entry.
                for (Map.Entry<String, ArrayList<Tournament>> item : statisticList.entrySet()) {
                    if(item.getKey().equals(keys.get(i))) {
                        ArrayList<Tournament> events = item.getValue();
                        this.statisticsAdapter.addItem(new HeaderItemLS(keys.get(i)));
                        fillChildData(events, statisticsAdapter);
                    }
                }
            }
        }
    }

    /**
     * Adds one ChildItemLS per tournament in list order; when the adapter is null nothing is
     * added.
     */
    private void fillChildData(ArrayList<Tournament> tournamentDataArrayList, StatisticsAdapter statisticsAdapter) {
        for (Tournament tournament : tournamentDataArrayList) {
            if(statisticsAdapter!=null){
                statisticsAdapter.addItem(new ChildItemLS(tournament, 0));
            }
        }
    }
}
