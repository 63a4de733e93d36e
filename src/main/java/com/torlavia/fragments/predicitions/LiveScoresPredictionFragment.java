/*
 * Lists live-score leagues grouped by type. The map stored under "liveScoresList" maps each type
 * name to its tournaments, and each name becomes a header item followed by one child item per
 * tournament. onCreate takes the activity's fragment manager for the adapter. onCreateView builds
 * the adapter and fills it, or shows a "noData" notification when the map is absent. onResume
 * redraws the adapter when its add-clicked flag is set, records a visit, and registers this
 * fragment and its adapter in the shared store.
 */
package com.torlavia.fragments.predicitions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.tordebex.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.torlavia.R;
import com.torlavia.adapters.livescores.ChildItemLS;
import com.torlavia.adapters.livescores.HeaderItemLS;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.fragments.predicitions.adapters.LiveScoresPredicitonAdapter;
import com.torlavia.pojo.Tournament;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This fragment displays the live score leagues, each group of tournaments
 * under its own header.
 */
public class LiveScoresPredictionFragment extends BaseFragment {
    private RecyclerView leagues;
    private LiveScoresPredicitonAdapter liveScoresAdapter;
    /**
     * The empty map is replaced in onCreateView by the stored value, which may be null.
     */
    private LinkedHashMap<String, ArrayList<Tournament>> leaguesData = new LinkedHashMap<>();
    private ArrayList<Banner> banners;
    private Context context;
    private FragmentManager fragmentManager;

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager is taken once, in onCreate, and passed to the adapter, which opens
        // a league's games over the whole screen.
        this.fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_scores_prediction_fragment, container, false);
        RelativeLayout rlSplashScreenMessageNotification = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);

        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        context = view.getContext();
        leaguesData = (LinkedHashMap<String, ArrayList<Tournament>>) MyApplication.getInstance().get("liveScoresList");

        // When no map is stored, the notification shows for 2000 ms and the adapter stays empty,
        // because addLSItems is skipped below.
        if (leaguesData == null) {
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, view.getContext(),
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noData").getTerm(),
                    (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"),
                    rlSplashScreenMessageNotification, 2000, 500);
        }

        leagues = (RecyclerView) view.findViewById(R.id.expLeagues1);
        // A grid with one column lays items out like a vertical list. The same layout manager and
        // RecyclerView are also passed to the adapter.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);

        liveScoresAdapter = new LiveScoresPredicitonAdapter(getContext(), mLayoutManager, fragmentManager, leagues);
        leagues.setLayoutManager(mLayoutManager);
        leagues.setItemAnimator(new DefaultItemAnimator());
        leagues.setAdapter(liveScoresAdapter);

        if (leaguesData != null) {
            addLSItems(liveScoresAdapter);
        }
        MyApplication.getInstance().set("fragment", this);
        MyApplication.getInstance().set("adapter", liveScoresAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the adapter reports that an add was clicked, Util.stopPosition is reset to 0 and
        // the whole list is redrawn.
        if (liveScoresAdapter != null && liveScoresAdapter.getAddClickedFlag()) {
            Util.stopPosition = 0;
            liveScoresAdapter.notifyDataSetChanged();
        }
        if (Settings.isLoggedIn(context)) {
            // Visits are recorded with the code "50", using the logged-in user id or the device
            // user id.
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserR(context), "50");
        } else {
            com.commericalmeritum.settings.Util.collectUserStats(context, "21", Settings.getUserD(context), "50");
        }

        // Registering again on every resume keeps the store pointing at the fragment and adapter
        // that were last shown.
        MyApplication.getInstance().set("fragment", this);
        MyApplication.getInstance().set("adapter", liveScoresAdapter);

    }

    /**
     * add data to adapter
     *
     */
    public void addLSItems(LiveScoresPredicitonAdapter adapter) {
        // Copies the keys in the map's own order, then for each key scans the entries for the
        // matching one and adds its header and tournaments. Keys are unique, so each header is
        // added once. For example, {"Europe": [A, B], "Asia": [C]} yields header Europe, A, B,
        // header Asia, C.
        List<String> tournamentTypes = new ArrayList<>();
        // The map is read from the store again here, so "liveScoresList" must be non-null;
        // onCreateView checks this before calling.
        Set entrySet = ((LinkedHashMap<String, ArrayList<Tournament>>) MyApplication.getInstance().get("liveScoresList")).keySet();
        for (Iterator i = entrySet.iterator(); i.hasNext();) {
            String key = (String) i.next();
            tournamentTypes.add(key);
        }

        for (int i = 0; i < tournamentTypes.size(); i++) {
            for (Iterator j = ((LinkedHashMap<String, ArrayList<Tournament>>) MyApplication.getInstance().get("liveScoresList")).entrySet().iterator(); j.hasNext();) {
                Map.Entry entry = (Map.Entry) j.next();
                if (((String) entry.getKey()).equals(tournamentTypes.get(i))) {
                    ArrayList<Tournament> sublist = (ArrayList<Tournament>) entry.getValue();
                    liveScoresAdapter.addItem(new HeaderItemLS(tournamentTypes.get(i)));
                    fillChildData(sublist, adapter);
                }
            }
        }
    }

    /**
     * fill child data
     *
     * @param sublist tournaments to add as child items
     * @param adapter adapter receiving the items
     */
    private void fillChildData(ArrayList<Tournament> sublist, LiveScoresPredicitonAdapter adapter) {
        // Each tournament becomes one child item created with 0 as its second argument; a null
        // adapter receives nothing.
        for (Tournament entry : sublist) {
            if (adapter != null) {
                adapter.addItem(new ChildItemLS(entry, 0));
            }
        }
    }
}
