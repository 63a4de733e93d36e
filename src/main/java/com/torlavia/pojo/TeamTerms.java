package com.torlavia.pojo;

/**
 * A team: full name, short name and icon time stamp ("" when it has no icon). Store key "teamTermses" (and "teamTerms"), keyed by team id.
 */
public class TeamTerms {

    private String term = "";
    private String shortName = "";
    private String ts = "";

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
