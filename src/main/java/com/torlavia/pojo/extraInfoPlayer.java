package com.torlavia.pojo;

/**
 * An extra fact about a player; termID is a key of "statTerms".
 */
public class extraInfoPlayer {

    private String infoID = "";
    private String infoValue = "";
    private String termID = "";

    public String getInfoID() {
        return infoID;
    }

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }

    public String getInfoValue() {
        return infoValue;
    }

    public void setInfoValue(String infoValue) {
        this.infoValue = infoValue;
    }

    public String getTermID() {
        return termID;
    }

    public void setTermID(String termID) {
        this.termID = termID;
    }
}
