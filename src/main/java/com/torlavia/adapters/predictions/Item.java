/*
 * Base for predictions list rows; each subclass returns one of these integer constants to identify
 * its row type.
 */
package com.torlavia.adapters.predictions;

public abstract class Item {

    public static final int TYPE_WALLET = 10;

    public static final int TYPE_LIVE = 0;
    public static final int TYPE_HISTORY = 1;

    public static final int TYPE_NO_BETS = 3;

    public static final int TYPE_HEADER = 2;

    public abstract int getTypeItem();
}
