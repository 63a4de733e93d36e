/*
 * Holds one staff member as strings plus a picture list. The list starts empty and is filled
 * through its getter, since the class has setters only for the text fields.
 */
package com.torlavia.pojo;

import java.util.ArrayList;

/**
 * A member of the staff from the main data.
 */
public class Managers {

    private String managerID = "";
    private String managerName = "";
    private String managerNation = "";
    private String managerAge = "";
    private String managerPosition = "";
    private ArrayList<PlayerPicture> managerPictures = new ArrayList<>();

    public void setManagerID(String managerID) {
        this.managerID = managerID;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    /**
     * The setter is spelled setManagernation, with a lowercase n, and it stores into
     * managerNation.
     */
    public void setManagernation(String managerNation) {
        this.managerNation = managerNation;
    }

    public void setManagerAge(String managerAge) {
        this.managerAge = managerAge;
    }

    public void setManagerPosition(String managerPosition) {
        this.managerPosition = managerPosition;
    }

    public ArrayList<PlayerPicture> getManagerPictures() {
        return managerPictures;
    }
}
