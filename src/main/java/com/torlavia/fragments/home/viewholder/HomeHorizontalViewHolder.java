/*
 * Binds one HomeScreenNews entry of a horizontal home list into whichever layout the holder was
 * built with, choosing the content by the item's recycler type. Type 1 with a picture fills the
 * image, title, source label and a two-line date. Type 30 shows a no-data message, and anything
 * else only resets the image to the placeholder. Labels come from the application-wide appTerms
 * map, with English fallbacks when a term is absent. Taps become posts on the default EventBus
 * rather than being handled here.
 */
package com.torlavia.fragments.home.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.adapters.base.BaseViewHolder;
import com.torlavia.fragments.home.HomeDetailsEvent;
import com.torlavia.models.EventsObjects;
import com.torlavia.models.events.OpenMoreNewsEvent;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Util;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class HomeHorizontalViewHolder extends BaseViewHolder<HomeScreenNews> {

    @BindView(R.id.ivBackgroundPicture)
    @Nullable
    public ImageView ivNewsPicture;
    @BindView(R.id.moreNewsImage)
    @Nullable
    public ImageView ivMoreItems;
    @BindView(R.id.moreNews)
    @Nullable
    public TextView moreNews;
    @BindView(R.id.tvNoItems)
    @Nullable
    public TextView noItems;
    @BindView(R.id.tvTitleHomeScreen)
    @Nullable
    public TextView newsDescription;
    @BindView(R.id.moreItemsButton)
    @Nullable
    public Button curiosidadesButton;
    @BindView(R.id.news_type_icon)
    @Nullable
    public ImageView newsTypeIcon;
    @BindView(R.id.news_type_text)
    @Nullable
    public TextView newsTypeText;
    @BindView(R.id.newsInfoLayout)
    @Nullable
    public RelativeLayout newsInfoLayout;
    @BindView(R.id.tvNameOfMonth)
    @Nullable
    public TextView tvNewsDate;

    /**
     * Read once per holder at construction from the application's store under "appTerms", with an
     * unchecked cast; the type 1 news branch and the type 30 branch dereference it, so the map
     * must be stored before those items bind.
     */
    private LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

    public HomeHorizontalViewHolder(ViewGroup view, int layout) {
        super(view, layout);
    }

    @Override
    protected void onBind(HomeScreenNews item, int adapterPosition) {
        // A type 1 item without a picture falls to the last branch and gets only the placeholder.
        if (item.getRecyclerType() == 1 && item.getIdealNewsPicture() != null) {
            // The change time goes into both the URL query and the Glide signature, so a picture
            // replaced under the same URL gets a new cache key and is fetched again; URL u with
            // change time t loads u?pic=t.
            String imgUrl = item.getIdealNewsPicture().getPicURL() + "?pic=" + item.getIdealNewsPicture().getPicChangeTime();
            Glide.with(itemView.getContext())
                    .load(imgUrl)
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.news_placeholder)
                    .signature(new StringSignature(item.getIdealNewsPicture().getPicChangeTime()))
                    .into(ivNewsPicture);
            newsDescription.setText(item.getNewsTitle());
            // Switching on a null String throws NullPointerException; a value other than "1", "2"
            // or "3" leaves label and icon as a previous binding left them.
            switch (item.getNewsType()) {
                case "1":
                    if (appTerms.get("menuNews") == null)
                        newsTypeText.setText("News");
                    else
                        newsTypeText.setText(appTerms.get("menuNews").getTerm());
                    newsTypeIcon.setVisibility(View.INVISIBLE);
                    break;
                case "2":
                    newsTypeText.setText("Facebook");
                    newsTypeIcon.setVisibility(View.INVISIBLE);
                    break;
                case "3":
                    newsTypeText.setText("Youtube");
                    newsTypeIcon.setVisibility(View.VISIBLE);
                    break;
            }

            // The spans cover characters 0 and 1: with day "14" the "14" is drawn in the accent
            // color at 1.5 times size, while a one-character day also pulls the line break into
            // the span.
            String moution = Util.getDayOfMonth(item) + "\n" + Util.getNameOfMonth(item);
            Spannable word = new SpannableStringBuilder(moution);
            word.setSpan(new ForegroundColorSpan(Color.rgb(255, 188, 53)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            word.setSpan(new RelativeSizeSpan(1.5f), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvNewsDate.setText(word);
        } else if (item.getRecyclerType() == 30) {
            if (appTerms.get("noData") != null)
                noItems.setText(appTerms.get("noData").getTerm());
            else
                noItems.setText("No data");
        } else {
            // Other layouts may lack this image, hence the null check; loading an empty string
            // fails, so the error drawable, the same placeholder, is shown.
            if(ivNewsPicture!= null){
                Glide.with(itemView.getContext())
                        .load("")
                        .error(R.drawable.news_placeholder)
                        .placeholder(R.drawable.news_placeholder)
                        .into(ivNewsPicture);
            }

        }
    }

    @Override
    protected void onBindHeader(HomeScreenNews item, int adapterPosition) {

    }

    @Override
    protected void onClick(View v, HomeScreenNews itemAtPosition) {
        // Only type 1 opens details; the true flag differs from the false posted by
        // MainHomeVerticalViewHolder.
        if (itemAtPosition.getRecyclerType() == 1) {
            EventBus.getDefault().post(new HomeDetailsEvent(itemAtPosition, true));
        }
    }

    @Optional
    @OnClick(R.id.moreItemsButton)
    public void curiosidadesButton(View view) {
        // Type 1 is set on the shared-factory event before each post; VideosVerticalViewHolder
        // sets 2 on the same kind of event.
        OpenMoreNewsEvent openMoreNewsEvent = EventsObjects.getOpenMoreNewsEvent();
        openMoreNewsEvent.setType(1);
        EventBus.getDefault().post(openMoreNewsEvent);
    }
}
