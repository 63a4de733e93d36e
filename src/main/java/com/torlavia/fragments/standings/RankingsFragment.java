/*
 * Shows one tournament's standings table. The league name and the Tournament come from the
 * fragment arguments, a header row using the shared "bariol" typeface is placed above the list,
 * and RankingsAdapter draws one row per Standing. onResume reports a usage stat through
 * Util.collectUserStats.
 */
package com.torlavia.fragments.standings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.commericalmeritum.settings.Util;
import com.esports.service.settings.Settings;
import com.torlavia.R;
import com.torlavia.adapters.RankingsAdapter;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.Standing;
import com.torlavia.pojo.Tournament;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;

public class RankingsFragment extends BaseFragment{

    private Tournament tournament;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mContentView = inflater.inflate(R.layout.fragment_rankings, container, false);
        context = mContentView.getContext();
        Bundle bundle = this.getArguments();
        context = mContentView.getContext();
        // The arguments must hold "league_name" and a Serializable "tournament"; a missing
        // tournament makes the getStandings call below throw.
        String leagueName = bundle.getString("league_name");
        tournament = (Tournament)bundle.getSerializable("tournament");
        TextView tvLeagueName = (TextView) mContentView.findViewById(R.id.header_name);
        tvLeagueName.setText(leagueName);

        ArrayList<Standing> standings = tournament.getStandings();

        ListView rankings = (ListView) mContentView.findViewById(R.id.rankings_list);

        // Inflated with no parent because the ListView lays out its own headers. It is added
        // before setAdapter, which older platform versions require for the header to show, and it
        // moves list positions down by one.
        View headerView = inflater.inflate(R.layout.rankings_header, null);
        ((TextView) headerView.findViewById(R.id.hash)).setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        ((TextView) headerView.findViewById(R.id.team)).setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        ((TextView) headerView.findViewById(R.id.lost)).setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        ((TextView) headerView.findViewById(R.id.draw)).setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        ((TextView) headerView.findViewById(R.id.wins)).setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        ((TextView) headerView.findViewById(R.id.games_played)).setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        ((TextView) headerView.findViewById(R.id.last)).setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        rankings.addHeaderView(headerView);

        FragmentManager fm = getFragmentManager();
        RankingsAdapter adapter = new RankingsAdapter(standings, mContentView.getContext(), fm);
        rankings.setAdapter(adapter);


        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(Settings.isLoggedIn(context)) {
            Util.collectUserStats(context,"21", Settings.getUserR(context), "4001");
        } else if(!((Boolean)MyApplication.getInstance().get("redownloadData"))){
            Util.collectUserStats(context,"21", Settings.getUserD(context), "4001");
        }
    }

    @Override
    public boolean showToolbar(){
        return false;
    }
}
