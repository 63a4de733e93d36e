/*
 * Callback through which a list adapter reports which news item was tapped.
 */
package com.torlavia.adapters.newsdetails;

import com.torlavia.pojo.HomeScreenNews;

public interface ClickEvent {
    void clickEventItem(HomeScreenNews news);
}
