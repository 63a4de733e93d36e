/*
 * Holds one statistic's type, entry id, value and name as strings; only the value has a getter
 * here.
 */
package com.torlavia.pojo;

import java.io.Serializable;

/**
 * One statistic of a player; statsType + "-" + entryId is its key in "statTerms".
 */
public class PlayerDetail implements Serializable {

    /**
     * Together with entryId this forms the lookup key; for example, type "2" and entry "7" give
     * "2-7".
     */
    private String statsType = "";
    private String entryId = "";
    private String value = "";
    private String detailName = "";

    public void setStatsType(String statsType) {
        this.statsType = statsType;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }
}
