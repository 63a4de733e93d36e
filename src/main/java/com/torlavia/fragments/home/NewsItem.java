/*
 * Home list entry that wraps one HomeScreenNews through Item's single-object constructor.
 */
package com.torlavia.fragments.home;

import com.torlavia.pojo.HomeScreenNews;

public class NewsItem extends Item<HomeScreenNews> {

    public NewsItem(HomeScreenNews object, int type) {
        super(object, type);
    }

}
