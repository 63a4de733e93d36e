/*
 * Binds a caller-supplied list of Standing records to list rows and reuses recycled row views. On
 * each bind it styles every text with the shared bariol typeface and reads the logo settings, team
 * terms and icon base URL from the MyApplication registry. Each row's click listener is set again
 * on every bind and carries that row's Standing into a transaction on the caller's
 * FragmentManager.
 */
package com.torlavia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.torlavia.R;
import com.torlavia.fragments.standings.TeamRankingScoreFragment;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.Standing;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Standings table of one tournament: one row per team with its position, logo, name, played,
 * won, drawn, lost and points, in the columns of rankings_header. A tap on a row opens the team's
 * ranking (overall, home and away) in TeamRankingScoreFragment.
 */
public class RankingsAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so getCount and getView read the caller's current list; a
     * caller that changes it must notify the adapter.
     */
    private final ArrayList<Standing> standings;
    private final Context context;
    private final FragmentManager fragmentManager;
    private final LayoutInflater inflater;

    public RankingsAdapter(ArrayList<Standing> standings, Context context, FragmentManager fragmentManager) {
        this.standings = standings;
        this.context = context;
        this.fragmentManager = fragmentManager;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return standings.size();
    }

    @Override
    public Object getItem(int position) {
        return standings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every view is looked up and overwritten below, so no
        // text from the previous team survives.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rankings_list_row, parent, false);
        }
        final Standing standing = standings.get(position);
        // Looked up from the application-wide registry on each bind rather than cached in the
        // adapter.
        Typeface bariol = (Typeface) MyApplication.getInstance().get("bariol");

        TextView rank = (TextView) convertView.findViewById(R.id.position);
        TextView teamName = (TextView) convertView.findViewById(R.id.team_name);
        TextView played = (TextView) convertView.findViewById(R.id.games_played_rankings);
        TextView wins = (TextView) convertView.findViewById(R.id.wins_rankings);
        TextView draw = (TextView) convertView.findViewById(R.id.draw_rankings);
        TextView lost = (TextView) convertView.findViewById(R.id.lose_rankings);
        TextView points = (TextView) convertView.findViewById(R.id.points);
        ImageView logo = (ImageView) convertView.findViewById(R.id.club_image);

        rank.setTypeface(bariol);
        teamName.setTypeface(bariol);
        played.setTypeface(bariol);
        wins.setTypeface(bariol);
        draw.setTypeface(bariol);
        lost.setTypeface(bariol);
        points.setTypeface(bariol);

        rank.setText(standing.getPosition());
        teamName.setText(standing.getTeamName());
        played.setText(standing.getTotalPlayed());
        wins.setText(standing.getTotalWon());
        draw.setText(standing.getTotalDraw());
        lost.setText(standing.getTotalLost());
        points.setText(standing.getTotalPoints());

        // Team logos are fetched only for club icon settings "2" and "3", from teamIconUrl + id +
        // ".png?pic=" + ts, as on the team ranking screen; otherwise the placeholder shows.
        String logoUrl = "";
        AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        if (allLinks != null && (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3"))) {
            // The team id becomes the string key into teamTermses, which must hold an entry for
            // every team shown, since its ts is read without a check. Example: id 12 and ts 5 give
            // the base URL + "12.png?pic=5".
            String teamId = String.valueOf(standing.getTeamID());
            LinkedHashMap<String, TeamTerms> teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
            logoUrl = (String) MyApplication.getInstance().get("teamIconUrl") + teamId + ".png?pic=" + teamTerms.get(teamId).getTs();
        }
        // Glide replaces any earlier request on this ImageView, so a recycled row does not keep
        // loading the previous team's logo.
        Glide.with(context)
                .load(logoUrl)
                .placeholder(R.drawable.placeholder_clubs)
                .error(R.drawable.placeholder_clubs)
                .into(logo);

        // Set anew on each bind and capturing the final standing, so a recycled row always opens
        // the team it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole Standing travels as a Serializable argument under the key "Standing",
                // which the receiving fragment has to read back with the same key.
                bundle.putSerializable("Standing", standing);
                TeamRankingScoreFragment fragment = new TeamRankingScoreFragment();
                fragment.setArguments(bundle);
                // Replaces whatever fills fragment_main and adds the step to the back stack, so
                // Back returns to the table.
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .replace(R.id.fragment_main, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

        return convertView;
    }

}
