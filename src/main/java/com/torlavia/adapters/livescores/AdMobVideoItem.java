package com.torlavia.adapters.livescores;

/**
 * AdMob native video slot; shown with ad_mob_holder, the ad view is added at bind time.
 */
public class AdMobVideoItem extends Item {

    @Override
    public int getTypeItem() {
        return TYPE_AD_MOB_VIDEO_BANNER;
    }

}
