/*
 * Shows social news items as normal news rows. Each row gets a background picture through Glide
 * and a title built from the item's date and category, with the separate date area hidden. Binding
 * also overwrites each item's title with its category, so that value is what NewsDetailsFragment
 * receives when the row is tapped. The tap replaces the content of fragment_main and pushes onto
 * the back stack. refresh() swaps in a new list and rebinds everything.
 */
package com.torlavia.adapters.socialadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.fragments.NewsDetailsFragment;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.NewsPicture;
import com.torlavia.settings.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class RedeSocialesAdapter extends RecyclerView.Adapter<Holder> {

    private Context context;
    private ArrayList<HomeScreenNews> socialNewses;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    public RedeSocialesAdapter(ArrayList<HomeScreenNews> socialNewses, Context context, FragmentManager fragmentManager) {
        this.socialNewses = socialNewses;
        this.context= context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's, and without attaching,
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.listrow_normal_news, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        View view = holder.itemView;
        ImageView backgroundPicture =(ImageView) view.findViewById(R.id.ivBackgroundPicture);
        TextView title =(TextView) view.findViewById(R.id.tvTitleHomeScreen);
        TextView dateText =(TextView)view.findViewById(R.id.date);
        // The date text is made INVISIBLE and its holder GONE, so the holder takes no space; the
        // date appears in the title instead.
        dateText.setVisibility(View.INVISIBLE);
        RelativeLayout dateHolder =(RelativeLayout)view.findViewById(R.id.date_holder);
        dateHolder.setVisibility(View.GONE);
        // A picture is loaded only when the item has at least one. The index comes from the shared
        // "bestPictureIndex" value, the same for every row, and must fit each item's picture list.
        if(socialNewses.get(position).getNewsPictures().size() >=1){
            String url = ((NewsPicture)(socialNewses.get(position)).getNewsPictures().get((int) MyApplication.getInstance().get("bestPictureIndex"))).getPicURL();
                Glide
                        .with(context)
                        .load(url)
                        .placeholder(R.drawable.news_placeholder)
                        .signature(new StringSignature(((NewsPicture)(socialNewses.get(position)).getNewsPictures().get((int) MyApplication.getInstance().get("bestPictureIndex"))).getPicChangeTime()))
                        .crossFade() .into(backgroundPicture);
        } else {
            // Cancels any load still pending for this recycled view and clears its image, so an
            // earlier row's picture does not show here.
            Glide.clear(backgroundPicture);
            backgroundPicture.setImageDrawable(null);
        }

        //show the news date and category as the title
        title.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        // With date D and category C, the title reads "D  ✧  C".
        title.setText(socialNewses.get(position).getNewsDate()+ "  ✧  "+ socialNewses.get(position).getNewsCategory());

        //use the category as the news title
        socialNewses.get(position).setNewsTitle(socialNewses.get(position).getNewsCategory());

        // The listener is set again on every bind, so a recycled view opens the item it now shows,
        // using the position captured at bind time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewsDetailsFragment();
                Bundle bundle = new Bundle();
                // The item is stored as Serializable; the cast throws ClassCastException on the
                // tap if HomeScreenNews does not implement it.
                bundle.putSerializable("news", (Serializable) socialNewses.get(position));
                fragment.setArguments(bundle);
                if (fragment != null) {

                    // Replaces what fragment_main shows and adds the change to the back stack, so
                    // Back returns to the list.
                    fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_main, fragment).commit();

                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return socialNewses.size();
    }

    public void refresh(ArrayList<HomeScreenNews>socialNewses) {
        // The list object held so far is emptied before the reference is swapped, so any other
        // holder of that object sees it empty. The new list is kept by reference.
        this.socialNewses.clear();
        this.socialNewses = socialNewses;
        notifyDataSetChanged();
    }
}
