package com.torlavia.pojo;

/**
 * Name of a tournament. Store key "tournamentTermses", keyed by tournament id.
 */
public class TournamentTerms {

    private String term = "";

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
