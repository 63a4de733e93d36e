/*
 * Fills a RecyclerView with a betting ranking. Each row shows a 1-based place, a user's nick and
 * score from a list of BetUsers. The row whose place equals the registered user's rank is coloured
 * red, and a club logo can be loaded with Glide. The list is passed in at construction and can
 * later be replaced by refresh(), which reads it from the app-wide MyApplication store. The logo
 * switch comes from an AllLinks object read from that same store. Child views are looked up on
 * every bind rather than kept in the holder.
 */
package com.torlavia.adapters.prognosticosrankings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.pojo.AllLinks;
import com.torlavia.pojo.BetUsers;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;

public class PrognosticosrankingAdapter extends RecyclerView.Adapter<Holder> {

    private Context context;
    private ArrayList<BetUsers> betUserses;
    private AllLinks allLinks;
    private BetUsers betUsers;


    public PrognosticosrankingAdapter(Context context, ArrayList<BetUsers> betUserses,BetUsers betUsers) {
        this.context = context;
        this.betUserses = betUserses;
        this.betUsers = betUsers;
        // The reference is read once here, so a different object stored later under "allLinks" is
        // not seen by this adapter.
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bet_ranking_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        View view = holder.itemView;
        TextView numberRanking =(TextView) view.findViewById(R.id.ranking_number);
        TextView name=(TextView) view.findViewById(R.id.name);
        TextView points=(TextView) view.findViewById(R.id.points);

        // A missing list or a null entry both fill the three text views with "No data" instead of
        // user fields.
        if(betUserses!= null){
            if(betUserses.get(position)!= null){
                // Places are 1-based, so position 0 shows "1. ".
                numberRanking.setText((position+1)+". ");
                name.setText(betUserses.get(position).getUserNick());
                points.setText(betUserses.get(position).getScore());
            }else{
                numberRanking.setText("No data");
                name.setText("No data");
                points.setText("No data");
            }
        }else{
            numberRanking.setText("No data");
            name.setText("No data");
            points.setText("No data");
        }

        // The place is turned into a string and compared with the rank of the user kept under
        // "registerBetuser" in the store. For example, position 2 becomes "3" and is red only if
        // getUserRank() returns "3". Both branches set a colour, so a recycled row does not keep
        // an old highlight.
        if(String.valueOf(position+1).equals(((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank())){
            name.setTextColor(ContextCompat.getColor(context, R.color.main_color_red));
        }else{
            name.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
        }

        // When allLinks is null the logo view is not touched and keeps whatever visibility it
        // already had.
        if(allLinks != null){
            ImageView logoClub=(ImageView)view.findViewById(R.id.logo_club);
            // The logo is shown only when getBetGameIcons() is exactly "1" and the row has a user.
            // The URL is built from that user's app id.
            if(allLinks.getBetGameIcons().equals("1") && betUserses.get(position) != null){
                logoClub.setVisibility(View.VISIBLE);
                String url = "http://www.sports-vendor.example/esports/content/special/logos/logo_"+betUserses.get(position).getAppId()+".png";
                Glide
                        .with(context)
                        .load(url)
                        .placeholder(R.drawable.placeholder_clubs)
                        .error(R.drawable.placeholder_clubs)
                        .signature(new StringSignature("timestamp"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(logoClub);
            }else{
                logoClub.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return betUserses.size();
    }



    public void refresh() {
        // Replaces the list with the one stored under "betuserslist" and rebinds every row. That
        // key must already hold the list.
        betUserses = (ArrayList<BetUsers>) MyApplication.getInstance().get("betuserslist");
        notifyDataSetChanged();
    }
}
