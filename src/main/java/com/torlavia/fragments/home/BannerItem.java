/*
 * Home list entry that wraps one Banner through Item's single-object constructor.
 */
package com.torlavia.fragments.home;

import com.commericalmeritum.pojo.Banner;

public class BannerItem extends Item<Banner> {
    public BannerItem(Banner object, int type) {
        super(object, type);
    }

}
