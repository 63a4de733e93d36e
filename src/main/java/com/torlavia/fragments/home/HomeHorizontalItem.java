/*
 * Home list row holding a titled list of HomeScreenNews, built through Item's title-and-list
 * constructor.
 */
package com.torlavia.fragments.home;

import com.torlavia.pojo.HomeScreenNews;

import java.util.List;

public class HomeHorizontalItem extends Item<HomeScreenNews> {

    public HomeHorizontalItem(String title, List<HomeScreenNews> list, int type) {
        super(title, list, type);
    }
}
