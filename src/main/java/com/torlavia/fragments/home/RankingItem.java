/*
 * Home list entry that wraps one Standing through Item's single-object constructor.
 */
package com.torlavia.fragments.home;

import com.torlavia.pojo.Standing;

public class RankingItem extends Item<Standing> {

    public RankingItem(Standing object, int type) {
        super(object, type);
    }
}
