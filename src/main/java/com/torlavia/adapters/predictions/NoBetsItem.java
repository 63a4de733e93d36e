/*
 * Row marker for the empty state, reporting TYPE_NO_BETS and holding no data.
 */
package com.torlavia.adapters.predictions;

public class NoBetsItem extends Item {
    @Override
    public int getTypeItem() {
        return Item.TYPE_NO_BETS;
    }
}
