/*
 * Shows league header rows and match rows as one flat RecyclerView list. Callers append HeaderItem
 * and ChildItem objects through addItem, in display order. getItemViewType turns each item's type
 * code into a view type, onCreateViewHolder inflates the layout for it, and onBindViewHolder sends
 * the row to bindHeaderItem or bindGridItem. Match rows show team names, a month-and-day label and
 * the score. loadPictures then fetches both team icons with Glide, using timestamps from the team
 * terms map held in the application store.
 */
package com.torlavia.adapters.statistics.matchesadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.ClubMatch;
import com.torlavia.pojo.TeamTerms;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class MatchesAdapter extends RecyclerView.Adapter<Holder> {

    private final Context mContext;
    private final List<Item> mItemList = new ArrayList<>();;
    private final FragmentManager fragmentManager;
    private int lastPosition;
    /**
     * Read once from the application store when the adapter is built. loadPictures builds icon
     * URLs only when this is non-null and its club icon setting is "2" or "3".
     */
    private AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
    private MyApplication myApp;
    /**
     * Maps a team id string to its terms; loadPictures uses each team's ts both in the icon URL
     * query and as the Glide cache signature.
     */
    private final LinkedHashMap<String, TeamTerms> teamTerms;
    private Fragment fragment;
    private Bundle bundle;
    private LinkedHashMap<String, ArrayList<ClubMatch>> clubMatchesGroup;

    public MatchesAdapter(Context context,FragmentManager fm) {
        mContext = context;
        fragmentManager = fm;
        teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
    }

    /**
     * The view type equals the item's own code: header 0, child 1, and anything else -1.
     * onCreateViewHolder and onBindViewHolder both branch on these same numbers.
     */
    @Override
    public int getItemViewType(int position) {

        int layoutResourceId = 0;
        if(mItemList.get(position).getTypeItem() == Item.TYPE_HEADER) {
            layoutResourceId = Item.TYPE_HEADER;
        }else if(mItemList.get(position).getTypeItem() == Item.TYPE_CHILD) {
            layoutResourceId = Item.TYPE_CHILD;
        } else {
            layoutResourceId = -1;
        }
        return layoutResourceId;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        if(viewType == Item.TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_league, parent, false);

        }else if(viewType == Item.TYPE_CHILD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_game, parent, false);

        }

        Holder mh = new Holder(view);

        return mh;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int dataType = getItemViewType(position);
        switch(dataType) {
            case Item.TYPE_HEADER:
                bindHeaderItem(holder, position);
                break;
            case Item.TYPE_CHILD:
                bindGridItem(holder, position);
                break;
        }
    }

    /**
     * Casts the item at this position to ChildItem, so it must only be reached for TYPE_CHILD
     * positions. All six views are found again on each bind because Holder keeps no references.
     */
    private void bindGridItem(final Holder holder, final int position) {

        final View v = holder.itemView;
        TextView firstClubName = (TextView)v.findViewById(R.id.first_club_name);
        TextView secondClubName = (TextView) v.findViewById(R.id.second_club_name);
        TextView playDate = (TextView)v.findViewById(R.id.play_date);
        TextView result = (TextView) v.findViewById(R.id.result);
        ImageView firstClubImage = (ImageView)v.findViewById(R.id.first_club_image);
        ImageView secondClubImage = (ImageView)v.findViewById(R.id.second_club_image);
        ChildItem childItem = (ChildItem)mItemList.get(position);
        firstClubName.setText(childItem.getClubMatch().getHomeTeamName());
        secondClubName.setText(childItem.getClubMatch().getAwayTeamName());
        Date date = childItem.getClubMatch().getMatchDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDateTime = sdf.format(date);
        Date convertDate = Util.convertDateWithTimezoneToDate(formattedDateTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(convertDate);
        int month = cal.get(Calendar.MONTH)+1;
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        String day = "";
        if(dayOfMonth<10){
            day="0"+String.valueOf(dayOfMonth);
        } else {
            day = String.valueOf(dayOfMonth);;
        }
        String mon = "";
        if(month < 10){
            mon = "0"+String.valueOf(month);
        } else {
            mon = String.valueOf(month);
        }
        // The label is the month name, a space, then the day, both produced by Util from the
        // match's raw date.
        playDate.setText(Util.getNameOfMonth(childItem.getClubMatch().getMatchDate())+" "+Util.getDayOfMonth(childItem.getClubMatch().getMatchDate()) );
        // Joins the two scores around " : "; a home score of 2 and an away score of 1 give "2 :
        // 1".
        result.setText(childItem.getClubMatch().getHomeScore()+" : "+childItem.getClubMatch().getAwayScore());

        loadPictures(v, position, firstClubImage, secondClubImage, childItem);
    }

    /**
     * Builds the two icon URLs, then loads them into the two image views with Glide, showing
     * placeholder_clubs while loading and on error.
     */
    public void loadPictures(View v, int position, ImageView firstClubImage, ImageView secondClubImage, ChildItem childItem){

        String home_team=childItem.getClubMatch().getHomeTeamId();
        String away_team=childItem.getClubMatch().getAwayTeamId();
        String team_icon1 = "";
        String team_icon2 = "";

        if(allLinks!=null){
            // A URL is the stored teamIconUrl prefix, the team id, ".png?pic=", then the team's
            // ts. For team "17" with ts "5" it ends in "17.png?pic=5". Without this branch both
            // URLs stay empty.
            if(allLinks.getClubIcons().equals("2") ||allLinks.getClubIcons().equals("3")) {
                team_icon1 = ((String) MyApplication.getInstance().get("teamIconUrl")) + home_team + ".png?pic=" + teamTerms.get(String.valueOf(home_team)).getTs();
                team_icon2 = ((String) MyApplication.getInstance().get("teamIconUrl")) + away_team + ".png?pic=" + teamTerms.get(String.valueOf(away_team)).getTs();
            }
        }
        // An exception thrown inside, such as one from a team id that has no entry in teamTerms,
        // is printed and the rest of the block is skipped. The away image and the click listener
        // may then be left unset.
        try {
            // An empty ts loads with Glide's default caching. Otherwise the branch below adds a
            // signature.
            if(teamTerms.get(String.valueOf(home_team)).getTs().equals("")) {
                Glide.with(mContext)
                        .load(team_icon1)
                        .placeholder(R.drawable.placeholder_clubs)
                        .error(R.drawable.placeholder_clubs)
                        .into(firstClubImage);
            } else {
                // StringSignature(ts) becomes part of Glide's cache key, so a new ts for the team
                // misses the old cached icon. DiskCacheStrategy.SOURCE keeps the downloaded
                // original on disk.
                Glide.with(mContext)
                        .load(team_icon1)
                        .placeholder(R.drawable.placeholder_clubs)
                        .error(R.drawable.placeholder_clubs)
                        .signature(new StringSignature(teamTerms.get(String.valueOf(home_team)).getTs()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(firstClubImage);
            }
            // The away icon follows the same rule, using the away team's ts.
            if(teamTerms.get(String.valueOf(away_team)).getTs().equals("")) {
                Glide.with(mContext)
                        .load(team_icon2)
                        .placeholder(R.drawable.placeholder_clubs)
                        .error(R.drawable.placeholder_clubs)
                        .into(secondClubImage);
            } else {
                Glide.with(mContext)
                        .load(team_icon2)
                        .placeholder(R.drawable.placeholder_clubs)
                        .error(R.drawable.placeholder_clubs)
                        .signature(new StringSignature(teamTerms.get(String.valueOf(away_team)).getTs()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(secondClubImage);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rows are only ever appended; nothing here removes them. notifyDataSetChanged rebinds every
     * visible row, so adding n items triggers n full refreshes.
     */
    public void addItem(Item data) {
        mItemList.add(data);
        notifyDataSetChanged();
    }

    /**
     * Casts the item at this position to HeaderItem and shows its header text in
     * league_header_tekst.
     */
    private void bindHeaderItem(Holder holder, int position) {
        final View v = holder.itemView;
        HeaderItem headerItem = (HeaderItem)mItemList.get(position);
        TextView league_title = (TextView)v.findViewById(R.id.league_header_tekst);
        league_title.setText(headerItem.getHeaderText());

    }

    /**
     * Counts header and match rows together, since both live in mItemList.
     */
    @Override
    public int getItemCount() {
        return mItemList.size();
    }

}
