/*
 * Shows a single-column club list in a RecyclerView, titled from the "tournament_key" string in
 * the fragment arguments, and hides the toolbar. The list content comes entirely from
 * StatisticsClubAdapter, which is handed the layout manager, the fragment manager and the
 * RecyclerView itself. Each time the fragment resumes it reports a usage event, choosing the user
 * value by login state.
 */
package com.torlavia.fragments.statistics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.settings.Util;
import com.esports.service.settings.Settings;
import com.torlavia.R;
import com.torlavia.adapters.statistics.StatisticsClubAdapter;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.settings.MyApplication;

public class StatisticsClubsFragment extends BaseFragment {

    private RecyclerView clubs;

    private Context context;
    private StatisticsClubAdapter statisticsClubsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_statistics_clubs, container, false);
        TextView localH = rootView.findViewById(R.id.header_name_new);
        Bundle bundle = getArguments();
        // Without arguments the header keeps whatever text the layout defines.
        if(bundle != null) {
            localH.setText(bundle.getString("tournament_key"));
        }

        // Kept in a field because onResume needs a context and runs only after this view has been
        // created.
        context = rootView.getContext();
        clubs = rootView.findViewById(R.id.club_list);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        statisticsClubsAdapter = new StatisticsClubAdapter(getContext(), mLayoutManager, getFragmentManager(), clubs);
        clubs.setLayoutManager(mLayoutManager);
        clubs.setItemAnimator(new DefaultItemAnimator());
        clubs.setAdapter(statisticsClubsAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(Settings.isLoggedIn(context)){
            Util.collectUserStats(context, "21", Settings.getUserR(context), "690001");
        } else {
            if(!(boolean) MyApplication.getInstance().get("redownloadData")){
                Util.collectUserStats(context, "21", Settings.getUserD(context), "690001");
            }
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }
}
