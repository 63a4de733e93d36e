/*
 * Holds one display row as key, description and value strings plus a Drawable icon. It is a plain
 * bean with a getter and setter for each field.
 */
package com.torlavia.pojo;

import android.graphics.drawable.Drawable;

/**
 * A row of the player info list: icon, label and value.
 */
public class PlayerDetails {

    private String key = "";
    private String description = "";
    private String value = "";
    /**
     * Null until setPicture is called; the other fields start as empty strings.
     */
    private Drawable picture;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Drawable getPicture() {
        return picture;
    }

    public void setPicture(Drawable picture) {
        this.picture = picture;
    }
}
