/*
 * Shows news items in a vertical list with picture, title and formatted date, and passes taps to
 * the ClickEvent given at construction. Each ViewHolder sizes its picture from the stored screen
 * width when it is created, and binding fills the row from the item at its position. A tap looks
 * up the item at the holder's current adapter position and hands it to the callback.
 */
package com.torlavia.adapters.newsdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.pojo.HomeScreenNews;

import java.util.ArrayList;

public class NewsDetailsAdapter extends RecyclerView.Adapter<NewsDetailsAdapter.ViewHolder> {

    private ArrayList<HomeScreenNews> news;
    private Context context;
    /**
     * Last tapped item, written by the click listener just before the callback; binding uses its
     * own local of the same name.
     */
    private HomeScreenNews singleNews;
    private int screenWidth;
    private ClickEvent clickEvent;

    public NewsDetailsAdapter(ArrayList<HomeScreenNews> news, Context context, int width, ClickEvent clickEvent) {
        this.news = news;
        this.context = context;
        this.screenWidth = width;
        this.clickEvent = clickEvent;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_details,parent,false);

        ViewHolder viewHolder=new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        View view = holder.itemView;

        final HomeScreenNews singleNews = news.get(position);
        ImageView imageView = holder.imageView;
        TextView title = holder.title;
        title.setText(singleNews.getNewsTitle());
        TextView date = holder.date;

        // Items with at least one picture load the preferred picture; a null or empty picture list
        // falls back to the placeholder drawable.
        if(singleNews.getNewsPictures()!=null && singleNews.getNewsPictures().size() > 0){
            if(singleNews.getNewsPictures().size() > 0) {
                // The picture's change time is both appended as a query parameter and used as the
                // Glide signature, so a new change time at the same URL gives a new cache key
                // instead of the old cached image.
                String url = singleNews.getIdealNewsPicture().getPicURL() + "?pic=" + singleNews.getIdealNewsPicture().getPicChangeTime();
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.news_placeholder)
                        .signature(new StringSignature(singleNews.getIdealNewsPicture().getPicChangeTime()))
                        .crossFade()
                        .into(imageView);
            }

        }else{
            Glide.with(context)
                    .load(R.drawable.news_placeholder)
                    .into(imageView);
        }

        title.setText(singleNews.getNewsTitle());
        date.setText(singleNews.getNewsDateFormat());

    }

    @Override
    public int getItemCount() {

        return news.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        ImageView imageView;
        ImageView mediaType;


        public ViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.image);
            title=(TextView)itemView.findViewById(R.id.web_header);
            date=(TextView)itemView.findViewById(R.id.web_header_date);
            mediaType=(ImageView)itemView.findViewById(R.id.media_image);

            // The picture is screenWidth/2.5 wide and screenWidth/4 high; a 1080-pixel width gives
            // 432 by 270 pixels.
            double heightDouble= (double)screenWidth;
            double widthRatio=(double)2.5;
            Double t;
            t=heightDouble /widthRatio;
            int width=(int)(t).intValue();
            int height=screenWidth/4;

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
            imageView.setLayoutParams(params);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than captured when binding, and
                    // NO_POSITION (item removed or layout pending) is ignored so news.get is never
                    // called with -1.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    singleNews = news.get(adapterPosition);
                    clickEvent.clickEventItem(singleNews);
                }
            });
        }
    }

}
