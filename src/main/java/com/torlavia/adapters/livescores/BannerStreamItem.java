/*
 * Carries one Banner into a livescores list; getTypeItem returns TYPE_STREAM_BANNER, the value
 * adapters use as this row's view type.
 */
package com.torlavia.adapters.livescores;

import com.commericalmeritum.pojo.Banner;

/**
 * YouTube stream banner row; shown with banner_stream.
 */
public class BannerStreamItem extends Item {

    public Banner banner;

    public BannerStreamItem(Banner banner) {
        this.banner = banner;
    }

    @Override
    public int getTypeItem() {
        return TYPE_STREAM_BANNER;
    }

}
