/*
 * Row marker that reports the header row type and holds no data.
 */
package com.torlavia.adapters.predictions;

public class HeaderItem extends Item {


    @Override
    public int getTypeItem() {
        return Item.TYPE_HEADER;
    }
}
