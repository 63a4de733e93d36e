package com.torlavia.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlavia.adapters.newshorizontaladapter.NewsHorizontalAdapter;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;

/**
 * A story opened from the News tab (argument "news"). Under the article, a horizontal strip shows
 * the other stories of the News tab; a tap on one opens it in a new screen.
 */
public class NewsHomeDetailsFragment extends NewsDetailsFragment {

    public NewsHomeDetailsFragment() {
    }

    @Override
    protected void showMoreNews(HomeScreenNews shown) {
        ArrayList<HomeScreenNews> stories = new ArrayList<>();
        ArrayList<HomeScreenNews> newsTab = (ArrayList<HomeScreenNews>) MyApplication.getInstance().get("completedHomeScreenArrayList");
        if (newsTab != null) {
            // Only news rows can be shown by the strip, and type "4" rows are shown blank there.
            for (HomeScreenNews item : newsTab) {
                if (item.getRecyclerType() == 1 && !item.getNewsType().equals("4") && item.getNewsID() != shown.getNewsID()) {
                    stories.add(item);
                }
            }
        }
        if (stories.isEmpty()) {
            moreNewsHeader.setVisibility(View.GONE);
            moreNewsList.setVisibility(View.GONE);
            return;
        }
        moreNewsHeader.setVisibility(View.VISIBLE);
        moreNewsList.setVisibility(View.VISIBLE);
        moreNewsList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        moreNewsList.setAdapter(new NewsHorizontalAdapter(getActivity(), stories, getActivity().getSupportFragmentManager()));
    }
}
