package com.tordebex.pojo;

import java.io.Serializable;

/**
 * A text of the app in the user's language, keyed by termID. com.torlavia.pojo.AppTerm extends
 * it, so the "appTerms" map can be read as either type.
 */
public class AppTerm implements Serializable {

    private String termID;
    private String term;

    public String getTermID() {
        return termID;
    }

    public void setTermID(String termID) {
        this.termID = termID;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
