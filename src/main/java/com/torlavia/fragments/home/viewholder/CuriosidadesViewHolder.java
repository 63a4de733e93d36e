/*
 * Binds a HomeScreenNews item to a card that shows its picture and a label for its news type.
 * Tapping a card of recycler type 1 posts a news-details event on the default EventBus. Label text
 * comes from the app-wide "appTerms" map, which the constructor reads once from MyApplication,
 * with English fallbacks when a term is missing.
 */
package com.torlavia.fragments.home.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.adapters.base.BaseViewHolder;
import com.torlavia.models.EventsObjects;
import com.torlavia.models.events.NewsDetailsEvent;
import com.torlavia.pojo.AppTerm;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class CuriosidadesViewHolder extends BaseViewHolder<HomeScreenNews> {

    @BindView(R.id.ivBackgroundPicture)
    public ImageView ivNewsPicture;


    @BindView(R.id.news_type_icon)
    public ImageView newsTypeIcon;

    @BindView(R.id.news_type_text)
    public TextView newsTypeText;


    /**
     * Fetched once per holder, and every bind reads from it; a missing map makes the "1" case of
     * onBind throw NullPointerException.
     */
    private LinkedHashMap<String, AppTerm> appTerms;

    public CuriosidadesViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

        // An unchecked cast: if something other than a LinkedHashMap is stored under "appTerms",
        // construction throws ClassCastException.
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
    }

    @Override
    protected void onBindHeader(HomeScreenNews item, int position) {

    }

    @Override
    protected void onBind(HomeScreenNews item, int position) {

        if (item.getIdealNewsPicture() != null) {
            // The picture's change time is both added to the URL and used as Glide's cache
            // signature, so an updated picture loads fresh instead of coming from the cache.
            String imageUrl = item.getIdealNewsPicture().getPicURL() + "?pic=" + item.getIdealNewsPicture().getPicChangeTime();
            Glide.with(itemView.getContext()).load(imageUrl)
                    .placeholder(R.drawable.news_placeholder)
                    .signature(new StringSignature(item.getIdealNewsPicture().getPicChangeTime()))
                    .into(ivNewsPicture);

        } else {
            // With no picture data, the card still gets the news placeholder, set both as
            // placeholder and as error image.
            Glide.with(itemView.getContext()).load("")
                    .error(R.drawable.news_placeholder)
                    .placeholder(R.drawable.news_placeholder)
                    .into(ivNewsPicture);
        }

        //check news type here with ID(1: News, 2: Facebook, 3: Youtube)
        switch (item.getNewsType()) {
            // A type other than "1", "2" or "3" matches no case, so the icon and label keep
            // whatever a previously bound item set on this recycled view. A null type throws
            // NullPointerException.
            case "1"://News
                newsTypeIcon.setVisibility(View.GONE);
                // Falls back to the English word when no localized "menuNews" term exists.
                if (appTerms.get("menuNews") == null) {
                    newsTypeText.setText("News");
                } else {
                    newsTypeText.setText(appTerms.get("menuNews").getTerm());
                }
                break;
            case "2"://Facebook

                newsTypeIcon.setVisibility(View.GONE);
                newsTypeText.setText("Facebook");

                break;
            case "3"://Youtube

                // Only the YouTube type shows the type icon; the other two hide it.
                newsTypeIcon.setVisibility(View.VISIBLE);
                newsTypeText.setText("Youtube");

                break;

        }
    }

    @Override
    protected void onClick(View view, HomeScreenNews item) {

        // Taps on items of any other recycler type are ignored.
        if (item.getRecyclerType() == 1) {

            NewsDetailsEvent event = EventsObjects.getNewsDetailsEvent();

            event.setType(1);
            // A video (newsType "3") plays; any other item opens as a story of the home news list.
            event.setScreenType(item.getNewsType().equals("3") ? null : NewsDetailsEvent.TYPE.HOME_NEWS);
            event.setHomeScreenNews(item);
            EventBus.getDefault().post(event);
        }

    }


}
