package com.torlavia.pojo;

/**
 * A news category. categoryExtra is the fan-site id ("1" to "14") and categorySort the list order;
 * picture is the drawable the fan-pages screen picks for it.
 */
public class CategoryNews {

    private String categoryName = "";
    private String categoryExtra = "";
    private String categorySort = "";
    private int picture;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryExtra() {
        return categoryExtra;
    }

    public void setCategoryExtra(String categoryExtra) {
        this.categoryExtra = categoryExtra;
    }

    public String getCategorySort() {
        return categorySort;
    }

    public void setCategorySort(String categorySort) {
        this.categorySort = categorySort;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }
}
