package com.torlavia.adapters.livescores;

/**
 * AdMob LARGE_BANNER slot; shown with ad_mob_holder, the ad view is added at bind time.
 */
public class AdMobLargeBanner extends Item {

    private final String unitId;

    public AdMobLargeBanner(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    @Override
    public int getTypeItem() {
        return TYPE_AD_MOB_LARGE_BANNER;
    }

}
