/*
 * Shows each PlayerDetails entry as a row with a picture, a description and a value, using the
 * player_detail_row layout. The adapter keeps the caller's list itself, not a copy, so the row
 * count follows that list. Changes to the list only reach the screen once the caller notifies the
 * adapter.
 */
package com.torlavia.adapters.statistics.playerdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavia.R;
import com.torlavia.pojo.PlayerDetails;

import java.util.ArrayList;

public class PlayerDetailsAdapter extends RecyclerView.Adapter<Holder> {

    private Context context;
    ArrayList<PlayerDetails> playerDetails;

    public PlayerDetailsAdapter(Context context, ArrayList<PlayerDetails> playerDetails){

        this.context=context;
        this.playerDetails=playerDetails;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.player_detail_row, parent, false);
        Holder holder = new Holder(view);

        return holder;
    }

    /**
     * Reads entry i three times, once each for the picture drawable, the description and the
     * value.
     */
    @Override
    public void onBindViewHolder(Holder holder, int i) {

        final View v= holder.itemView;
        ImageView pic = (ImageView) v.findViewById(R.id.pic_desc);
        TextView description = (TextView)v.findViewById(R.id.description);
        TextView value = (TextView)v.findViewById(R.id.value);
        
        pic.setImageDrawable(playerDetails.get(i).getPicture());
        description.setText(playerDetails.get(i).getDescription());
        value.setText(playerDetails.get(i).getValue());

    }

    @Override
    public int getItemCount() {
        return playerDetails.size();
    }

}
