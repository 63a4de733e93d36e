/*
 * Row marker for the wallet header, reporting TYPE_WALLET and holding no data.
 */
package com.torlavia.adapters.predictions;

public class WalletHeaderItem extends Item {
    @Override
    public int getTypeItem() {
        return Item.TYPE_WALLET;
    }
}
