/*
 * Holds a statistic's label, value and icon, all fixed at construction; getTypeItem always reports
 * TYPE_ITEM, the constant that marks this item as a grid cell rather than a full-width row.
 */
package com.torlavia.adapters.statistics.playerstats;

import android.graphics.drawable.Drawable;

/**
 * One statistic cell of the grid: icon, label and value.
 */
public class Child extends Item {

    private String description;
    private String value;
    private Drawable picture;

    public Child(String description, String value, Drawable picture) {
        this.description = description;
        this.value = value;
        this.picture = picture;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public Drawable getPicture() {
        return picture;
    }

    @Override
    public int getTypeItem() {
        return TYPE_ITEM;
    }
}
