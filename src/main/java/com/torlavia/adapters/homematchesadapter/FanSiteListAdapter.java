/*
 * Lists the news of one fan site, binding each item's picture, title and date into a row and
 * opening NewsDetailsFragment when a row is tapped. Items whose news type is "4" get a blank row
 * that cannot be tapped. Because rows are recycled, each branch sets or clears the image, the
 * texts and the click handler, so nothing from an earlier item remains.
 */
package com.torlavia.adapters.homematchesadapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.fragments.NewsDetailsFragment;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.NewsPicture;
import com.torlavia.settings.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class FanSiteListAdapter extends RecyclerView.Adapter<Holder> {
    private ArrayList<HomeScreenNews> newses;
    private Context context;
    private Fragment fragment;
    private FragmentManager fragmentManager;

    public FanSiteListAdapter(ArrayList<HomeScreenNews> newses, Context context, FragmentManager fragmentManager) {
        this.newses = newses;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_normal_news, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        View viewItem = holder.itemView;

        ImageView image = (ImageView) viewItem.findViewById(R.id.ivBackgroundPicture);
        TextView title = (TextView) viewItem.findViewById(R.id.tvTitleHomeScreen);
        TextView date = (TextView) viewItem.findViewById(R.id.date);

        if (!newses.get(position).getNewsType().equals("4")) {
            if (newses.get(position).getNewsPictures().size() >= 1) {

                // The picture index is read from app-wide state under bestPictureIndex, so every
                // row uses the same index into its own picture list.
                String url = ((NewsPicture) newses.get(position).getNewsPictures().get((Integer) MyApplication.getInstance().get("bestPictureIndex"))).getPicURL();

                // The signature is the picture's change time, so when that time changes Glide
                // treats the URL as a new image instead of serving the cached one.
                Glide.with(context).load(url).placeholder(R.drawable.news_placeholder).signature(new StringSignature(((NewsPicture) newses.get(position).getNewsPictures()
                        .get((Integer) MyApplication.getInstance().get("bestPictureIndex"))).getPicChangeTime())).crossFade().into(image);
            } else {
                // Glide.clear cancels any load still pending for this recycled view, so an earlier
                // item's picture cannot land here afterwards.
                Glide.clear(image);
                image.setImageDrawable(null);
            }

            title.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
            title.setText(newses.get(position).getNewsTitle());
            date.setText(newses.get(position).getNewsDate());


            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    fragment = new NewsDetailsFragment();
                    Bundle bundle = new Bundle();
                    // The tapped news is passed whole, serialized into the details fragment's
                    // arguments; the back-stack entry lets Back return here.
                    bundle.putSerializable("news", (Serializable) newses.get(position));
                    fragment.setArguments(bundle);
                    if (fragment != null) {
                        fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_main, fragment).commit();

                    }
                }
            });
        } else {
            Glide.clear(image);
            image.setImageDrawable(null);
            title.setText("");
            date.setText("");
            viewItem.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return newses.size();
    }
}
