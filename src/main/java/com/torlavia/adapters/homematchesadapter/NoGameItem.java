package com.torlavia.adapters.homematchesadapter;

/**
 * Shown in place of the games of a section that has none.
 */
public class NoGameItem extends Item {

    private String message;

    public NoGameItem(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_NO_GAME;
    }
}
