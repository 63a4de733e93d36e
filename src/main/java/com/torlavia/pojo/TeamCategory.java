package com.torlavia.pojo;

/**
 * Name of a category of tournaments. Store key "teamCategories", keyed by category id.
 */
public class TeamCategory {

    private String term = "";

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
