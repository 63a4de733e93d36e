package com.torlavia.pojo;

/**
 * An extra fact about a player; termID is a key of "statTerms".
 */
public class extraInfoPlayer {

    private String infoID = "";
    private String infoValue = "";
    private String termID = "";

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }

    public void setInfoValue(String infoValue) {
        this.infoValue = infoValue;
    }

    public void setTermID(String termID) {
        this.termID = termID;
    }
}
