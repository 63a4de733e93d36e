/*
 * Lists a player's profile facts as a two-column grid of PlayerDetails items, drawn by
 * PlayerDetailsAdapter. The PlayerDetail map comes from the "hashmap" argument set by
 * TabsPageAdapter. Each fact's label comes from the app-wide statTerms map, under the same key as
 * the value, with an English default. Only facts present in the map get a grid cell, added in the
 * fixed order weight, height, nationality, preferred foot, birth date.
 */
package com.torlavia.fragments.statistics.clubfragment.playerdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;
import com.torlavia.adapters.statistics.playerdetails.PlayerDetailsAdapter;
import com.torlavia.fragments.BaseFragment;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.PlayerDetail;
import com.torlavia.pojo.PlayerDetails;
import com.torlavia.pojo.StatsTerms;
import com.torlavia.settings.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

public class PlayerInfoFragment extends BaseFragment {

    private Bundle bundle;
    private ArrayList<PlayerDetails> playerDetailses;
    /**
     * Replaced in onCreateView by the map from the arguments, so the grid never reads this initial
     * empty map.
     */
    private LinkedHashMap<String , PlayerDetail> playerDetailshash = new LinkedHashMap<>();
    /**
     * Both term maps are fetched from MyApplication when the fragment instance is constructed,
     * which is before onCreateView runs.
     */
    private LinkedHashMap<String , AppTerm> appTerms =  (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
    private LinkedHashMap<String , StatsTerms> statTerms =  (LinkedHashMap<String, StatsTerms>) MyApplication.getInstance().get("statTerms");


    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_player_info, container, false);

        bundle = this.getArguments();

        playerDetailshash = (LinkedHashMap<String, PlayerDetail>) bundle.getSerializable("hashmap");

        playerDetailses = new ArrayList<PlayerDetails>();

        // This first item is added only when "1-4" is present; each later fact uses its own new
        // instance, so list entries are never shared.
        PlayerDetails playerDetails = new PlayerDetails();

        // A cell is skipped entirely when its key is missing, so with only "1-5" and "1-6" present
        // the grid holds two cells: height, then birth date.
        if (playerDetailshash.get("1-4") != null){

            playerDetails.setPicture(ContextCompat.getDrawable(getContext(), R.drawable.weight_x4));
            playerDetails.setKey("weight");
            playerDetails.setDescription(statTerms.get("1-4")  != null ? "" + statTerms.get("1-4").getTerm() : "Weight");
            playerDetails.setValue(playerDetailshash.get("1-4") != null ? playerDetailshash.get("1-4").getValue() : "-");
            playerDetailses.add(playerDetails);

        }

        if (playerDetailshash.get("1-5") != null){

            PlayerDetails playerDetails2 = new PlayerDetails();
            playerDetails2.setKey("height");
            playerDetails2.setPicture(ContextCompat.getDrawable(getContext(), R.drawable.height_x4));
            playerDetails2.setDescription(statTerms.get("1-5") != null ? "" + statTerms.get("1-5").getTerm() : "Height");
            playerDetails2.setValue(playerDetailshash.get("1-5") != null ? playerDetailshash.get("1-5").getValue() : "-");
            playerDetailses.add(playerDetails2);

        }

        if (playerDetailshash.get("1-7") != null){

            PlayerDetails playerDetails2 = new PlayerDetails();
            playerDetails2.setKey("nationality");
            playerDetails2.setPicture(ContextCompat.getDrawable(getContext(), R.drawable.nationality_x4));
            playerDetails2.setDescription(statTerms.get("1-7") != null ? "" + statTerms.get("1-7").getTerm() : "Nationality");
            playerDetails2.setValue(playerDetailshash.get("1-7") != null ? playerDetailshash.get("1-7").getValue() : "-");
            playerDetailses.add(playerDetails2);

        }

        if (playerDetailshash.get("1-10") != null){

            PlayerDetails playerDetails2 = new PlayerDetails();
            playerDetails2.setKey("foot");
            playerDetails2.setPicture(ContextCompat.getDrawable(getContext(), R.drawable.preffered_foot_x4));
            playerDetails2.setDescription(statTerms.get("1-10") != null ?  "" + statTerms.get("1-10").getTerm() : "Preferred foot");
            playerDetails2.setValue(playerDetailshash.get("1-10") != null ? playerDetailshash.get("1-10").getValue() : "-");
            playerDetailses.add(playerDetails2);

        }

        if (playerDetailshash.get("1-6") != null){

            PlayerDetails playerDetails2 = new PlayerDetails();
            playerDetails2.setKey("birth_date");
            playerDetails2.setPicture(ContextCompat.getDrawable(getContext(), R.drawable.birth_x4));
            playerDetails2.setDescription(statTerms.get("1-6") != null ? "" + statTerms.get("1-6").getTerm() : "Birth date");
            // The birth date is stored as yyyy-MM-dd and shown as dd/MM/yyyy; a value that cannot
            // be parsed leaves the cell's value null.
            playerDetails2.setValue(playerDetailshash.get("1-6") != null ? parseDateToddMMyyyy(playerDetailshash.get("1-6").getValue()) : "-");
            playerDetailses.add(playerDetails2);

        }

        RecyclerView rvPlayerDetails = v.findViewById(R.id.player_details);

        // Two columns, so all five possible cells fill two full rows and the birth date sits alone
        // on the third.
        GridLayoutManager glm = new GridLayoutManager(v.getContext(),2);
        rvPlayerDetails.setLayoutManager(glm);
        rvPlayerDetails.setItemAnimator(new DefaultItemAnimator());

        rvPlayerDetails.setAdapter(new PlayerDetailsAdapter(v.getContext(), playerDetailses));


        return v;
    }

    /**
     * Reformats "1990-03-15" to "15/03/1990". DateFormat.parse(String) reads from the start and
     * ignores trailing text, and the default lenient parsing rolls "2020-13-01" over to
     * "01/01/2021". A string that does not start with a parsable date prints the stack trace and
     * returns null.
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
