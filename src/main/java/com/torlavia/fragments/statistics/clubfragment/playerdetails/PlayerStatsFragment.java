/*
 * Builds the player statistics grid by handing PlayerStatsAdapter a fixed sequence of row objects
 * made from the PlayerDetail map in the "hashmap" argument. onCreateView wires a three-column
 * GridLayoutManager, the adapter and the RecyclerView first, then addRecyclerItems fills the
 * adapter, so the adapter exists before any addItem call. The sequence is a FirstChild holding the
 * position code, Header rows for whichever profile facts exist, one StatsHeader, then Child rows
 * with icons for whichever statistics exist. Labels come from the app-wide statTerms map, with
 * English defaults.
 */
package com.torlavia.fragments.statistics.clubfragment.playerdetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;
import com.torlavia.adapters.statistics.playerstats.Child;
import com.torlavia.adapters.statistics.playerstats.FirstChild;
import com.torlavia.adapters.statistics.playerstats.Header;
import com.torlavia.adapters.statistics.playerstats.PlayerStatsAdapter;
import com.torlavia.adapters.statistics.playerstats.StatsHeader;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.PlayerDetail;
import com.torlavia.pojo.StatsTerms;
import com.torlavia.settings.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class PlayerStatsFragment extends BaseFragment {

    private Context context;
    private Bundle bundle;
    private PlayerStatsAdapter mAdapter;
    private LinkedHashMap<String , AppTerm> appTerms;
    private LinkedHashMap<String, StatsTerms> statsTerms;
    private LinkedHashMap<String,PlayerDetail>  playerDetails;

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v  =  inflater.inflate(R.layout.fragment_player_stats, container, false);

        this.context = v.getContext();

        this.bundle = this.getArguments();

        appTerms =  (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        statsTerms =  (LinkedHashMap<String, StatsTerms>) MyApplication.getInstance().get("statTerms");

        playerDetails = (LinkedHashMap<String,PlayerDetail>) bundle.getSerializable("hashmap");

        RecyclerView recyclerView = v.findViewById(R.id.player_stats);

        // getFragmentManager returns the manager that hosts this fragment, not its child manager;
        // it goes to the adapter together with the grid layout manager.
        FragmentManager fragmentManager = getFragmentManager();

        // Three spans per row; glm is passed to the adapter as well as to the RecyclerView.
        GridLayoutManager glm = new GridLayoutManager(context,3);

        mAdapter = new PlayerStatsAdapter(context, glm, fragmentManager);
        recyclerView.setLayoutManager(glm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        addRecyclerItems(playerDetails);

        return v;
    }

    private void addRecyclerItems(LinkedHashMap<String, PlayerDetail> playerDetails) {

        // Added unconditionally, with "?" when "1-3" is missing, so the list always starts with
        // this row.
        mAdapter.addItem(new FirstChild(playerDetails.get("1-3") != null ? playerDetails.get("1-3").getValue()  : "?"));

        // Header rows use the same keys, order and English defaults as PlayerInfoFragment; an
        // absent key adds no row, so only "1-4" and "1-6" give Weight, then Birth date.
        if (playerDetails.get("1-4") != null){
            mAdapter.addItem(new Header(statsTerms.get("1-4") != null ? "" + statsTerms.get("1-4").getTerm() : "Weight", playerDetails.get("1-4") != null ? playerDetails.get("1-4").getValue() : "-"));
        }

        if (playerDetails.get("1-5") != null){
            mAdapter.addItem(new Header(statsTerms.get("1-5") != null ? "" + statsTerms.get("1-5").getTerm() : "Height", playerDetails.get("1-5") != null ? playerDetails.get("1-5").getValue() : "-"));
        }

        if (playerDetails.get("1-7") != null){
            mAdapter.addItem(new Header(statsTerms.get("1-7") != null ? "" + statsTerms.get("1-7").getTerm() : "Nationality", playerDetails.get("1-7") != null ? playerDetails.get("1-7").getValue() : "-"));
        }

        if (playerDetails.get("1-10") != null){
            mAdapter.addItem(new Header(statsTerms.get("1-10") != null ?  "" + statsTerms.get("1-10").getTerm() : "Preferred foot", playerDetails.get("1-10") != null ? playerDetails.get("1-10").getValue() : "-"));
        }

        if (playerDetails.get("1-6") != null){
            // A birth date that cannot be parsed gives a null value string, because
            // parseDateToddMMyyyy returns null on ParseException.
            mAdapter.addItem(new Header(statsTerms.get("1-6") != null ? "" + statsTerms.get("1-6").getTerm() : "Birth date", playerDetails.get("1-6") != null ? parseDateToddMMyyyy(playerDetails.get("1-6").getValue()) : "-"));
        }

        // Always added, even when none of the statistics below are present; in that case the list
        // ends with this header.
        mAdapter.addItem(new StatsHeader());

        // Goal ranking ("2-3") comes before plain goals ("2-1"), and both use the goals_player
        // icon; the two substitution rows share the substitutions icon.
        if (playerDetails.get("2-3") != null){

            // getContext supplies the drawables, so this has to run while the fragment is
            // attached, as it is during onCreateView.
            mAdapter.addItem(new Child(statsTerms.get("2-3") != null ? "" + statsTerms.get("2-3").getTerm() : "Goals, team ranking", playerDetails.get("2-3") != null ? playerDetails.get("2-3").getValue() : "-", ContextCompat.getDrawable(getContext(), R.drawable.goals_player)));

        }

        if (playerDetails.get("2-1") != null){

            mAdapter.addItem(new Child(statsTerms.get("2-1") != null ? "" + statsTerms.get("2-1").getTerm() : "Goals", playerDetails.get("2-1") != null ? playerDetails.get("2-1").getValue() : "-", ContextCompat.getDrawable(getContext(), R.drawable.goals_player)));

        }

        if (playerDetails.get("2-7") != null){

            mAdapter.addItem(new Child(statsTerms.get("2-7") != null ? "" + statsTerms.get("2-7").getTerm() : "Total matches", playerDetails.get("2-7") != null ? playerDetails.get("2-7").getValue() : "-", ContextCompat.getDrawable(getContext(), R.drawable.total_matches)));

        }

        if (playerDetails.get("2-8") != null){

            mAdapter.addItem(new Child(statsTerms.get("2-8") != null ? "" + statsTerms.get("2-8").getTerm() : "Starting XI", playerDetails.get("2-8") != null ? playerDetails.get("2-8").getValue() : "-", ContextCompat.getDrawable(getContext(), R.drawable.starting)));

        }

        if (playerDetails.get("2-11") != null){

            mAdapter.addItem(new Child(statsTerms.get("2-11") != null ? "" + statsTerms.get("2-11").getTerm() : "Minutes played", playerDetails.get("2-11") != null ? playerDetails.get("2-11").getValue() : "-", ContextCompat.getDrawable(getContext(), R.drawable.minutes)));


        }

        if (playerDetails.get("2-9") != null){

            mAdapter.addItem(new Child(statsTerms.get("2-9") != null ? "" + statsTerms.get("2-9").getTerm() : "Substitutions in", playerDetails.get("2-9") != null ? playerDetails.get("2-9").getValue() : "-", ContextCompat.getDrawable(getContext(), R.drawable.substitutions)));

        }

        if (playerDetails.get("2-10") != null){

            mAdapter.addItem(new Child(statsTerms.get("2-10") != null ? "" + statsTerms.get("2-10").getTerm() : "Substitutions out", playerDetails.get("2-10") != null ? playerDetails.get("2-10").getValue() : "-", ContextCompat.getDrawable(getContext(), R.drawable.substitutions)));

        }

    }

    /**
     * Same conversion as in PlayerInfoFragment: "2001-07-09" becomes "09/07/2001", and a
     * ParseException prints its stack trace and yields null. New SimpleDateFormat instances are
     * made on each call, so no formatter state is shared between calls.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

}
