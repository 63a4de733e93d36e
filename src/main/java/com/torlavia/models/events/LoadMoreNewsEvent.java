/*
 * Event naming which news list to extend; its type is fixed at construction and has no setter.
 */
package com.torlavia.models.events;

public class LoadMoreNewsEvent {
    public enum NewsType {
        LATEST_NEWS, VIDEOS, RANKINGS
    }

    private NewsType newsType;

    public LoadMoreNewsEvent(NewsType newsType) {
        this.newsType = newsType;
    }

    public NewsType getNewsType() {
        return newsType;
    }
}
