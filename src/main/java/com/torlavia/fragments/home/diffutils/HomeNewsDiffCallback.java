package com.torlavia.fragments.home.diffutils;

import androidx.recyclerview.widget.DiffUtil;

import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.NewsPicture;

import java.util.List;

/**
 * Compares two news lists so RecyclerView animates only the rows that differ. A row keeps its
 * identity through its news ID and recycler type; placeholders (no ID, no title, no picture) are
 * compared safely.
 */
public class HomeNewsDiffCallback extends DiffUtil.Callback {

    private List<HomeScreenNews> oldList;
    private List<HomeScreenNews> newList;

    public HomeNewsDiffCallback(List<HomeScreenNews> oldList, List<HomeScreenNews> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        HomeScreenNews oldNews = oldList.get(oldItemPosition);
        HomeScreenNews newNews = newList.get(newItemPosition);
        return oldNews.getNewsID() == newNews.getNewsID() &&
                oldNews.getRecyclerType() == newNews.getRecyclerType();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        HomeScreenNews oldNews = oldList.get(oldItemPosition);
        HomeScreenNews newNews = newList.get(newItemPosition);
        NewsPicture oldPicture = oldNews.getIdealNewsPicture();
        NewsPicture newPicture = newNews.getIdealNewsPicture();

        // A new title, type or picture (address or change time) rebinds the row.
        return oldNews.getRecyclerType() == newNews.getRecyclerType() &&
                same(oldNews.getNewsTitle(), newNews.getNewsTitle()) &&
                same(oldNews.getNewsType(), newNews.getNewsType()) &&
                same(oldPicture == null ? null : oldPicture.getPicURL(), newPicture == null ? null : newPicture.getPicURL()) &&
                same(oldPicture == null ? null : oldPicture.getPicChangeTime(), newPicture == null ? null : newPicture.getPicChangeTime());
    }

    private static boolean same(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
