/*
 * Home list entry that wraps one HomeScreenNews through Item's single-object constructor.
 */
package com.torlavia.fragments.home;

import com.torlavia.pojo.HomeScreenNews;

public class VideoItem extends Item<HomeScreenNews> {

    public VideoItem(HomeScreenNews object, int type) {
        super(object, type);
    }

}
