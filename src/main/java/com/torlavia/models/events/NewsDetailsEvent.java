package com.torlavia.models.events;

import com.torlavia.pojo.HomeScreenNews;

/**
 * Asks for a news item's details (type 1) or its video (type 2). A null screen type means the
 * video is played; otherwise it tells which list the details were opened from.
 */
public class NewsDetailsEvent {

    public enum TYPE {
        TOP_NEWS, HOME_NEWS, NEWS_SCREEN
    }

    private int type;
    private TYPE screenType;
    private HomeScreenNews homeScreenNews;

    public NewsDetailsEvent() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TYPE getScreenType() {
        return screenType;
    }

    public void setScreenType(TYPE screenType) {
        this.screenType = screenType;
    }

    public HomeScreenNews getHomeScreenNews() {
        return homeScreenNews;
    }

    public void setHomeScreenNews(HomeScreenNews homeScreenNews) {
        this.homeScreenNews = homeScreenNews;
    }
}
