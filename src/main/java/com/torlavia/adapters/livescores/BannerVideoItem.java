/*
 * Carries one Banner into a livescores list as a row whose view type, from getTypeItem, is
 * TYPE_BANNER_VIDEO.
 */
package com.torlavia.adapters.livescores;

import com.commericalmeritum.pojo.Banner;

/**
 * Video banner row; shown with banner_video_view.
 */
public class BannerVideoItem extends Item {

    public Banner banner;

    public BannerVideoItem(Banner banner) {
        this.banner = banner;
    }

    @Override
    public int getTypeItem() {
        return TYPE_BANNER_VIDEO;
    }

}
