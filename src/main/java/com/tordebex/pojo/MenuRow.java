package com.tordebex.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the server menu. The list exists from construction, so cells can be added at once.
 */
public class MenuRow implements Serializable {

    private ArrayList<MenuCell> menuCells;

    public MenuRow() {
        menuCells = new ArrayList<>();
    }

    public ArrayList<MenuCell> getMenuCells() {
        return menuCells;
    }
}
