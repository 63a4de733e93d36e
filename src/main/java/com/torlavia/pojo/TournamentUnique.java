package com.torlavia.pojo;

/**
 * A unique tournament: all tournaments under its TourUID are shown as one. Store key
 * "stringTournamentUniqueLinkedHashMap", keyed by the TourUID as text.
 */
public class TournamentUnique {

    private int tourUID;
    private String term = "";

    public int getTourUID() {
        return tourUID;
    }

    public void setTourUID(int tourUID) {
        this.tourUID = tourUID;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
