package com.torlavia.pojo;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A row of a team's standing: label, value and icon. pointsList holds the home, overall and away
 * values, in that order.
 */
public class PointData {

    private String description = "";
    private String points = "";
    private Bitmap picture;
    private ArrayList<String> pointsList = new ArrayList<>();

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    public ArrayList<String> getPointsList() {
        return pointsList;
    }
}
