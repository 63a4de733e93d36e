/*
 * Wraps one Banner so a livescores list can place it as a row whose view type is TYPE_BANNER.
 */
package com.torlavia.adapters.livescores;

import com.commericalmeritum.pojo.Banner;

/**
 * Picture banner row; shown with banner_view.
 */
public class BannerItem extends Item {

    public Banner banner;

    public BannerItem(Banner banner) {
        this.banner = banner;
    }

    @Override
    public int getTypeItem() {
        return TYPE_BANNER;
    }

}
