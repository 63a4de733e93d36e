/*
 * Immutable event carrying one HomeScreenNews together with a flag marking it as top news.
 */
package com.torlavia.fragments.home;

import com.torlavia.pojo.HomeScreenNews;

public class HomeDetailsEvent {
    private HomeScreenNews homeScreenNews;
    private boolean isTopNews;

    public HomeDetailsEvent(HomeScreenNews homeScreenNews, boolean isTopNews) {
        super();
        this.homeScreenNews = homeScreenNews;
        this.isTopNews = isTopNews;
    }

    public HomeScreenNews getHomeScreenNews() {
        return homeScreenNews;
    }

    public boolean isTopNews() {
        return isTopNews;
    }

}
