package com.torlavia.pojo;

/**
 * Name of a player statistic. Store key "statTerms", keyed by "statsType-entryId" (e.g. "1-4").
 */
public class StatsTerms {

    private String term = "";

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
