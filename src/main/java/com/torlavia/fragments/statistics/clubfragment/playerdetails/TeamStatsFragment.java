/*
 * Fills a statistics panel of card and assist figures. Labels come from the term maps kept in the
 * MyApplication store under "appTerms" and "statTerms", and each falls back to built-in English
 * text when its key is absent. Values come from the map passed in the fragment arguments under
 * "hashmap", and show "-" when absent. The same stat code keys both a label in statTerms and its
 * value in the detail map, which keeps each label paired with its number.
 */
package com.torlavia.fragments.statistics.clubfragment.playerdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlavia.R;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.PlayerDetail;
import com.torlavia.pojo.StatsTerms;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;

public class TeamStatsFragment extends BaseFragment {
    private TextView cards, yellowDesc, yellowValue, yellRedDesc, yellRedValue, redDesc, redValue;
    private TextView asisstsTxt, assistsTeam, assistsTeamValue, assistTeamRank, assistsTeamRankValue;
    private Bundle bundle;
    /**
     * Read once, when the fragment object is created, so the store must already hold these maps at
     * that point.
     */
    private LinkedHashMap<String, StatsTerms> statsTerms = (LinkedHashMap<String, StatsTerms>) MyApplication.getInstance().get("statTerms");
    /**
     * This empty map is replaced in onCreateView by the one taken from the arguments.
     */
    private LinkedHashMap<String, PlayerDetail> playerDetailshash = new LinkedHashMap<>();
    private LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_stats, container, false);
        // The arguments must carry the detail map under "hashmap", and it is read again on every
        // view creation.
        bundle = getArguments();
        //noinspection unchecked
        playerDetailshash = (LinkedHashMap<String, PlayerDetail>) bundle.getSerializable("hashmap");

        // GET VIEWS
        cards = view.findViewById(R.id.description);
        yellowDesc = view.findViewById(R.id.yellow_desc);
        yellowValue = view.findViewById(R.id.yellow_value);
        yellRedDesc = view.findViewById(R.id.yellowred_desc);
        yellRedValue = view.findViewById(R.id.yellowred_value);
        redDesc = view.findViewById(R.id.red_desc);
        redValue = view.findViewById(R.id.red_value);
        asisstsTxt = view.findViewById(R.id.txt_assits);
        assistsTeam = view.findViewById(R.id.assits_team);
        assistsTeamValue = view.findViewById(R.id.assists_team_value);
        assistTeamRank = view.findViewById(R.id.assitst_team_rank);
        assistsTeamRankValue = view.findViewById(R.id.assitst_team_rank_value);

        // Each map is looked up twice, once to test for null and once to read the term, so a
        // missing key picks the fallback text.
        cards.setText(appTerms.get("playerCards") != null ? appTerms.get("playerCards").getTerm() : "CARDS");
        yellowDesc.setText(statsTerms.get("2-12") != null ? statsTerms.get("2-12").getTerm() : "Yellow cards for team");
        yellRedDesc.setText(statsTerms.get("2-20") != null ? statsTerms.get("2-20").getTerm() : "Yellow/Red card for team");
        redDesc.setText(statsTerms.get("2-16") != null ? statsTerms.get("2-16").getTerm() : "Red cards for team");

        // For example, if the detail map has no "2-12" entry, the yellow value shows "-" while its
        // label still comes from statTerms or the fallback.
        yellowValue.setText(playerDetailshash.get("2-12") != null ? playerDetailshash.get("2-12").getValue() : "-");
        yellRedValue.setText(playerDetailshash.get("2-20") != null ? playerDetailshash.get("2-20").getValue() : "-");
        redValue.setText(playerDetailshash.get("2-16") != null ? playerDetailshash.get("2-16").getValue() : "-");

        asisstsTxt.setText(appTerms.get("playerAssists") != null ? appTerms.get("playerAssists").getTerm() : "ASSISTS");
        assistsTeam.setText(statsTerms.get("2-24") != null ? statsTerms.get("2-24").getTerm() : "Assists fotear team");
        assistsTeamValue.setText(playerDetailshash.get("2-24") != null ? playerDetailshash.get("2-24").getValue() : "-");
        assistTeamRank.setText(statsTerms.get("2-26") != null ? statsTerms.get("2-26").getTerm() : "Assists, team ranking");
        assistsTeamRankValue.setText(playerDetailshash.get("2-26") != null ? playerDetailshash.get("2-26").getValue() : "-");
        return view;
    }

    /**
     * Answers false to the BaseFragment hook, so this fragment asks for no toolbar.
     */
    @Override
    public boolean showToolbar() {
        return false;
    }
}
