/*
 * Groups tournaments under one category. The list is created empty with the object and handed out
 * by reference, so callers add tournaments straight into it.
 */
package com.torlavia.pojo;

import java.util.ArrayList;

/**
 * A category of tournaments (store key "completedTournamentses", keyed by name).
 */
public class Category {

    private int categoryID;
    private String categoryName = "";
    /**
     * Created once per object and never replaced, since there is no setter for it.
     */
    private ArrayList<Tournament> tournamentUniques = new ArrayList<>();

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<Tournament> getTournamentUniques() {
        return tournamentUniques;
    }
}
